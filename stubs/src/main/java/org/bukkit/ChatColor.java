// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Unlike Bukkit's ChatColor, this stub declares no colour constants.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(b[i + 1])) >= 0) {
                b[i] = '\u00a7';
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }
}
