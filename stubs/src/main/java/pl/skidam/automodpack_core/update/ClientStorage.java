// Stand-in for AutoModpack's client storage: the game folder's layout and the selected pack.
package pl.skidam.automodpack_core.update;

import java.io.IOException;
import java.nio.file.Path;

import pl.skidam.automodpack_core.config.ClientConfigJsons;
import pl.skidam.automodpack_core.config.ReconfConfigs;

public record ClientStorage(Path gameDir, String selectedModpackId) {
    public static ClientStorage open(final Path gameDir) throws IOException {
        return new ClientStorage(gameDir, ReconfConfigs.load(configFile(gameDir),
                ClientConfigJsons.ClientConfigFieldsV3.class, ClientConfigJsons.ClientConfigFieldsV3::new)
                .selectedModpack);
    }

    public static Path configFile(final Path gameDir) {
        return gameDir.resolve("automodpack/automodpack-client.json");
    }

    public Path clientConfigFile() {
        return configFile(gameDir);
    }

    public Path modsDirectory() {
        return gameDir.resolve("mods");
    }

    /** A path inside the selected pack's installed copy. */
    public Path activePath(final String relative) {
        return gameDir.resolve("automodpack/modpacks").resolve(selectedModpackId).resolve(relative);
    }
}
