// Stand-in for AutoModpack's shared state.
package pl.skidam.automodpack_core;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import pl.skidam.automodpack_core.config.ClientConfigJsons;

public final class Constants {
    public static final Logger LOGGER = LoggerFactory.getLogger("AutoModpack");
    /** True from AutoModpack's preload until the game's own initialisation. */
    public static boolean preload;
    public static Path THIS_MOD_JAR;
    public static ClientConfigJsons.ClientConfigFieldsV3 clientConfig;

    private Constants() {
    }
}
