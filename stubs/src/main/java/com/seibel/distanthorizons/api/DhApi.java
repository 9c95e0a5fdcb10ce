// Stand-in for Distant Horizons' API: the bound overrides, and the configs that appear once DH has initialised.
package com.seibel.distanthorizons.api;

import java.util.HashMap;
import java.util.Map;

import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfigValue;

public final class DhApi {
    public static final Overrides overrides = new Overrides();

    private DhApi() {
    }

    public static final class Overrides {
        private final Map<Class<?>, Object> bound = new HashMap<>();

        public <T> void bind(final Class<T> type, final T override) {
            bound.put(type, override);
        }

        public <T> T get(final Class<T> type) {
            return type.cast(bound.get(type));
        }
    }

    public static final class Delayed {
        /** Null until Initializer.postConfigInit has run. */
        public static Configs configs;

        private Delayed() {
        }
    }

    public record Configs(Graphics graphics) {
    }

    public record Graphics(IDhApiConfigValue<Float> overdrawPreventionRadius) {
    }
}
