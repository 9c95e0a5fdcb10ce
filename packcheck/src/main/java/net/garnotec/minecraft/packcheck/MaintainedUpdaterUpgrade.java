/*
 * Decides whether the running AutoModpack JAR should be replaced by a copy bundled as a resource;
 * if so, it stages that copy through AutoModpack's self-update swap and restarts.
 * candidate.properties supplies the expected version, SHA-256, SHA-1 and size. The running JAR
 * must sit directly in the game's mods folder, must not be a symlink, must belong to a listed pack
 * and must hash to a known predecessor. The verified bytes are published as an owned shared object
 * under their SHA-1 and committed; if the commit throws but leaves self-update.json, a detached
 * helper finishes the swap at exit.
 */
package net.garnotec.minecraft.packcheck;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Properties;
import java.util.Set;

import pl.skidam.automodpack_core.Constants;
import pl.skidam.automodpack_core.client.DetachedUpdateHelper;
import pl.skidam.automodpack_core.client.ReLauncher;
import pl.skidam.automodpack_core.client.UpdateType;
import pl.skidam.automodpack_core.storage.DataRootResolver;
import pl.skidam.automodpack_core.storage.SharedObjectOwnership;
import pl.skidam.automodpack_core.update.ClientStorage;
import pl.skidam.automodpack_core.update.SelfUpdateSwap;
import pl.skidam.automodpack_core.utils.VerifiedFileTransfer;

/**
 * Stages the bundled updater JAR through AutoModpack's self-update protocol
 * and restarts the game once the replacement is committed or deferred.
 */
final class MaintainedUpdaterUpgrade {
    private static final String RESOURCE = "/garnotec-updater/";
    private static final String OWNER = "avhaariupdater";
    private static final Set<String> PACKS = Set.of("jw0phml", "tjth0gz");
    private static final Set<String> PREDECESSORS = Set.of(
        "75b6068fcaf011df226d3e54800e62bc6e3c2605a75b1d9a4e380058890d944d",
        "d6a26c2f5f76ec96f068fa096ea7a3e672b65d5841f8e2a569ae3736f44a0bb6"
    );

    /**
     * Both conditions are required; the pack id alone or the hash alone is not enough.
     */
    static boolean eligible(String pack, String hash) {
        return PACKS.contains(pack) && PREDECESSORS.contains(hash);
    }

    static boolean reconcile(Path gameDir) throws Exception {
        Properties payload = new Properties();
        try (InputStream in = MaintainedUpdaterUpgrade.class.getResourceAsStream(RESOURCE + "candidate.properties")) {
            // Without the properties resource there is nothing bundled to stage, so the caller
            // goes on to the pin repair.
            if (in == null) return false;
            payload.load(in);
        }
        Path root = gameDir.toAbsolutePath().normalize();
        Path current = Constants.THIS_MOD_JAR.toAbsolutePath().normalize();
        ClientStorage storage = ClientStorage.open(root);
        // A JAR outside game/mods, or one reached through a symlink, is not replaced, and the
        // method returns false.
        if (!current.getParent().equals(root.resolve("mods")) || Files.isSymbolicLink(current)) return false;
        String currentHash = LoadedModHashes.hash(current);
        // When the bundled build is already running there is nothing to stage; the owner's stale
        // entry is cleared if no self-update is pending, and the result is still false.
        if (PACKS.contains(storage.selectedModpackId())
                && currentHash.equals(payload.getProperty("sha256"))) {
            if (!Files.exists(root.resolve("automodpack/self-update.json"))) {
                SharedObjectOwnership.publish(DataRootResolver.resolve(root), OWNER, Set.of());
            }
            return false;
        }
        if (!eligible(storage.selectedModpackId(), currentHash)) return false;
        if (!Constants.preload)
            throw new IOException("Maintained updater upgrade requires prelaunch");

        String version = payload.getProperty("version");
        if (!"5.0.0-rc.2+garnotec.7".equals(version))
            throw new IOException("Unexpected bundled updater version");
        String filename = "automodpack-" + version + ".jar";
        Path target = root.resolve("mods").resolve(filename);
        // A pending self-update record stops this run with an error instead of planning a second
        // swap.
        if (Files.exists(root.resolve("automodpack/self-update.json"), LinkOption.NOFOLLOW_LINKS))
            throw new IOException("Existing self-update owns its recovery; no replacement is planned");
        // An existing target file is accepted only when it holds exactly the bundled bytes and is
        // not a symlink.
        if (Files.exists(target, LinkOption.NOFOLLOW_LINKS)
                && (Files.isSymbolicLink(target)
                    || !LoadedModHashes.hash(target).equals(payload.getProperty("sha256")))) {
            throw new IOException("Target updater contains unfamiliar bytes; leaving it untouched");
        }

        String sha1 = payload.getProperty("sha1");
        long size = Long.parseLong(payload.getProperty("bytes"));
        DataRootResolver.Location data = DataRootResolver.resolve(root);
        // The temporary copy is created in the client config's folder.
        Path temporary = Files.createTempFile(storage.clientConfigFile().getParent(), "updater-", ".jar");
        try {
            try (InputStream in = MaintainedUpdaterUpgrade.class.getResourceAsStream(RESOURCE + "candidate.bin")) {
                if (in == null) throw new IOException("Bundled updater bytes missing");
                Files.copy(in, temporary, StandardCopyOption.REPLACE_EXISTING);
            }
            // Both the byte count and the SHA-256 must match the properties before anything is
            // published.
            if (Files.size(temporary) != size
                    || !LoadedModHashes.hash(temporary).equals(payload.getProperty("sha256")))
                throw new IOException("Bundled updater identity differs");
            // Claims the SHA-1 object for this owner before the bytes are written into the shared
            // store.
            SharedObjectOwnership.publish(data, OWNER, Set.of(sha1));
            VerifiedFileTransfer.copyAtomicImmutable(temporary, data.layout().objectFile(sha1), size, sha1);
            // The SHA-1 of the running JAR is read fully into memory and passed to commit together
            // with the new SHA-1 and size.
            String oldSha1 = HexFormat.of().formatHex(
                MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(current)));
            try {
                SelfUpdateSwap.commit(root, data, "mods/" + current.getFileName(), "mods/" + filename,
                    sha1, size, oldSha1);
            } catch (IOException deferred) {
                // A commit failure counts as deferred only when it left self-update.json behind;
                // any other failure propagates to the caller's log.
                if (!Files.isRegularFile(root.resolve("automodpack/self-update.json"),
                        LinkOption.NOFOLLOW_LINKS)) throw deferred;
                Constants.LOGGER.info("GARNOTEC_UPDATER_UPGRADE: replacement retained for process exit", deferred);
                DetachedUpdateHelper.launch();
            }
            Constants.LOGGER.info("GARNOTEC_UPDATER_UPGRADE: {} staged through the maintained self-update protocol", version);
            Files.deleteIfExists(temporary);
            // The temporary file is already gone when restart is requested, so the delete in the
            // finally block does nothing on this path.
            new ReLauncher(UpdateType.AUTOMODPACK).restart(true);
            return true;
        } finally {
            // This runs on every exit, failures included, so no temporary copy is left in the
            // config folder.
            Files.deleteIfExists(temporary);
            // Drop the ownership entry unless a pending self-update still needs the bytes.
            if (!Files.exists(root.resolve("automodpack/self-update.json"))) {
                SharedObjectOwnership.publish(data, OWNER, Set.of());
            }
        }
    }
}
