// Stand-in for Bukkit's chat colours: the ones the plugin uses.
package org.bukkit;

public enum ChatColor {
	RED('c'), BLUE('9'), GREEN('a'), GOLD('6'), WHITE('f');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
