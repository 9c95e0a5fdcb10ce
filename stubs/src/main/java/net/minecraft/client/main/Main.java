// Stand-in for the Fabric client's start: does the host's part for the mods found, in order, and prints what each step gave.
package net.minecraft.client.main;

import java.nio.file.Path;

import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.interfaces.override.levelHandling.IDhApiSaveStructure;
import com.seibel.distanthorizons.core.Initializer;
import com.seibel.distanthorizons.core.config.Config;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IExtraIngredientRegistration;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import pl.skidam.automodpack_core.Preload;

/**
 * Every step runs once: there is one end-of-tick, and only the tools and utilities tab is filled,
 * where a client ticks repeatedly and fills every tab.
 */
public final class Main {
    private Main() {
    }

    /** Takes the game folder. */
    public static void main(final String[] args) throws Exception {
        // The game folder is the first bare argument, where Minecraft's main reads named options
        // such as --gameDir.
        final var loader = FabricLoader.start(EnvType.CLIENT, Path.of(args[0]).toAbsolutePath());
        loader.getAllMods().forEach(mod -> System.out.println("mod: " + mod.getMetadata().getId() + " "
                + mod.getMetadata().getVersion().getFriendlyString() + " " + mod.getOrigin().getKind()));

        final var automodpack = loader.getModContainer("automodpack");
        if (automodpack.isPresent()) {
            Preload.run(loader.getGameDir(), automodpack.get().getOrigin().getPaths().getFirst());
        }
        loader.getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);

        BuiltInRegistries.ITEM.freeze();
        BuiltInRegistries.BLOCK.freeze();
        System.out.println("items: " + BuiltInRegistries.ITEM.keySet());
        System.out.println("blocks: " + BuiltInRegistries.BLOCK.keySet());
        final var tab = new CreativeModeTab.Output();
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.parse("minecraft:tools_and_utilities"))).invoker().modifyOutput(tab);
        System.out.println("tools_and_utilities: " + tab.items());

        Initializer.postConfigInit();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(new Minecraft());
        System.out.println("dh: " + Config.Common.Logging.globalChatMaxLevel + ", "
                + Config.Common.Logging.Warning.showLowMemoryWarningOnStartup + ", "
                + Config.Client.overdrawPreventionRadius + " api " + Config.Client.overdrawPreventionRadius.getApiValue());
        System.out.println("dh save folder override bound: " + (DhApi.overrides.get(IDhApiSaveStructure.class) != null));

        final var jei = new IExtraIngredientRegistration();
        loader.getEntrypoints("jei_mod_plugin", IModPlugin.class).forEach(plugin -> plugin.registerExtraIngredients(jei));
        System.out.println("jei extra ingredients: " + jei.ingredients());
    }
}
