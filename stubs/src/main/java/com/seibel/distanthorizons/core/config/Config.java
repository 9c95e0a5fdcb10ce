// Stand-in for Distant Horizons' config: the entries the mods touch, with values stored as "name = value" lines.
package com.seibel.distanthorizons.core.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

import com.seibel.distanthorizons.api.enums.config.EDhApiLoggerLevel;
import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfigValue;

/**
 * Reads a config file as Java Properties into one table shared by all entries and never writes it
 * back, where Distant Horizons reads and saves TOML.
 */
public final class Config {
    private static final Properties STORED = new Properties();

    private Config() {
    }

    /** Reads the stored values; a missing file stores none. */
    public static void load(final Path file) throws IOException {
        STORED.clear();
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                STORED.load(in);
            }
        }
    }

    public static final class Client {
        public static final Entry<Float> overdrawPreventionRadius = new Entry<>("overdrawPreventionRadius", Float::valueOf);

        private Client() {
        }
    }

    public static final class Common {
        private Common() {
        }

        public static final class Logging {
            public static final Entry<EDhApiLoggerLevel> logRendererGLEventToChat = level("logRendererGLEventToChat");
            public static final Entry<EDhApiLoggerLevel> globalChatMaxLevel = level("globalChatMaxLevel");

            private Logging() {
            }

            private static Entry<EDhApiLoggerLevel> level(final String name) {
                return new Entry<>(name, EDhApiLoggerLevel::valueOf);
            }

            public static final class Warning {
                public static final Entry<Boolean> showExplicitGcDisabledWarning = shown("showExplicitGcDisabledWarning");
                public static final Entry<Boolean> showSlowWorldGenSettingWarnings = shown("showSlowWorldGenSettingWarnings");
                public static final Entry<Boolean> showUpdateQueueOverloadedChatWarning =
                        shown("showUpdateQueueOverloadedChatWarning");
                public static final Entry<Boolean> showLowMemoryWarningOnStartup = shown("showLowMemoryWarningOnStartup");
                public static final Entry<Boolean> showReplayWarningOnStartup = shown("showReplayWarningOnStartup");
                public static final Entry<Boolean> showModCompatibilityWarningsOnStartup =
                        shown("showModCompatibilityWarningsOnStartup");
                public static final Entry<Boolean> showHighVanillaRenderDistanceWarning =
                        shown("showHighVanillaRenderDistanceWarning");
                public static final Entry<Boolean> showPoolInsufficientMemoryWarning =
                        shown("showPoolInsufficientMemoryWarning");
                public static final Entry<Boolean> showGarbageCollectorWarning = shown("showGarbageCollectorWarning");

                private Warning() {
                }

                private static Entry<Boolean> shown(final String name) {
                    return new Entry<>(name, Boolean::valueOf);
                }
            }
        }
    }

    /** A stored value, a value for this run only, and an API value with its owner, which wins over both. */
    public static class Entry<T> implements IDhApiConfigValue<T> {
        private final String name;
        private final Function<String, T> parser;
        private T unsaved;
        private T apiValue;
        private String apiOwner;

        public Entry(final String name, final Function<String, T> parser) {
            this.name = name;
            this.parser = parser;
        }

        public void setWithoutSaving(final T value) {
            unsaved = value;
        }

        public T get() {
            return apiValue != null ? apiValue : unsaved != null ? unsaved : getTrueValue();
        }

        @Override
        public T getTrueValue() {
            final var stored = STORED.getProperty(name);
            // A name absent from the file gives null, where a Distant Horizons entry gives its
            // default; a quoted TOML value such as "INFO" keeps its quotes here, so the enum parse
            // throws.
            return stored == null ? null : parser.apply(stored.trim());
        }

        @Override
        public T getApiValue() {
            return apiValue;
        }

        @Override
        public boolean setValue(final T value, final String owner) {
            if (apiValue != null && !owner.equals(apiOwner)) {
                return false;
            }
            apiValue = value;
            apiOwner = owner;
            return true;
        }

        @Override
        public boolean clearValue() {
            apiValue = null;
            apiOwner = null;
            return true;
        }

        @Override
        public String toString() {
            return name + "=" + get() + " (stored " + getTrueValue() + ")";
        }
    }
}
