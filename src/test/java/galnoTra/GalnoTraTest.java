/*
 * Starts a server with the GalnoTra plugin on a temporary folder for each test and checks what one
 * player gets from breaking blocks and typing commands. The @Before start() enables the plugin, so
 * its default config.yml exists when a test begins. start(yml) overwrites that file and builds a
 * new server that loads it. Random drop counts are checked by assertRange, which compares the
 * lowest and highest counts seen over many breaks.
 */
package galnoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plugin through the stand-in server's console: breaks, commands and the clock. */
public class GalnoTraTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Console console;
	private Player player;
	private File config;

	@Before
	public void start() throws Exception {
		config = new File(folder.getRoot(), "GalnoTra/config.yml");
		console = new Console(folder.getRoot());
		player = console.player;
	}

	/** Writes config.yml, then starts a new server that loads the plugin with it. */
	private void start(String yml) throws Exception {
		// Files.write needs the GalnoTra folder, which exists because the @Before server already
		// wrote its default config there; the file is written before the new server loads the
		// plugin, so the plugin finds it.
		Files.write(config.toPath(), yml.getBytes(StandardCharsets.UTF_8));
		start();
	}

	private List<String> say(String command) {
		// Cleared first so the copy returned holds only this command's answers; copying keeps that
		// list fixed while later commands add to the player's own list.
		player.messages.clear();
		console.run(command);
		return new ArrayList<String>(player.messages);
	}

	/** Breaks one block into an emptied inventory and counts the items of the drop that came in. */
	private int drops(Material type, Material drop) {
		// getContents hands out the inventory's own array, so filling it with null empties every
		// slot and leaves only this break's drop to count.
		Arrays.fill(player.getInventory().getContents(), null);
		console.breakBlock(type, (byte) 0);
		int count = 0;
		for (ItemStack stack : player.getInventory().getContents())
			count += stack != null && stack.getType() == drop ? stack.getAmount() : 0;
		return count;
	}

	/** Over many breaks the count runs from low to high, both included. */
	private void assertRange(Material type, Material drop, int low, int high) {
		int min = Integer.MAX_VALUE, max = 0;
		// 150 breaks give a random count the chance to reach both ends, such as 4 and 10 lapis at
		// level 2; checking both ends exactly fails when a bound is never reached as well as when
		// a count goes past it.
		for (int i = 0; i < 150; i++) {
			int count = drops(type, drop);
			min = Math.min(min, count);
			max = Math.max(max, count);
		}
		assertEquals(type + " low", low, min);
		assertEquals(type + " high", high, max);
	}

	@Test
	public void enableWritesTheConfigAndKeepsOneThatIsThere() throws Exception {
		// The @Before server has already written the default, so the file must hold the three
		// keys; a second server started on a file holding only Worlds: mine must then leave it
		// unchanged.
		String written = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		assertTrue(written.contains("Worlds:") && written.contains("max-Fortune-Lvl:") && written.contains("fullInvMessage:"));
		start("Worlds: mine\n");
		assertEquals("Worlds: mine\n", new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void breakGivesTheDropExperienceAndWear() {
		console.run("hold DIAMOND_PICKAXE");
		Block block = console.breakBlock(Material.DIAMOND_ORE, (byte) 0);
		assertEquals(Material.AIR, block.getType());
		assertEquals(Material.DIAMOND, player.getInventory().getContents()[0].getType());
		assertEquals(1, player.getInventory().getContents()[0].getAmount());
		assertTrue(player.getTotalExperience() >= 3 && player.getTotalExperience() <= 7);
		assertEquals(1, player.getItemInHand().getDurability());
		assertEquals(1, drops(Material.IRON_ORE, Material.IRON_INGOT));
		console.run("hold STONE_PICKAXE");
		// drops empties the inventory first, so 0 means a stone pickaxe gets nothing from diamond
		// ore, while iron ore still gives an ingot.
		assertEquals(0, drops(Material.DIAMOND_ORE, Material.DIAMOND));
		assertEquals(1, drops(Material.IRON_ORE, Material.IRON_INGOT));
	}

	@Test
	public void fullInventoryClearsTheBlockAndSendsTheTitleOncePer60Ticks() {
		console.run("fill");
		assertEquals(Material.AIR, console.breakBlock(Material.STONE, (byte) 0).getType());
		assertEquals(Arrays.asList("\u00A7cYour inventory is full!"), player.titles);
		// 59 ticks after the first title a second break sends none; one tick more reaches 60 and
		// the next break sends another.
		console.run("tick 59");
		console.breakBlock(Material.STONE, (byte) 0);
		assertEquals(1, player.titles.size());
		console.run("tick 1");
		console.breakBlock(Material.STONE, (byte) 0);
		assertEquals(2, player.titles.size());
	}

	@Test
	public void commandsAnswerOnceWithNoUsageLine() throws Exception {
		// Chat prefix of every answer: after the § sign, c, 9 and a are ChatColor's red, blue and
		// green.
		String prefix = "\u00A7c[\u00A79GalnoTra\u00A7c] ";
		assertEquals(Arrays.asList(prefix + "\u00A7aworld"), say("/worldname"));
		assertEquals(Arrays.asList(prefix + "\u00A7aworld"), say("/worldlist"));
		assertEquals(3, say("/galnotra help").size());
		assertEquals(Arrays.asList(prefix + "\u00A7aVersion: \u00A761.0"), say("/galnotra version"));
		// Written straight to the file with no new server, so /worldlist can only show world, mine
		// if reload reads the file again.
		Files.write(config.toPath(), "Worlds: world, mine\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(Arrays.asList(prefix + "\u00A7aReloaded!"), say("/galnotra reload"));
		assertEquals(Arrays.asList(prefix + "\u00A7aworld, mine"), say("/worldlist"));
		List<String> usage = Arrays.asList(prefix + "Usage: /galnotra reload/help/version");
		// Each list must hold one line: a second would mean onCommand returned false and the
		// server added the usage from plugin.yml.
		assertEquals(usage, say("/galnotra"));
		assertEquals(usage, say("/galnotra what"));
	}

	@Test
	public void fortuneBelowTheCapRollsItsOwnLevelAndAboveItTheCaps() throws Exception {
		// Caps Fortune at 2, so level is min(fortune, 2): Fortune 1 stays under the cap and
		// Fortune 5 is cut to 2.
		start("Worlds: world\nmax-Fortune-Lvl: 2\nfullInvMessage: full\n");
		for (String unbreaking : new String[] {"", " DURABILITY 3"}) {
			for (int fortune : new int[] {1, 5}) {
				int level = Math.min(fortune, 2);
				console.run("hold DIAMOND_PICKAXE 0 LOOT_BONUS_BLOCKS " + fortune + unbreaking);
				// Example at level 2: diamond and coal run from 1 to 3, redstone from 4 to 7 and
				// lapis from 4 to 10, with or without Unbreaking 3.
				assertRange(Material.DIAMOND_ORE, Material.DIAMOND, 1, 1 + level);
				assertRange(Material.COAL_ORE, Material.COAL, 1, 1 + level);
				assertRange(Material.REDSTONE_ORE, Material.REDSTONE, 4, 5 + level);
				assertRange(Material.LAPIS_ORE, Material.INK_SACK, 4, 8 + level);
			}
		}
	}

	@Test
	public void unbreakingMakesWearDependOnTheRoll() {
		// Each tool breaks 100 stone: with no Unbreaking every break wears it by one, so 100 even
		// at Fortune 25; with Unbreaking 3 some breaks cost nothing, so wear lands between 1 and
		// 99.
		for (String tool : new String[] {"DURABILITY 3", "DURABILITY 3 LOOT_BONUS_BLOCKS 1", "", "LOOT_BONUS_BLOCKS 1", "LOOT_BONUS_BLOCKS 25"}) {
			console.run("hold DIAMOND_PICKAXE 0 " + tool);
			for (int i = 0; i < 100; i++)
				drops(Material.STONE, Material.STONE);
			int wear = player.getItemInHand().getDurability();
			assertTrue(tool + ": " + wear, tool.startsWith("DURABILITY") ? wear > 0 && wear < 100 : wear == 100);
		}
	}

	@Test
	public void lapisIsNamedInkSackAndPlainBlocksKeepTheirData() {
		console.run("hold STONE_PICKAXE");
		console.breakBlock(Material.LAPIS_ORE, (byte) 0);
		ItemStack lapis = player.getInventory().getContents()[0];
		assertEquals(Material.INK_SACK, lapis.getType());
		assertEquals(4, lapis.getDurability());
		assertEquals("\u00A7fLapis Lazuli", lapis.getItemMeta().getDisplayName());
		// Wool has a max durability of 0, so the data 14 it is held with must come through the
		// break unchanged rather than be worn.
		console.run("hold WOOL 14");
		console.breakBlock(Material.WOOL, (byte) 14);
		assertEquals(14, player.getItemInHand().getDurability());
		ItemStack wool = player.getInventory().getContents()[1];
		assertEquals(Material.WOOL, wool.getType());
		assertEquals(14, wool.getDurability());
	}

	@Test
	public void nothingIsGivenOrClearedWhereTheRulesSayNo() throws Exception {
		// Each setup must stop the plugin: a diamond pickaxe at damage 1561, its max durability,
		// another world, creative mode, and a world WorldGuard protects.
		for (String setup : new String[] {"hold DIAMOND_PICKAXE 1561", "world nether", "gamemode CREATIVE", "protect world"}) {
			start();
			// The plain pickaxe comes before the setup so the first setup's hold can replace it
			// with the worn one.
			console.run("hold DIAMOND_PICKAXE");
			console.run(setup);
			short wear = player.getItemInHand().getDurability();
			assertEquals(setup, Material.DIAMOND_ORE, console.breakBlock(Material.DIAMOND_ORE, (byte) 0).getType());
			assertEquals(setup, 0, player.getInventory().firstEmpty());
			assertEquals(setup, wear, player.getItemInHand().getDurability());
			console.run("fill");
			assertEquals(setup, Material.STONE, console.breakBlock(Material.STONE, (byte) 0).getType());
			assertTrue(setup, player.titles.isEmpty());
		}
		start();
		for (Material plant : new Material[] {Material.LEAVES, Material.LEAVES_2, Material.DEAD_BUSH, Material.YELLOW_FLOWER, Material.RED_ROSE}) {
			assertEquals(plant, console.breakBlock(plant, (byte) 0).getType());
			assertEquals(0, player.getInventory().firstEmpty());
		}
	}

	@Test
	public void colorizeAndLoreSplit() {
		assertEquals("\u00A7aHi \u00A7cthere\u00A7", new GalnoTra().colorize("&aHi &cthere&"));
		assertEquals(Arrays.asList("a", "b"), GalnoTra.setOption(Material.STONE, (short) 0, 1, "", "a|b").getItemMeta().getLore());
		assertEquals(Arrays.asList("a"), GalnoTra.setOption(Material.STONE, (short) 0, 1, "", "a").getItemMeta().getLore());
		// Lore splits on |; an empty string gives no lore at all rather than one empty line.
		assertNull(GalnoTra.setOption(Material.STONE, (short) 0, 1, "", "").getItemMeta().getLore());
	}
}
