/*
 * Runs before the game starts on the client, and only when the loaded AutoModpack reports one of
 * three accepted versions. It tries the maintained updater upgrade first and falls back to the
 * Fabric API pin repair only when that upgrade did not take over. Any exception from either step
 * is logged and swallowed, so startup continues with the files as they were left.
 */
package net.garnotec.minecraft.packcheck;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import pl.skidam.automodpack_core.Constants;

/**
 * Client prelaunch repair for known AutoModpack builds: first tries to stage the
 * bundled maintained updater, otherwise retires the inherited Fabric API pin and
 * lets AutoModpack apply the stored target.
 */
public final class LegacyBootstrapMigration implements PreLaunchEntrypoint {
    @Override
    public void onPreLaunch() {
        FabricLoader loader = FabricLoader.getInstance();
        // Servers and other environments return at once; both repairs are client-only.
        if (loader.getEnvironmentType() != EnvType.CLIENT) return;
        Optional<ModContainer> updater = loader.getModContainer("automodpack");
        if (updater.isEmpty() || !supportedUpdater(updater.get().getMetadata().getVersion().getFriendlyString()))
            return;
        try {
            // A true result means a replacement was staged and a restart was requested, so the pin
            // repair must not run as well.
            if (MaintainedUpdaterUpgrade.reconcile(loader.getGameDir())) return;
            LegacyBootstrapUpdater.reconcile(loader.getGameDir());
        } catch (Exception e) {
            Constants.LOGGER.error("GARNOTEC_BOOTSTRAP_MIGRATION: repair did not finish; keeping the original files and recovery records. Retained attempts will not be replayed. AutoModpack recovery and update screens remain available.", e);
        }
    }

    /**
     * This is an exact match on the friendly version string, so any other build, including a later
     * one, is left alone.
     */
    static boolean supportedUpdater(String version) {
        return "5.0.0-rc.2+garnotec.5".equals(version)
            || "5.0.0-rc.2+garnotec.6".equals(version)
            || "5.0.0-rc.2+garnotec.7".equals(version);
    }
}
