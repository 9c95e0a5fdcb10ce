/*
 * Checks that reconcile leaves a config pinning fabric-api untouched, and writes no migration
 * marker, both for another selected pack and for the listed pack when the old and new bootstrap
 * JARs are empty archives. It also checks how withoutBootstrapPin filters a list.
 */
package net.garnotec.minecraft.packcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegacyBootstrapUpdaterTest {
    @Test
    void pinStaysForAnotherPackAndForJarsThatDoNotMatch(@TempDir Path game) throws Exception {
        Path config = Files.createDirectories(game.resolve("automodpack")).resolve("automodpack-client.json");
        // Both JARs exist under their expected names but contain no entries.
        Files.write(Files.createDirectories(game.resolve("mods")).resolve(LegacyBootstrapUpdater.OLD), Jars.jar());
        Files.write(Files.createDirectories(game.resolve("automodpack/modpacks/tjth0gz/mods"))
            .resolve(LegacyBootstrapUpdater.NEW), Jars.jar());
        for (String pack : List.of("another", LegacyBootstrapUpdater.PACK)) {
            String pinned = "{\"selectedModpack\": \"" + pack + "\", \"pinnedModIds\": [\"fabric-api\"]}";
            Files.writeString(config, pinned);
            LegacyBootstrapUpdater.reconcile(game);
            assertEquals(pinned, Files.readString(config));
            assertFalse(Files.exists(config.resolveSibling("garnotec-fabric-bootstrap-migration-v1.txt")));
        }
    }

    @Test
    void withoutBootstrapPinDropsEveryFabricApiAndKeepsTheOrder() {
        // Both fabric-api entries are dropped, and sodium stays before iris.
        assertEquals(List.of("sodium", "iris"),
            LegacyBootstrapUpdater.withoutBootstrapPin(List.of("fabric-api", "sodium", "fabric-api", "iris")));
    }
}
