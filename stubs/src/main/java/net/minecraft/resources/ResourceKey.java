// Stand-in for Minecraft's resource key: an id within a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    /**
     * Not interned as in Minecraft, so compare keys with equals.
     */
    public static <T> ResourceKey<T> create(final ResourceKey<? extends Registry<T>> registry, final Identifier location) {
        return new ResourceKey<>(registry.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(final Identifier location) {
        return new ResourceKey<>(Identifier.parse("root"), location);
    }
}
