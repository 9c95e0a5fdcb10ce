// Stand-in for Distant Horizons' initializer: after its config loads, the delayed configs appear.
package com.seibel.distanthorizons.core;

import java.io.IOException;

import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.core.config.Config;
import net.fabricmc.loader.api.FabricLoader;

public final class Initializer {
    private Initializer() {
    }

    public static void postConfigInit() throws IOException {
        Config.load(FabricLoader.getInstance().getGameDir().resolve("config/DistantHorizons.toml"));
        DhApi.Delayed.configs = new DhApi.Configs(new DhApi.Graphics(Config.Client.overdrawPreventionRadius));
    }
}
