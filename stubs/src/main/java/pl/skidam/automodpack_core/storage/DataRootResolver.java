// Stand-in for AutoModpack's shared data root: objects stored by SHA-1 under automodpack/data.
package pl.skidam.automodpack_core.storage;

import java.nio.file.Path;

public final class DataRootResolver {
    private DataRootResolver() {
    }

    public static Location resolve(final Path gameDir) {
        return new Location(new Layout(gameDir.resolve("automodpack/data")));
    }

    public record Location(Layout layout) {
    }

    public record Layout(Path root) {
        public Path objectFile(final String sha1) {
            return root.resolve("objects").resolve(sha1.substring(0, 2)).resolve(sha1);
        }
    }
}
