// Stand-in for a Bukkit block: its type and data value.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private Material type;
	private final byte data;

	public Block(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public byte getData() {
		return data;
	}
}
