// Stand-in for Fabric Loader: the environment, the game folder, and the mods named by fabric.mod.json files.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

/**
 * Builds its mod list once in start, with no dependency checks and without the built-in java and
 * minecraft entries that Fabric Loader lists; getInstance gives null until start has run.
 */
public final class FabricLoader {
    private static FabricLoader instance;
    private final EnvType environment;
    private final Path gameDir;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    /** Only mods on the class path can run code, so only they have entrypoints. */
    private final List<JsonObject> entrypoints = new ArrayList<>();

    private FabricLoader(final EnvType environment, final Path gameDir) {
        this.environment = environment;
        this.gameDir = gameDir;
    }

    /** Finds the mods on the class path and in {@code <gameDir>/mods/*.jar}; getInstance answers this loader. */
    public static FabricLoader start(final EnvType environment, final Path gameDir) throws Exception {
        final var loader = new FabricLoader(environment, gameDir);
        final var found = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
        while (found.hasMoreElements()) {
            final var url = found.nextElement();
            final var location = url.getProtocol().equals("jar")
                    ? Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
                    : Path.of(url.toURI()).getParent();
            try (var in = url.openStream()) {
                // A later descriptor with an id already seen replaces the earlier one, where
                // Fabric Loader resolves or rejects duplicates.
                loader.entrypoints.add(loader.add(in, new ModOrigin(
                        ModOrigin.Kind.PATH, List.of(location), null, null)).getAsJsonObject("entrypoints"));
            }
        }
        final var modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir)) {
            try (var jars = Files.list(modsDir)) {
                for (final var jar : jars.filter(path -> path.toString().endsWith(".jar")).sorted().toList()) {
                    loader.addJar(jar);
                }
            }
        }
        instance = loader;
        return loader;
    }

    /** A JAR listed under "jars" is a nested mod, named by its parent's id and its entry. */
    private void addJar(final Path jar) throws IOException {
        try (var archive = new ZipFile(jar.toFile())) {
            final var json = add(archive.getInputStream(archive.getEntry("fabric.mod.json")),
                    new ModOrigin(ModOrigin.Kind.PATH, List.of(jar), null, null));
            if (!json.has("jars")) {
                return;
            }
            // Nested JARs are read one level deep: their own "jars" lists are not followed, though
            // Fabric Loader follows them.
            for (final var nested : json.getAsJsonArray("jars")) {
                final var entry = nested.getAsJsonObject().get("file").getAsString();
                try (var in = new ZipInputStream(archive.getInputStream(archive.getEntry(entry)))) {
                    for (var e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                        if (e.getName().equals("fabric.mod.json")) {
                            add(in, new ModOrigin(ModOrigin.Kind.NESTED, List.of(),
                                    json.get("id").getAsString(), entry));
                        }
                    }
                }
            }
        }
    }

    private JsonObject add(final InputStream in, final ModOrigin origin) {
        final var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        final var id = json.get("id").getAsString();
        mods.put(id, new ModContainer(new ModMetadata(id, new Version(json.get("version").getAsString())), origin));
        return json;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Optional<ModContainer> getModContainer(final String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return mods.values();
    }

    /** Creates each class named under the key with its no-argument constructor. */
    public <T> List<T> getEntrypoints(final String key, final Class<T> type) {
        final var out = new ArrayList<T>();
        for (final var named : entrypoints) {
            if (named == null || !named.has(key)) {
                continue;
            }
            for (final var name : named.getAsJsonArray(key)) {
                try {
                    // Only plain class names work here, not Fabric's method, field or object
                    // forms, and each call makes new instances.
                    out.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (final ReflectiveOperationException error) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, error);
                }
            }
        }
        return out;
    }
}
