/*
 * Boots the client entry point once on a temporary game folder, after writing a DH config with a
 * zero overdraw and an INFO chat level and registering one GeckoLib rider variable in advance.
 * Everything the start prints to standard output is kept in printed. The tests search that text or
 * read item stacks from the registry the start filled, so every assertion depends on the single
 * start in the BeforeAll method.
 */
package net.garnotec.minecraft.instances.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.geckolib.loading.math.MathParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.ToDoubleFunction;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in client once on a game folder whose DH config stores a zero overdraw. */
class InstanceStartTest {
    /**
     * This provider is set before start, and the GeckoLib test checks that the same instance is
     * still returned, so start must not replace providers that already exist.
     */
    private static final ToDoubleFunction<Object> EXISTING_RIDER_X = ignored -> 7D;
    private static String printed;

    @BeforeAll
    static void start(@TempDir final Path game) throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/DistantHorizons.toml"),
                "overdrawPreventionRadius = 0\nglobalChatMaxLevel = INFO\n");
        MathParser.setVariable("rider_rot_x", EXISTING_RIDER_X);
        final var out = new ByteArrayOutputStream();
        final var console = System.out;
        // Auto-flush is on and the charset matches the decoding below, so no printed text is lost
        // or garbled.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[]{game.toString()});
        } finally {
            // Restored in finally, so a failing start does not leave later output captured.
            System.setOut(console);
        }
        printed = out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startRegistersFillsTheTabAndListsJeiItems() {
        assertTrue(printed.contains("mod: garnotec_instances 1.0.0 PATH"), printed);
        // The trailing newline makes the tab's list match exactly, with nothing after
        // preparation_chest.
        assertTrue(printed.contains("tools_and_utilities: " + ids("dungeon_token", "experience_storage_book",
                "experience_book_15", "experience_book_30", "preparation_chest") + "\n"), printed);
        // Air would show for an id that nothing registered.
        assertTrue(printed.contains("jei extra ingredients: " + ids("dungeon_token", "experience_storage_book",
                "experience_book_15", "experience_book_30", "preparation_chest", "foremans_pick")), printed);
    }

    @Test
    void itemsKeepTheirStackSizeRarityLoreAndGlint() {
        // Every item here is uncommon; experience_storage_book and foremans_pick stack to 1, the
        // other four to 64.
        Map.of("dungeon_token", 64, "experience_storage_book", 1, "foremans_pick", 1,
                "experience_book_15", 64, "experience_book_30", 64, "preparation_chest", 64).forEach((name, size) -> {
                    assertEquals(size, stack(name).get(DataComponents.MAX_STACK_SIZE), name);
                    assertEquals(Rarity.UNCOMMON, stack(name).get(DataComponents.RARITY), name);
                });
        assertEquals("Contains 315 XP points",
                stack("experience_book_15").get(DataComponents.LORE).lines().getFirst().getString());
        assertEquals("Contains 1,395 XP points",
                stack("experience_book_30").get(DataComponents.LORE).lines().getFirst().getString());
        assertEquals(true, stack("experience_book_30").get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
    }

    @Test
    @SuppressWarnings("unchecked")
    void geckoLibGetsZerosOnlyWhereNoProviderExists() {
        assertSame(EXISTING_RIDER_X, MathParser.getVariableFor("rider_rot_x"));
        // rider_rot_z had no provider before start, so start added one that returns 0 for any
        // argument.
        assertEquals(0D, ((ToDoubleFunction<Object>) MathParser.getVariableFor("rider_rot_z")).applyAsDouble(null));
    }

    @Test
    void distantHorizonsIsQuietAndAStoredZeroOverdrawGetsAutomatic() {
        assertTrue(printed.contains("globalChatMaxLevel=DISABLED (stored INFO)"), printed);
        // The effective and API values are -1.0 while the file still holds 0.0.
        assertTrue(printed.contains("overdrawPreventionRadius=-1.0 (stored 0.0) api -1.0"), printed);
        assertTrue(printed.contains("dh save folder override bound: true"), printed);
    }

    private static String ids(final String... names) {
        // Prefixes each name and uses List.toString, so ids("a", "b") gives [garnotec_instances:a,
        // garnotec_instances:b], the format the start prints.
        return Stream.of(names).map("garnotec_instances:"::concat).toList().toString();
    }

    private static ItemStack stack(final String name) {
        return BuiltInRegistries.ITEM.getValue(Identifier.parse("garnotec_instances:" + name)).getDefaultInstance();
    }
}
