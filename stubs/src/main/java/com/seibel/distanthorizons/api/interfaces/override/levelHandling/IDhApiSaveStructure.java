// Stand-in for Distant Horizons' save-folder override.
package com.seibel.distanthorizons.api.interfaces.override.levelHandling;

import java.io.File;

import com.seibel.distanthorizons.api.interfaces.world.IDhApiLevelWrapper;

public interface IDhApiSaveStructure {
    File overrideFilePath(File defaultFolder, IDhApiLevelWrapper level);
}
