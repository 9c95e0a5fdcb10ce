/*
 * Stages a running AutoModpack JAR, an owner claims file, and a bundled candidate whose sha256
 * matches that JAR, then checks when MaintainedUpdaterUpgrade.reconcile empties the claims; the
 * eligible check on pack id and hash is tested alongside. reconcile returns false in every case
 * here, so only the claims file shows what it did.
 */
package net.garnotec.minecraft.packcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.skidam.automodpack_core.Constants;

class MaintainedUpdaterUpgradeTest {
    @Test
    void nothingBundledMeansNothingStaged(@TempDir Path game) throws Exception {
        // An empty game folder with no candidate on the class path gives false; this relies on the
        // other test deleting its candidate.
        assertFalse(MaintainedUpdaterUpgrade.reconcile(game));
    }

    /** A candidate of the test's own, put on the class path for this test only. */
    @Test
    void runningTheBundledBuildClearsOurClaimsUnlessASelfUpdateIsPending(@TempDir Path game) throws Exception {
        Path running = Jars.mod(game.resolve("mods/automodpack.jar"), "automodpack", "5.0.0-rc.2+garnotec.7");
        Path claims = Files.createDirectories(game.resolve("automodpack/data/owners")).resolve("avhaariupdater.txt");
        Files.writeString(game.resolve("automodpack/automodpack-client.json"), "{\"selectedModpack\": \"jw0phml\"}");
        // The folder or JAR the test classes were loaded from; the candidate is written there so
        // that the class path can find it.
        Path candidate = Path.of(getClass().getProtectionDomain().getCodeSource().getLocation().toURI())
            .resolve("garnotec-updater/candidate.properties");
        Files.createDirectories(candidate.getParent());
        Files.writeString(candidate, "sha256=" + Jars.sha256(Files.readAllBytes(running)) + "\n");
        try {
            Constants.THIS_MOD_JAR = running;
            Files.writeString(claims, "abc\n");
            Files.writeString(game.resolve("automodpack/self-update.json"), "{}");
            // While self-update.json exists, the claims are kept.
            assertFalse(MaintainedUpdaterUpgrade.reconcile(game));
            assertEquals(List.of("abc"), Files.readAllLines(claims));
            Files.delete(game.resolve("automodpack/self-update.json"));
            // With no pending self-update and the running JAR in mods/ matching the candidate, the
            // claims file is emptied but left in place.
            assertFalse(MaintainedUpdaterUpgrade.reconcile(game));
            assertEquals(List.of(), Files.readAllLines(claims));
            // A running JAR outside mods/ is never replaced, and its claims are not touched.
            Files.writeString(claims, "abc\n");
            Constants.THIS_MOD_JAR = Files.copy(running, game.resolve("automodpack.jar"));
            assertFalse(MaintainedUpdaterUpgrade.reconcile(game));
            assertEquals(List.of("abc"), Files.readAllLines(claims));
        } finally {
            // Deleted in finally, so no later test sees a bundled candidate.
            Files.delete(candidate);
        }
    }

    @Test
    void onlyTheListedPacksRunningAPredecessorAreEligible() {
        String predecessor = "75b6068fcaf011df226d3e54800e62bc6e3c2605a75b1d9a4e380058890d944d";
        assertTrue(MaintainedUpdaterUpgrade.eligible("jw0phml", predecessor));
        assertTrue(MaintainedUpdaterUpgrade.eligible("tjth0gz", predecessor));
        assertFalse(MaintainedUpdaterUpgrade.eligible("another", predecessor));
        // Any changed digit in the hash makes it ineligible, even for a listed pack.
        assertFalse(MaintainedUpdaterUpgrade.eligible("jw0phml", predecessor.replace('7', '8')));
    }
}
