// Stand-in for Minecraft's Component: literal or translated text, resolved through the loaded mod's en_us.json.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class Component {
    public static final Map<String, String> LANG = new HashMap<>();

    private final String key, literal;
    private final Object[] args;

    private Component(String key, String literal, Object[] args) { this.key = key; this.literal = literal; this.args = args; }

    public static Component m_237115_(String key) { return new Component(key, null, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, null, args); }
    public static Component m_237113_(String text) { return new Component(null, text, new Object[0]); }

    public String getKey() { return key; }

    public String getString() {
        if (literal != null) return literal;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        String pattern = LANG.getOrDefault(key, key);
        // Any String.format pattern works here; Minecraft accepts only %s-style arguments.
        try { return String.format(pattern, shown); } catch (IllegalFormatException e) { return pattern; }
    }
}
