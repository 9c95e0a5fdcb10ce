// Stand-in for Fabric Loader's mod origin: a path, or an entry nested in another mod.
package net.fabricmc.loader.api.metadata;

import java.nio.file.Path;
import java.util.List;

public record ModOrigin(Kind getKind, List<Path> getPaths, String getParentModId, String getParentSubLocation) {
    public enum Kind {
        PATH, NESTED
    }
}
