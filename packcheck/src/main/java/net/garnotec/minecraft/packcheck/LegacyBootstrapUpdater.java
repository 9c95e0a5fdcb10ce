/*
 * Repairs one pack install whose mods folder still holds the older Fabric API JAR while the active
 * target already holds the newer one, each identified by SHA-256. When a fabric-api pin is
 * present, it writes a receipt beside the client config and removes that pin from both the saved
 * and the in-memory config. It then asks AutoModpack's updater to apply the stored target offline.
 * The receipt is a one-shot guard: once it exists, later launches only log a warning.
 */
package net.garnotec.minecraft.packcheck;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import pl.skidam.automodpack_core.Constants;
import pl.skidam.automodpack_core.auth.ConnectionStore;
import pl.skidam.automodpack_core.auth.Secrets;
import pl.skidam.automodpack_core.client.ModpackUpdater;
import pl.skidam.automodpack_core.config.ClientConfigJsons;
import pl.skidam.automodpack_core.config.ConnectionJsons;
import pl.skidam.automodpack_core.config.ReconfConfigs;
import pl.skidam.automodpack_core.modpack.group.SelectedModpackTarget;
import pl.skidam.automodpack_core.update.ClientGenerationStore;
import pl.skidam.automodpack_core.update.ClientStorage;

final class LegacyBootstrapUpdater {
    static final String PACK = "tjth0gz";
    static final String OLD = "fabric-api-0.161.0+26.3.jar";
    static final String NEW = "fabric-api-0.166.2+26.3.jar";
    static final String OLD_HASH = "86f16178a3cecc887a85a4cfe9a79d92fa7341d8f39b5951a4d6ad800ab657a6";
    static final String NEW_HASH = "e8acacc7836f39237c83c2a664b039647ee36f93822797acc40cda44666002ea";

    static void reconcile(Path gameDir) throws Exception {
        ClientStorage storage = ClientStorage.open(gameDir);
        if (!PACK.equals(storage.selectedModpackId())) return;
        Path old = storage.modsDirectory().resolve(OLD);
        Path target = storage.activePath("mods/" + NEW);
        // Both hashes must match exactly; a missing file, a symlink or any other content on either
        // side ends the repair with nothing changed.
        if (!matches(old, OLD_HASH) || !matches(target, NEW_HASH)) return;

        ClientConfigJsons.ClientConfigFieldsV3 config = Constants.clientConfig;
        Path receipt = storage.clientConfigFile().resolveSibling("garnotec-fabric-bootstrap-migration-v1.txt");
        // The receipt is checked before the pin, so a leftover receipt stops the run even if the
        // pin has since been removed.
        if (Files.exists(receipt, LinkOption.NOFOLLOW_LINKS)) {
            Constants.LOGGER.warn("GARNOTEC_BOOTSTRAP_MIGRATION: previous attempt is retained at {}; not retrying or blocking startup. AutoModpack owns pending transaction recovery.", receipt);
            return;
        }
        if (!config.pinnedModIds.contains("fabric-api")) return;
        // The repair requires the prelaunch flag; without it this throws, and the caller logs the
        // failure instead of changing files.
        if (!Constants.preload)
            throw new IllegalStateException("Bootstrap migration must run before client initialization");

        // The active target, connection and secret are all gathered before any file is written, so
        // a missing piece fails without leaving a receipt.
        SelectedModpackTarget generation = new ClientGenerationStore(storage).readActiveTarget().orElseThrow();
        if (!PACK.equals(generation.manifest().modpackId()))
            throw new IllegalStateException("Active target changed");
        ConnectionJsons.ConnectionInfo connection = ConnectionStore.getConnection(storage, PACK);
        if (connection == null) throw new IllegalStateException("Stored pack connection missing");
        Secrets.Secret secret = ConnectionStore.getClientSecret(storage, PACK, connection.origin);

        ClientConfigJsons.ClientConfigFieldsV3 replacement = config.withPinnedModIds(withoutBootstrapPin(config.pinnedModIds));
        // CREATE_NEW makes this write fail if a receipt has appeared since the check above. The
        // receipt is written before the config is saved, so a run that is cut off later is still
        // not retried.
        Files.writeString(
            receipt,
            "Known LAN bootstrap migration\n"
                + "oldSha256=" + OLD_HASH + "\n"
                + "newSha256=" + NEW_HASH + "\n"
                + "originalPins=" + config.pinnedModIds + "\n",
            StandardOpenOption.CREATE_NEW
        );
        ReconfConfigs.save(storage.clientConfigFile(), replacement, ClientConfigJsons.ClientConfigFieldsV3.class, ClientConfigJsons.ClientConfigFieldsV3::new);
        // Replacing the shared in-memory config keeps later AutoModpack code in this process in
        // line with the saved file.
        Constants.clientConfig = replacement;
        Constants.LOGGER.info("GARNOTEC_BOOTSTRAP_MIGRATION: retiring the inherited Fabric API pin; applying the installed pack through AutoModpack");
        try (ModpackUpdater updater = new ModpackUpdater(generation, connection, secret, storage)) {
            updater.applyStoredTargetOffline();
        }
        // This is reached only when applyStoredTargetOffline returns normally; the receipt and the
        // changed config stay in place.
        Constants.LOGGER.warn("GARNOTEC_BOOTSTRAP_MIGRATION: updater returned without restarting; leaving its recovery evidence intact and allowing access to the update screens");
    }

    /**
     * Drops every fabric-api entry, duplicates included, and keeps the order of the rest; for
     * example [a, fabric-api, b] becomes [a, b].
     */
    static List<String> withoutBootstrapPin(List<String> pins) {
        return pins.stream().filter(id -> !id.equals("fabric-api")).toList();
    }

    /**
     * NOFOLLOW_LINKS makes a symlink count as no match instead of hashing the file it points to.
     */
    private static boolean matches(Path file, String hash) throws Exception {
        return Files.isRegularFile(file, LinkOption.NOFOLLOW_LINKS)
            && LoadedModHashes.hash(file).equals(hash);
    }
}
