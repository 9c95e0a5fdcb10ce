// Stand-in for AutoModpack's object claims: one file an owner, listing the object hashes it claims.
package pl.skidam.automodpack_core.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

public final class SharedObjectOwnership {
    private SharedObjectOwnership() {
    }

    public static void publish(final DataRootResolver.Location data, final String owner, final Set<String> hashes)
            throws IOException {
        final var file = data.layout().root().resolve("owners").resolve(owner + ".txt");
        Files.createDirectories(file.getParent());
        Files.write(file, new TreeSet<>(hashes));
    }
}
