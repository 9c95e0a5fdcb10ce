/*
 * Registration binds the save-structure override right away, while the remaining work waits on a
 * client tick handler that does nothing until Distant Horizons publishes its delayed configs. The
 * first such tick applies the quiet logging policy once. Every such tick passes the current
 * overdraw setting and the stored ownership flag through reconcileLegacyOverdraw and stores the
 * result back. The folder methods climb out of the default save folder by the dimension's path
 * depth and name the result with a 24-character hex prefix of a SHA-256 digest.
 */
package net.garnotec.minecraft.instances.client;

import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.enums.config.EDhApiLoggerLevel;
import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfigValue;
import com.seibel.distanthorizons.api.interfaces.override.levelHandling.IDhApiSaveStructure;
import com.seibel.distanthorizons.api.interfaces.world.IDhApiLevelWrapper;
import com.seibel.distanthorizons.core.config.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Silences Distant Horizons chat and startup warnings, replaces a configured
 * zero overdraw radius with a non-persistent Automatic override, and stores
 * instance dimensions in folders named by a hash of their DH identifier.
 */
public final class DistantHorizonsCompatibility {
    /**
     * Value written as the API override, and later compared against the API value to tell whether
     * the override is still this class's own.
     */
    static final float AUTOMATIC = -1F;
    /**
     * Configured overdraw that triggers the override; any other configured value releases it.
     */
    static final float LEGACY_PACK_OVERDRAW = 0F;
    static final String API_OWNER = "Garnotec legacy zero-overdraw recovery";
    static final String INSTANCE_NAMESPACE = "garnotec_instances:";
    /**
     * Kept in a field so registration binds one fixed instance.
     */
    private static final IDhApiSaveStructure INSTANCE_SAVE_STRUCTURE =
            DistantHorizonsCompatibility::instanceSaveFolder;
    /**
     * Shared by the tick handler and applyQuietRuntimePolicy, so the policy runs once no matter
     * which path reaches it first.
     */
    private static boolean quietPolicyApplied;
    /**
     * True while the current API overdraw override was set here; rewritten on every tick from
     * reconcileLegacyOverdraw's return value.
     */
    private static boolean legacyZeroOverrideApplied;

    private DistantHorizonsCompatibility() {
    }

    static void register() {
        DhApi.overrides.bind(IDhApiSaveStructure.class, INSTANCE_SAVE_STRUCTURE);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The delayed configs stay null until Distant Horizons has loaded them, so early ticks
            // return without touching any setting.
            if (DhApi.Delayed.configs == null) {
                return;
            }
            if (!quietPolicyApplied) {
                applyQuietRuntimePolicy();
                quietPolicyApplied = true;
            }
            final var overdraw = DhApi.Delayed.configs.graphics()
                    .overdrawPreventionRadius();
            // Feeding the returned flag into the next tick is what lets a later non-zero
            // configuration release exactly the override set here.
            legacyZeroOverrideApplied = reconcileLegacyOverdraw(overdraw, legacyZeroOverrideApplied);
        });
    }

    /**
     * Every option goes through setWithoutSaving rather than a saving setter, so the silenced
     * levels and warnings are not written back to Distant Horizons' config file.
     */
    public static void applyQuietRuntimePolicy() {
        Config.Common.Logging.logRendererGLEventToChat
                .setWithoutSaving(EDhApiLoggerLevel.DISABLED);
        Config.Common.Logging.globalChatMaxLevel
                .setWithoutSaving(EDhApiLoggerLevel.DISABLED);
        Config.Common.Logging.Warning.showExplicitGcDisabledWarning
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showSlowWorldGenSettingWarnings
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showUpdateQueueOverloadedChatWarning
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showLowMemoryWarningOnStartup
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showReplayWarningOnStartup
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showModCompatibilityWarningsOnStartup
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showHighVanillaRenderDistanceWarning
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showPoolInsufficientMemoryWarning
                .setWithoutSaving(false);
        Config.Common.Logging.Warning.showGarbageCollectorWarning
                .setWithoutSaving(false);
        quietPolicyApplied = true;
    }

    /**
     * A configured overdraw of zero receives a non-persistent Automatic
     * override; any other configured value releases it. An override that was
     * changed by someone else is no longer treated as ours.
     */
    static boolean reconcileLegacyOverdraw(
            final IDhApiConfigValue<Float> overdraw,
            boolean applied) {
        // A null configured value gives nothing to compare, so ownership is returned unchanged.
        final var configured = overdraw.getTrueValue();
        if (configured == null) {
            return applied;
        }
        final var api = overdraw.getApiValue();
        // If the API value is no longer -1 because it was cleared or replaced, ownership is
        // dropped so a value set by another owner is never cleared here.
        if (applied && (api == null
                || Float.compare(api, AUTOMATIC) != 0)) {
            applied = false;
        }
        // For any non-zero configured value the result is false; the held override is cleared
        // first, and a refusal from clearValue throws.
        if (Float.compare(configured, LEGACY_PACK_OVERDRAW) != 0) {
            if (applied && !overdraw.clearValue()) {
                throw new IllegalStateException(
                        "Distant Horizons refused to release the legacy recovery override");
            }
            return false;
        }
        // Only an empty API slot is claimed. Example: configured 0, API null and not applied sets
        // -1 and returns true; on the next tick the API reads -1, so true is kept.
        if (!applied && api == null) {
            if (!overdraw.setValue(AUTOMATIC, API_OWNER)) {
                throw new IllegalStateException(
                        "Distant Horizons refused the legacy zero-overdraw recovery");
            }
            return true;
        }
        // Reached either when the override is already ours or when another owner holds an API
        // value, which is then left untouched.
        return applied;
    }

    /**
     * Adapter with the IDhApiSaveStructure signature that pulls the name and identifier from the
     * level wrapper.
     */
    static File instanceSaveFolder(
            final File defaultFolder,
            final IDhApiLevelWrapper level) {
        return instanceSaveFolder(
                defaultFolder, level.getDimensionName(), level.getDhIdentifier());
    }

    /**
     * Dimensions outside the instance namespace keep the default folder. For example,
     * "garnotec_instances:run/a" has path "run/a" and depth 2, so the folder climbs two parents
     * from the default. If a parent runs out, the default folder is used.
     */
    static File instanceSaveFolder(
            final File defaultFolder,
            final String dimensionName,
            final String dhIdentifier) {
        if (dimensionName == null || !dimensionName.startsWith(INSTANCE_NAMESPACE)) {
            return defaultFolder;
        }

        final var dimensionPath = dimensionName.substring(INSTANCE_NAMESPACE.length());
        // Depth is the slash count plus one, so "garnotec_instances:x" climbs one parent, and a
        // trailing slash as in "a/" still adds a level.
        var dimensionDepth = 1;
        for (var index = 0; index < dimensionPath.length(); ++index) {
            if (dimensionPath.charAt(index) == '/') {
                ++dimensionDepth;
            }
        }
        var serverFolder = defaultFolder;
        for (var index = 0; index < dimensionDepth; ++index) {
            serverFolder = serverFolder.getParentFile();
            if (serverFolder == null) {
                return defaultFolder;
            }
        }
        // The folder name depends only on the DH identifier, so dimensions with equal identifiers
        // share a folder; a null identifier fails inside shortHash.
        return new File(serverFolder, "garnotec-instance-" + shortHash(dhIdentifier));
    }

    /**
     * Returns the first 12 digest bytes as lowercase hex, two characters each, which is why the
     * builder is sized for 24 characters.
     */
    private static String shortHash(final String value) {
        try {
            final var digest = MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8));
            final var result = new StringBuilder(24);
            for (var index = 0; index < 12; ++index) {
                // With %x, a negative byte is printed as its unsigned value, so each byte gives
                // exactly two digits.
                result.append(String.format("%02x", digest[index]));
            }
            return result.toString();
        } catch (final NoSuchAlgorithmException impossible) {
            // Every Java platform is required to provide SHA-256, so this path is not expected to
            // run.
            throw new IllegalStateException("SHA-256 is unavailable", impossible);
        }
    }
}
