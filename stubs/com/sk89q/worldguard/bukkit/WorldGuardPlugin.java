// Stand-in for WorldGuard's plugin: building is denied in the worlds marked protected and allowed elsewhere.
package com.sk89q.worldguard.bukkit;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private final Set<String> protectedWorlds = new HashSet<String>();

	public void protect(String world) {
		protectedWorlds.add(world);
	}

	/** A stand-in block has no location, so the player's world stands for the block's. */
	public boolean canBuild(Player player, Block block) {
		return !protectedWorlds.contains(player.getWorld().getName());
	}
}
