// Stand-in for Bukkit's 1.8 materials: those the plugin names, plus STONE and WOOL as plain blocks.
package org.bukkit;

public enum Material {
	AIR, STONE, WOOL,
	WOOD_PICKAXE(59), STONE_PICKAXE(131), IRON_PICKAXE(250), GOLD_PICKAXE(32), DIAMOND_PICKAXE(1561),
	LEAVES, LEAVES_2, DEAD_BUSH, YELLOW_FLOWER, RED_ROSE,
	DIAMOND_ORE, IRON_ORE, GOLD_ORE, EMERALD_ORE, REDSTONE_ORE, GLOWING_REDSTONE_ORE, COAL_ORE, LAPIS_ORE,
	DIAMOND, IRON_INGOT, GOLD_INGOT, EMERALD, REDSTONE, COAL, INK_SACK;

	private final short maxDurability;

	Material() {
		this(0);
	}

	Material(int maxDurability) {
		this.maxDurability = (short) maxDurability;
	}

	/** The damage an item can take; 0 for one that takes none, such as a block or dye. */
	public short getMaxDurability() {
		return maxDurability;
	}
}
