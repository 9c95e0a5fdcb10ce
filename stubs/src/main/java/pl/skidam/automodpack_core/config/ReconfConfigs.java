// Stand-in for AutoModpack's config files: JSON read and written whole.
package pl.skidam.automodpack_core.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class ReconfConfigs {
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ReconfConfigs() {
    }

    /** A missing file gives the defaults; a malformed one throws. */
    public static <T> T load(final Path file, final Class<T> type, final Supplier<T> defaults) throws IOException {
        return Files.exists(file) ? GSON.fromJson(Files.readString(file), type) : defaults.get();
    }

    public static <T> void save(final Path file, final T config, final Class<T> type, final Supplier<T> defaults)
            throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(config, type));
    }
}
