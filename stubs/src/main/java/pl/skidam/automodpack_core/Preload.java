// Stand-in for AutoModpack's preload, which runs before other mods' prelaunch entrypoints.
package pl.skidam.automodpack_core;

import java.io.IOException;
import java.nio.file.Path;

import pl.skidam.automodpack_core.config.ClientConfigJsons;
import pl.skidam.automodpack_core.config.ReconfConfigs;
import pl.skidam.automodpack_core.update.ClientStorage;

public final class Preload {
    private Preload() {
    }

    public static void run(final Path gameDir, final Path modJar) throws IOException {
        Constants.preload = true;
        Constants.THIS_MOD_JAR = modJar;
        Constants.clientConfig = ReconfConfigs.load(ClientStorage.configFile(gameDir),
                ClientConfigJsons.ClientConfigFieldsV3.class, ClientConfigJsons.ClientConfigFieldsV3::new);
    }
}
