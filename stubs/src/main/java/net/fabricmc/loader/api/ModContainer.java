// Stand-in for Fabric Loader's mod container.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

public record ModContainer(ModMetadata getMetadata, ModOrigin getOrigin) {
}
