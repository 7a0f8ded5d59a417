// Stand-in for a player's inventory: 36 slots of at most 64 items each.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];

	/**
	 * This returns the live array; Bukkit returns a new one, so writes to it change nothing.
	 */
	public ItemStack[] getContents() {
		return contents;
	}

	public int firstEmpty() {
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] == null)
				return slot;
		}
		return -1;
	}

	/** Tops up stacks of the same item to 64, then fills the first empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < contents.length && amount > 0; slot++) {
					if (pass == 1 && contents[slot] == null)
						contents[slot] = copy(items[i], 0);
					if (contents[slot] != null && contents[slot].isSimilar(items[i])) {
						int moved = Math.min(amount, 64 - contents[slot].getAmount());
						contents[slot].setAmount(contents[slot].getAmount() + moved);
						amount -= moved;
					}
				}
			}
			if (amount > 0)
				left.put(i, copy(items[i], amount));
		}
		return left;
	}

	private static ItemStack copy(ItemStack item, int amount) {
		ItemStack copy = new ItemStack(item.getType(), amount, item.getDurability());
		copy.setItemMeta(item.getItemMeta());
		return copy;
	}
}
