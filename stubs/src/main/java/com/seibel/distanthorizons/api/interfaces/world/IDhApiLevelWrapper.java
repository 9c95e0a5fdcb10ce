// Stand-in for Distant Horizons' level wrapper.
package com.seibel.distanthorizons.api.interfaces.world;

public interface IDhApiLevelWrapper {
    String getDimensionName();

    String getDhIdentifier();
}
