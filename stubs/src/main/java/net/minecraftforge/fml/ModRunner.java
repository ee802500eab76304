// The stand-in host's start: loads a mod through its @Mod class as Forge would, then prints what got registered.
package net.minecraftforge.fml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModRunner {
    private static final Type LANG_TYPE = new TypeToken<Map<String, String>>() {}.getType();

    public static String load(Class<?> modClass) throws Exception {
        String modid = modClass.getAnnotation(Mod.class).value();
        try (InputStream in = modClass.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            // Forge parses mods.toml as TOML; here a regex only checks that a quoted modId entry
            // with this id appears somewhere in the text.
            if (in == null || !new String(in.readAllBytes(), StandardCharsets.UTF_8).matches("(?s).*\\bmodId\\s*=\\s*\"" + Pattern.quote(modid) + "\".*"))
                throw new IllegalStateException("Mod id " + modid + " is not declared in META-INF/mods.toml");
        }
        try (InputStream lang = modClass.getClassLoader().getResourceAsStream("assets/" + modid + "/lang/en_us.json")) {
            if (lang != null) Component.LANG.putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), LANG_TYPE));
        }
        Class.forName(Blocks.class.getName());
        Class.forName(Items.class.getName());
        IEventBus bus = new IEventBus();
        new FMLJavaModLoadingContext(bus);
        modClass.getConstructor().newInstance();
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) bus.post(new RegisterEvent(registry));
        // Common and then client setup are posted one after the other on this thread. Forge
        // dispatches these events in parallel across mods and posts client setup only on a
        // physical client.
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        return modid;
    }

    public static void main(String[] args) throws Exception {
        String modid = load(Class.forName(args[0]));
        System.out.println("Loaded mod " + modid);
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            System.out.println(registry.key.location() + ": " + registry.getKeys().stream().filter(id -> id.namespace().equals(modid)).toList());
        }
        ForgeRegistries.CREATIVE_MODE_TABS.getKeys().forEach(id -> System.out.println("creative tab " + id + " lists "
                + ForgeRegistries.CREATIVE_MODE_TABS.getValue(id).getDisplayItems().stream().map(ForgeRegistries.ITEMS::getKey).toList()));
        NetworkRegistry.CHANNELS.forEach(c -> System.out.println("channel " + c.name + " packets " + c.messages.keySet().stream().map(Class::getSimpleName).toList()));
        MenuScreens.SCREENS.keySet().forEach(type -> System.out.println("screen bound to menu " + ForgeRegistries.MENU_TYPES.getKey(type)));
    }
}
