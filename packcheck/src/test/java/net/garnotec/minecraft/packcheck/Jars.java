/*
 * Writes in-memory ZIP archives from name and content pairs, wraps them as minimal Fabric mods on
 * disk, and hashes bytes as lower-case SHA-256 hex for comparison with mod proofs.
 */
package net.garnotec.minecraft.packcheck;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds small mod JARs for the tests. */
final class Jars {
    private Jars() {}

    /** Entries as name, content pairs; content is a String or bytes. */
    static byte[] jar(Object... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // Steps by two over the pairs; an odd count throws ArrayIndexOutOfBoundsException at
            // the last name.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write(entries[i + 1] instanceof byte[] b ? b : ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8));
            }
        }
        // Read only after the try has closed the stream, since closing writes the ZIP's central
        // directory.
        return bytes.toByteArray();
    }

    static Path mod(Path file, String id, String version) throws Exception {
        Files.createDirectories(file.getParent());
        // Overwrites any existing file, so calling it again on the same path replaces the mod.
        return Files.write(file, jar("fabric.mod.json", "{\"id\": \"" + id + "\", \"version\": \"" + version + "\"}"));
    }

    static String sha256(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }
}
