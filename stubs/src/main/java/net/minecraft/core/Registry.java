// Stand-in for Minecraft's registry: stores values by id once each, until it is frozen.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();
    private final Supplier<T> fallback;
    private boolean frozen;

    /** The fallback answers an unknown id; null where the registry has no default. */
    public Registry(final Supplier<T> fallback) {
        this.fallback = fallback;
    }

    public static <V, T extends V> T register(final Registry<V> registry, final Identifier id, final T value) {
        if (registry.frozen) {
            throw new IllegalStateException("Registry is already frozen: " + id);
        }
        if (registry.values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration: " + id);
        }
        return value;
    }

    public T getValue(final Identifier id) {
        final var value = values.get(id);
        return value != null ? value : fallback.get();
    }

    public Set<Identifier> keySet() {
        return values.keySet();
    }

    public void freeze() {
        frozen = true;
    }
}
