/*
 * Builds mod JARs, one holding another under META-INF/jars, starts the loader on them, and
 * compares LoadedModHashes.proof with the SHA-256 of the outer file and of the nested entry's
 * bytes. A second test feeds hashNested entry names that must be refused, including a duplicate
 * made by editing the archive's raw bytes.
 */
package net.garnotec.minecraft.packcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadedModHashesTest {
    @Test
    void proofsHashTheModJarOrItsNestedEntry(@TempDir Path game) throws Exception {
        byte[] inner = Jars.jar("fabric.mod.json", "{\"id\": \"inner\", \"version\": \"2.0\"}");
        Path outer = game.resolve("mods/outer.jar");
        Files.createDirectories(outer.getParent());
        Files.write(outer, Jars.jar(
            "fabric.mod.json", "{\"id\": \"outer\", \"version\": \"1.0\", \"jars\": [{\"file\": \"META-INF/jars/inner.jar\"}]}",
            "META-INF/jars/inner.jar", inner));
        FabricLoader.start(EnvType.CLIENT, game);
        assertEquals(new PackProtocol.Proof("outer", "1.0", Jars.sha256(Files.readAllBytes(outer))),
            LoadedModHashes.proof("outer"));
        // The nested mod is hashed from its entry's bytes, not from the outer file.
        assertEquals(new PackProtocol.Proof("inner", "2.0", Jars.sha256(inner)), LoadedModHashes.proof("inner"));
        // An unknown id gives version missing and an empty hash.
        assertEquals(new PackProtocol.Proof("absent", "missing", ""), LoadedModHashes.proof("absent"));
        // This mod is loaded from a class folder, which is no JAR, so hashing it fails.
        assertEquals(new PackProtocol.Proof("garnotec_packcheck", "1.0.0", ""),
            LoadedModHashes.proof("garnotec_packcheck"));
    }

    @Test
    void nestedEntriesOutsideJarsFolderUnsafeOrAmbiguousAreRefused(@TempDir Path dir) throws Exception {
        // Equal-length names, so the second entry can be renamed into a duplicate of the first.
        byte[] bytes = Jars.jar("META-INF/jars/a.jar", "a", "META-INF/jars/b.jar", "b");
        // ISO-8859-1 maps each byte to one char and back, so only the name bytes change; replace
        // edits both the local header and the central directory copy.
        String archive = new String(bytes, StandardCharsets.ISO_8859_1).replace("META-INF/jars/b.jar", "META-INF/jars/a.jar");
        Path parent = Files.write(dir.resolve("parent.jar"), archive.getBytes(StandardCharsets.ISO_8859_1));
        for (String entry : List.of("META-INF/other/x.jar", "META-INF/jars/../x.jar", "META-INF/jars/x\\y.jar",
                "META-INF/jars/x.zip", "META-INF/jars/a.jar")) {
            assertThrows(IllegalArgumentException.class, () -> LoadedModHashes.hashNested(parent, entry), entry);
        }
    }
}
