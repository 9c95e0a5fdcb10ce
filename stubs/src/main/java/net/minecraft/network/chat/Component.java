// Stand-in for Minecraft's chat component: a literal text with one style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String getString, ChatFormatting style) {
    public static Component literal(final String text) {
        return new Component(text, null);
    }

    public Component withStyle(final ChatFormatting style) {
        return new Component(getString, style);
    }
}
