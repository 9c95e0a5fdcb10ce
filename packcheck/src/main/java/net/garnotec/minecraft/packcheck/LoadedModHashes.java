/*
 * Computes lowercase SHA-256 hex digests of mod JARs for PackProtocol proofs, reading at most 512
 * MiB. A loaded mod is hashed from its own file when it came from a single path, or from its entry
 * in the parent mod's JAR when it is nested; other origin shapes are rejected. proof turns any
 * hashing failure into an empty hash. hash, hashNested and hashOrigin throw instead, for callers
 * that must stop on a mismatch.
 */
package net.garnotec.minecraft.packcheck;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Optional;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModOrigin;

final class LoadedModHashes {
    private LoadedModHashes() {}

    /**
     * A mod that is not loaded gives version "missing" with an empty hash; a loaded mod whose
     * hashing fails keeps its real version with an empty hash.
     */
    static PackProtocol.Proof proof(String id) {
        Optional<ModContainer> mod = FabricLoader.getInstance().getModContainer(PackProtocol.modId(id));
        if (mod.isEmpty()) return new PackProtocol.Proof(id, "missing", "");
        String version = mod.get().getMetadata().getVersion().getFriendlyString();
        ModOrigin origin = mod.get().getOrigin();
        try {
            // hashOrigin takes the parent lookup as a function; here it is backed by the live
            // loader's mod containers.
            return new PackProtocol.Proof(id, version, hashOrigin(origin, parentId -> FabricLoader.getInstance()
                .getModContainer(parentId).map(ModContainer::getOrigin)));
        } catch (Exception e) {
            return new PackProtocol.Proof(id, version, "");
        }
    }

    static String hashOrigin(ModOrigin origin, Function<String, Optional<ModOrigin>> parents) throws Exception {
        // Only a PATH origin with exactly one path is hashed directly; a multi-path origin falls
        // through and, not being NESTED, is rejected.
        if (origin.getKind() == ModOrigin.Kind.PATH && origin.getPaths().size() == 1)
            return hash(origin.getPaths().getFirst());
        if (origin.getKind() != ModOrigin.Kind.NESTED)
            throw new IllegalArgumentException("Unsupported mod origin");
        // A parent that is not loaded makes orElseThrow throw, which proof turns into an empty
        // hash.
        ModOrigin parent = parents.apply(origin.getParentModId()).orElseThrow();
        // Only one level of nesting is followed, because the parent must itself be a single-path
        // origin.
        if (parent.getKind() == ModOrigin.Kind.PATH && parent.getPaths().size() == 1)
            return hashNested(parent.getPaths().getFirst(), origin.getParentSubLocation());
        throw new IllegalArgumentException("Unsupported containing mod origin");
    }

    static String hashNested(Path parent, String entryName) throws Exception {
        boundedJar(parent);
        nestedJarEntry(entryName);
        try (ZipFile archive = new ZipFile(parent.toFile())) {
            ZipEntry entry = archive.getEntry(entryName);
            // The size bound uses the entry's declared size. The count rejects an archive that
            // lists the same name twice, since getEntry would return only one of those entries.
            if (entry == null || entry.isDirectory() || entry.getSize() < 0
                    || entry.getSize() > 512L * 1024 * 1024 || archive.stream()
                    .filter(e -> e.getName().equals(entryName)).count() != 1)
                throw new IllegalArgumentException("Missing, ambiguous or oversized nested mod JAR");
            try (InputStream in = archive.getInputStream(entry)) {
                // digest counts the bytes again, so an entry that declares a smaller size than it
                // really holds still cannot pass the cap.
                return digest(in);
            }
        }
    }

    /**
     * Accepts names such as META-INF/jars/lib/x-1.0.jar: up to 32 segments after the prefix, each
     * non-empty, made only of letters, digits, _ . + and -, never . or .., with the last ending in
     * .jar.
     */
    private static void nestedJarEntry(String entryName) {
        String prefix = "META-INF/jars/";
        if (entryName == null || entryName.length() > 1024 || !entryName.startsWith(prefix)
                || entryName.indexOf('\\') >= 0) {
            throw new IllegalArgumentException("Not a nested mod JAR entry");
        }
        // A limit of -1 keeps trailing empty strings, so a name ending in / yields an empty last
        // segment and is rejected.
        String[] segments = entryName.substring(prefix.length()).split("/", -1);
        if (segments.length == 0 || segments.length > 32) {
            throw new IllegalArgumentException("Not a nested mod JAR entry");
        }
        for (String segment : segments) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")
                    || !segment.matches("[A-Za-z0-9_.+\\-]+")) {
                throw new IllegalArgumentException("Not a nested mod JAR entry");
            }
        }
        if (!segments[segments.length - 1].endsWith(".jar")) {
            throw new IllegalArgumentException("Not a nested mod JAR entry");
        }
    }

    /**
     * isRegularFile follows symlinks here; the cap is 512 × 1024 × 1024 = 536,870,912 bytes.
     */
    private static void boundedJar(Path path) throws Exception {
        if (!Files.isRegularFile(path) || !path.getFileName().toString().endsWith(".jar")
                || Files.size(path) > 512L * 1024 * 1024) {
            throw new IllegalArgumentException("Not a bounded mod JAR");
        }
    }

    static String hash(Path path) throws Exception {
        boundedJar(path);
        try (InputStream in = Files.newInputStream(path)) {
            return digest(in);
        }
    }

    private static String digest(InputStream in) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[64 * 1024];
        long read = 0;
        int n;
        // The running total stops a stream longer than the cap even when its size was not checked
        // up front.
        while ((n = in.read(buffer)) != -1) {
            read += n;
            if (read > 512L * 1024 * 1024) throw new IllegalArgumentException("Mod too large");
            digest.update(buffer, 0, n);
        }
        // The result is 64 lowercase hex characters, the same form as the hash constants it is
        // compared with.
        return HexFormat.of().formatHex(digest.digest());
    }
}
