// Stand-in for Bukkit's enchantments: Unbreaking and Fortune.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY, LOOT_BONUS_BLOCKS
}
