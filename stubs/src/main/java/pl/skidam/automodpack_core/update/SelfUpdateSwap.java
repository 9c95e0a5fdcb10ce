// Stand-in for AutoModpack's self-update swap: puts the stored object in place of the running JAR.
package pl.skidam.automodpack_core.update;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import pl.skidam.automodpack_core.storage.DataRootResolver;

public final class SelfUpdateSwap {
    private SelfUpdateSwap() {
    }

    public static void commit(final Path root, final DataRootResolver.Location data, final String oldPath,
            final String newPath, final String sha1, final long size, final String oldSha1) throws IOException {
        Files.copy(data.layout().objectFile(sha1), root.resolve(newPath));
        Files.delete(root.resolve(oldPath));
    }
}
