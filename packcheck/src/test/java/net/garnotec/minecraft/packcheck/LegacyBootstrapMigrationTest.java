/*
 * Runs the packcheck prelaunch entrypoints under a restarted loader for several game folder states
 * and reads what they print to standard error. The folder always holds an unreadable AutoModpack
 * client config, so only a run that reaches the repair logs anything.
 */
package net.garnotec.minecraft.packcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegacyBootstrapMigrationTest {
    /** The repair's first read is a malformed client config, so a repair that runs fails and is logged. */
    @Test
    void repairRunsOnlyOnAClientWithAListedAutoModpackAndItsFailureIsLogged(@TempDir Path game) throws Exception {
        Files.createDirectories(game.resolve("automodpack"));
        Files.writeString(game.resolve("automodpack/automodpack-client.json"), "{not json");
        assertEquals("", preLaunch(EnvType.CLIENT, game));
        Path updater = Jars.mod(game.resolve("mods/automodpack.jar"), "automodpack", "5.0.0-rc.2+garnotec.8");
        // A client with garnotec.8 logs nothing, and a server with garnotec.6 logs nothing, so
        // only the client run with garnotec.6 reaches the repair.
        assertEquals("", preLaunch(EnvType.CLIENT, game));
        // Rewrites the same JAR path, replacing only the version.
        Jars.mod(updater, "automodpack", "5.0.0-rc.2+garnotec.6");
        assertEquals("", preLaunch(EnvType.SERVER, game));
        String logged = preLaunch(EnvType.CLIENT, game);
        assertTrue(logged.contains("GARNOTEC_BOOTSTRAP_MIGRATION: repair did not finish"), logged);
    }

    /** Runs the prelaunch entrypoints as the loader does; returns what they logged. */
    private static String preLaunch(EnvType environment, Path game) throws Exception {
        // Restarting the loader on each call makes it rescan the mods folder as it now stands.
        FabricLoader.start(environment, game);
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        PrintStream console = System.err;
        // Error output is swapped for a buffer and restored in finally, even if an entrypoint
        // throws.
        System.setErr(new PrintStream(logged, true, StandardCharsets.UTF_8));
        try {
            FabricLoader.getInstance().getEntrypoints("preLaunch", PreLaunchEntrypoint.class)
                .forEach(PreLaunchEntrypoint::onPreLaunch);
        } finally {
            System.setErr(console);
        }
        return logged.toString(StandardCharsets.UTF_8);
    }
}
