/*
 * Registers DistantHorizonsCompatibility once against an empty temporary game folder. The tests
 * then drive its hooks through four paths: Distant Horizons' override registry, client end-of-tick
 * events, the post-config initializer, and the static reconcileLegacyOverdraw. All tests share
 * that static registration and the global chat logging entry, so the tick test expects
 * DhApi.Delayed.configs to still be unset when it starts. The Overdraw entry lets a test choose
 * the stored value and make every set or clear fail.
 */
package net.garnotec.minecraft.instances.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.enums.config.EDhApiLoggerLevel;
import com.seibel.distanthorizons.api.interfaces.override.levelHandling.IDhApiSaveStructure;
import com.seibel.distanthorizons.api.interfaces.world.IDhApiLevelWrapper;
import com.seibel.distanthorizons.core.Initializer;
import com.seibel.distanthorizons.core.config.Config;

import java.io.File;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DistantHorizonsCompatibilityTest {
    /**
     * The global chat level is what the quiet policy writes; it is static configuration, so a
     * value set in one test is still there in the next.
     */
    private static final Config.Entry<EDhApiLoggerLevel> CHAT = Config.Common.Logging.globalChatMaxLevel;

    @BeforeAll
    static void register(@TempDir final Path game) throws Exception {
        FabricLoader.start(EnvType.CLIENT, game);
        DistantHorizonsCompatibility.register();
    }

    @Test
    void instanceDimensionsGetAHashedFolderAndOthersKeepTheDefault() {
        final var structure = DhApi.overrides.get(IDhApiSaveStructure.class);
        final var folder = new File("/saves/world/data");
        // Dimension garnotec_instances:run with DH id run@1 lands beside the data folder, in
        // /saves/world, under a name of garnotec-instance followed by 24 hex digits.
        final var run = structure.overrideFilePath(folder, new Level("garnotec_instances:run", "run@1"));
        assertEquals(new File("/saves/world"), run.getParentFile());
        assertTrue(run.getName().matches("garnotec-instance-[0-9a-f]{24}"), run.getName());
        // Dimension run/a with the same DH id gets the same hashed name, but one folder higher,
        // directly under /saves.
        assertEquals(new File("/saves", run.getName()),
                structure.overrideFilePath(folder, new Level("garnotec_instances:run/a", "run@1")));
        // A vanilla dimension keeps the given folder unchanged.
        assertEquals(folder, structure.overrideFilePath(folder, new Level("minecraft:overworld", "run@1")));
        // A folder with no parent is returned as given, even for an instance dimension.
        assertEquals(new File("data"),
                structure.overrideFilePath(new File("data"), new Level("garnotec_instances:run/a", "run@1")));
    }

    @Test
    void quietPolicyRunsOnceOnTheFirstTickWithConfigsAndAtDhPostConfigInit() throws Exception {
        // Before DhApi.Delayed.configs is set the tick changes nothing, so the entry still reads
        // null.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
        assertNull(CHAT.get());
        DhApi.Delayed.configs = new DhApi.Configs(new DhApi.Graphics(Config.Client.overdrawPreventionRadius));
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
        assertEquals(EDhApiLoggerLevel.DISABLED, CHAT.get());
        // setWithoutSaving changes the entry, and the next tick leaves INFO in place, so the tick
        // applies the policy only once.
        CHAT.setWithoutSaving(EDhApiLoggerLevel.INFO);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
        assertEquals(EDhApiLoggerLevel.INFO, CHAT.get());
        // The mixin runs the policy at the head of DH's own post-config init.
        Initializer.postConfigInit();
        assertEquals(EDhApiLoggerLevel.DISABLED, CHAT.get());
    }

    @Test
    void zeroOverdrawGetsAutomaticAndOtherValuesReleaseOnlyOurs() {
        // Stored zero with false: the entry gets AUTOMATIC as its API value and true is returned;
        // a stored null with true then also returns true.
        final var overdraw = new Overdraw(0F);
        assertTrue(DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, false));
        assertEquals(DistantHorizonsCompatibility.AUTOMATIC, overdraw.getApiValue());
        overdraw.stored = null;
        assertTrue(DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, true));
        // Stored 8 with true returns false and releases the API value back to null.
        overdraw.stored = 8F;
        assertFalse(DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, true));
        assertNull(overdraw.getApiValue());
        // Another owner's value is neither released nor replaced, and stops counting as ours.
        overdraw.setValue(3F, "another mod");
        assertFalse(DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, false));
        overdraw.stored = 0F;
        assertFalse(DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, true));
        assertEquals(3F, overdraw.getApiValue());
    }

    @Test
    void refusedOverrideAndRefusedReleaseThrow() {
        final var overdraw = new Overdraw(0F);
        overdraw.refuses = true;
        // A refused set on stored zero throws IllegalStateException rather than returning false.
        assertThrows(IllegalStateException.class,
                () -> DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, false));
        overdraw.refuses = false;
        // Once allowed, the same call succeeds, so the refused clear that follows has an override
        // of ours to release, and it throws too.
        assertTrue(DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, false));
        overdraw.refuses = true;
        overdraw.stored = 8F;
        assertThrows(IllegalStateException.class,
                () -> DistantHorizonsCompatibility.reconcileLegacyOverdraw(overdraw, true));
    }

    /**
     * The record components are named like the interface's getters, so the generated accessors
     * implement IDhApiLevelWrapper directly.
     */
    private record Level(String getDimensionName, String getDhIdentifier) implements IDhApiLevelWrapper {
    }

    /** A DH config value whose stored value the test sets, and which can refuse changes. */
    private static final class Overdraw extends Config.Entry<Float> {
        /**
         * Returned as the stored value through getTrueValue; the API value is kept by the
         * superclass.
         */
        private Float stored;
        private boolean refuses;

        Overdraw(final Float stored) {
            super("overdrawPreventionRadius", Float::valueOf);
            this.stored = stored;
        }

        @Override
        public Float getTrueValue() {
            return stored;
        }

        @Override
        public boolean setValue(final Float value, final String owner) {
            // With refuses set, the super call is skipped, so nothing changes and false is
            // returned.
            return !refuses && super.setValue(value, owner);
        }

        @Override
        public boolean clearValue() {
            return !refuses && super.clearValue();
        }
    }
}
