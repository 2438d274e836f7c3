// Stand-in for the Bukkit API (no registry serves it): only the members this plugin calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    BLUE('9'),
    GREEN('a'),
    RED('c'),
    GOLD('6'),
    YELLOW('e');

    public static final char COLOR_CHAR = '\u00A7';

    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[] {COLOR_CHAR, code});
    }

    /** The text without its colour and format codes. */
    public static String stripColor(String input) {
        return input == null ? null : STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }
}
