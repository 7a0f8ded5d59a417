// Stand-in for a server's console: loads GalnoTra for one player, Steve, and reads what that player does from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class Console {
	public final Server server;
	public final WorldGuardPlugin worldGuard;
	public final Player player = new Player("Steve", new World("world"));

	/** A server on the plugins folder, with the WorldGuard stand-in and GalnoTra (from plugin.yml) loaded and enabled. */
	public Console(File pluginsFolder) throws ReflectiveOperationException {
		server = new Server(pluginsFolder);
		worldGuard = (WorldGuardPlugin) server.loadPlugin(new ByteArrayInputStream("{name: WorldGuard, main: com.sk89q.worldguard.bukkit.WorldGuardPlugin}".getBytes(StandardCharsets.UTF_8)));
		server.loadPlugin(Console.class.getResourceAsStream("/plugin.yml"));
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				if (!line.trim().isEmpty())
					console.run(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Can't do \"" + line + "\": " + e);
			}
		}
	}

	/** The player breaks a block of that type and data: the event goes through the plugin manager. */
	public Block breakBlock(Material type, byte data) {
		Block block = new Block(type, data);
		server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
		return block;
	}

	/** Does what one console line says. */
	public void run(String line) {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			server.dispatchCommand(player, line);
			return;
		}
		switch (words[0]) {
		case "break":
			Block block = breakBlock(Material.valueOf(words[1]), words.length > 2 ? Byte.parseByte(words[2]) : 0);
			System.out.println("Block is now " + block.getType());
			break;
		case "hold":
			ItemStack item = new ItemStack(Material.valueOf(words[1]), 1, words.length > 2 ? Short.parseShort(words[2]) : 0);
			for (int i = 3; i < words.length; i += 2)
				item.addUnsafeEnchantment(Enchantment.valueOf(words[i]), Integer.parseInt(words[i + 1]));
			player.setItemInHand(item);
			break;
		case "world":
			player.setWorld(new World(words[1]));
			break;
		case "gamemode":
			player.setGameMode(GameMode.valueOf(words[1]));
			break;
		case "protect":
			worldGuard.protect(words[1]);
			break;
		case "fill":
			while (player.getInventory().firstEmpty() != -1)
				player.getInventory().addItem(new ItemStack(Material.STONE, 64));
			break;
		case "tick":
			server.getScheduler().tick(Long.parseLong(words[1]));
			break;
		case "inv":
			for (ItemStack stack : player.getInventory().getContents()) {
				if (stack != null) {
					ItemMeta meta = stack.getItemMeta();
					System.out.println(stack.getType() + " data " + stack.getDurability() + " x" + stack.getAmount() + (meta.getDisplayName() == null ? "" : " name \"" + meta.getDisplayName() + "\"") + (meta.getLore() == null ? "" : " lore " + meta.getLore()));
				}
			}
			System.out.println("Experience: " + player.getTotalExperience());
			System.out.println("In hand: " + player.getItemInHand().getType() + " damage " + player.getItemInHand().getDurability());
			break;
		default:
			throw new IllegalArgumentException("unknown word " + words[0]);
		}
	}
}
