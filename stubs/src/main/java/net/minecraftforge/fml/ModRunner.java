// The stand-in host's start: loads a mod through its @Mod class as Forge would, then prints what got registered.
package net.minecraftforge.fml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModRunner {
    public static String load(Class<?> modClass) throws Exception {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalStateException(modClass + " has no @Mod annotation");
        if (!declaredModIds(modClass.getClassLoader()).contains(mod.value())) throw new IllegalStateException("Mod id " + mod.value() + " is not declared in META-INF/mods.toml");
        try (InputStream lang = modClass.getClassLoader().getResourceAsStream("assets/" + mod.value() + "/lang/en_us.json")) {
            if (lang != null) Component.LANG.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
        }
        Class.forName(Blocks.class.getName());
        Class.forName(Items.class.getName());
        IEventBus bus = new IEventBus();
        new FMLJavaModLoadingContext(bus);
        modClass.getConstructor().newInstance();
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) bus.post(new RegisterEvent(registry));
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        return mod.value();
    }

    private static List<String> declaredModIds(ClassLoader loader) throws IOException {
        List<String> ids = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    public static void main(String[] args) throws Exception {
        String modid = load(Class.forName(args[0]));
        System.out.println("Loaded mod " + modid);
        String[] names = {"blocks", "items", "block entity types", "menus", "creative tabs"};
        for (int i = 0; i < names.length; i++) {
            List<String> ids = new ArrayList<>();
            for (var id : ForgeRegistries.ALL.get(i).getKeys()) if (id.namespace().equals(modid)) ids.add(id.toString());
            System.out.println(names[i] + ": " + String.join(", ", ids));
        }
        for (var id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            System.out.println("tab " + id + " \"" + tab.title.getString() + "\" lists: " + tab.getDisplayItems().stream().map(item -> String.valueOf(ForgeRegistries.ITEMS.getKey(item))).toList());
        }
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            System.out.println("channel " + channel.name + " packets: " + channel.messages.keySet().stream().map(Class::getSimpleName).toList());
        }
        MenuScreens.SCREENS.keySet().forEach(type -> System.out.println("screen bound to menu " + ForgeRegistries.MENU_TYPES.getKey(type)));
    }
}
