// Stand-in for AutoModpack's verified copy: checks size and SHA-1, then moves a read-only copy into place.
package pl.skidam.automodpack_core.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class VerifiedFileTransfer {
    private VerifiedFileTransfer() {
    }

    public static void copyAtomicImmutable(final Path source, final Path target, final long size, final String sha1)
            throws IOException {
        final var bytes = Files.readAllBytes(source);
        try {
            if (bytes.length != size
                    || !HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes)).equals(sha1)) {
                throw new IOException("Identity differs: " + source);
            }
        } catch (final NoSuchAlgorithmException impossible) {
            throw new IllegalStateException(impossible);
        }
        Files.createDirectories(target.getParent());
        final var temporary = Files.createTempFile(target.getParent(), "copy-", ".tmp");
        Files.write(temporary, bytes);
        temporary.toFile().setReadOnly();
        Files.move(temporary, target, StandardCopyOption.ATOMIC_MOVE);
    }
}
