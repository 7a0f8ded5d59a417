// Stand-in for TitleAPI: the title is printed to standard output with the player's name, and kept on the player.
package com.connorlinfoot.titleapi;

import org.bukkit.entity.Player;

public class TitleAPI {
	/**
	 * Fade times are ignored here; TitleAPI sends them.
	 */
	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
		System.out.println("[title to " + player.getName() + "] " + title + " " + subtitle);
		player.titles.add(title);
	}
}
