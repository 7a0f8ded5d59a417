/*
 * Moves the drops of a block broken by a survival player straight into the player's inventory, and
 * answers the /worldname, /worldlist and /galnotra commands. This applies only in worlds listed in
 * config and where WorldGuard lets the player build. onEnable registers the class as its own
 * listener and writes the default config. onBlockBreakEvent rereads "Worlds" and "max-Fortune-Lvl"
 * on every break, rolls all random counts up front, then picks one of four branches by the tool's
 * Fortune and Unbreaking enchantments and gives items, experience and wear by block type.
 * canHarvest gates that path, and setOption builds the stacks it hands out. titledPlayers is
 * shared between the handler and a delayed task, so the full-inventory title is shown at most once
 * per 60 ticks per player.
 */
package galnoTra;

import com.connorlinfoot.titleapi.TitleAPI;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Listener for block breaks that puts the drops straight into the breaker's inventory instead of
 * onto the ground. It also handles the /worldname, /worldlist and /galnotra commands.
 */
public class GalnoTra extends JavaPlugin implements Listener {
	final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Players who were shown the full-inventory title within the last 60 ticks. The event handler
	 * adds a player and a delayed task removes them, so membership works as a per-player cooldown.
	 */
	List<Player> titledPlayers = new ArrayList<Player>();
	
	/**
	 * copyDefaults plus saveDefaultConfig writes config.yml from the bundled defaults when the
	 * file is absent. The getWorldGuard result is not kept here; the handler looks WorldGuard up
	 * again on each break.
	 */
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(this, this);
        getConfig().options().copyDefaults(true);
    	saveDefaultConfig();
    	getWorldGuard();
	}
	
	/**
	 * Looks WorldGuard up by its registered name on every call. Returns null when no plugin by
	 * that name is loaded or when it is not a WorldGuardPlugin.
	 */
	public WorldGuardPlugin getWorldGuard() {
	    Plugin plugin = this.getServer().getPluginManager().getPlugin("WorldGuard");
	 
	    // WorldGuard may not be loaded
	    if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
	        return null;
	    }
	    
	    return (WorldGuardPlugin) plugin;
	}
	
	/**
	 * Replaces every '&' with the section sign and keeps the next character, so "&cFull" becomes
	 * "§cFull". Each '&' is replaced, even one not followed by a colour code. A null msg throws
	 * NullPointerException at msg.length().
	 */
	public String colorize(String msg) {
		String coloredMsg = "";
		for (int i = 0; i < msg.length(); ++i) {
			if (msg.charAt(i) == '&')
				coloredMsg += ChatColor.COLOR_CHAR;
			else
				coloredMsg += msg.charAt(i);
		}
		return coloredMsg;
	}
	
	
    /**
     * LOWEST priority makes this run before listeners at higher priorities, so those listeners
     * already see the block turned to air.
     */
    @EventHandler(priority = EventPriority.LOWEST)
                   public void onBlockBreakEvent(BlockBreakEvent event) {
    	
    	Block block = event.getBlock();
    	// The block's data byte is read before any branch clears the block, because the fallback
    	// drop uses it as the item's variant.
    	byte blockData = block.getData();
    	Material blType = block.getType();
    	final Player player = event.getPlayer();
    	String world = player.getWorld().getName();
    	// "Worlds" is read as one string and tested with String.contains, so a world passes when
    	// its name appears anywhere in it; for example "world" is found inside "world_nether".
    	String configWorld = getConfig().getString("Worlds");
    	// At or above this level, the ...20 counts replace the tool's own Fortune level.
    	int maxLvl = getConfig().getInt("max-Fortune-Lvl");
    	
    	ItemStack tool = player.getItemInHand();
    	Material material = tool.getType();
    	
    	// Every random value below is rolled on each break, whichever branch ends up using it.
    	Random random = new Random();
    	
    	short durability = tool.getDurability();
        int unbreak = tool.getEnchantmentLevel(Enchantment.DURABILITY);
        int damage = random.nextInt(1+unbreak);
        // Experience ranges: deexp 3..7, cexp 0..2, rexp 1..5, iglexp 2..5.
        int deexp = random.nextInt(5)+3;
        int cexp = random.nextInt(3);
        int rexp = random.nextInt(5)+1;
        int iglexp = random.nextInt(4)+2;
        int fortune = tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
        // Redstone gives 4..5+fortune; with Fortune II, nextInt(4)+4 gives 4..7. rdrop20 uses
        // maxLvl instead of fortune.
        int rdrop = random.nextInt(2+fortune)+4;
        int rdrop20 = random.nextInt(2+maxLvl)+4;
        // Diamond, iron, gold, emerald and coal give 1..1+fortune; with Fortune III that is 1..4.
        int deigcdrop = random.nextInt(1+fortune)+1;
        int deigcdrop20 = random.nextInt(1+maxLvl)+1;
        // Lapis with the tool's own level is 4..8+fortune. At the cap it is 4..8+maxLvl.
        int ldrop = random.nextInt(5+fortune)+4;
        int ldrop20 = random.nextInt(5+maxLvl)+4;
        // Count for blocks that drop themselves; it is 1 whenever the tool has no Fortune.
        int amount = random.nextInt(1+fortune)+1;
    	
        // Fetched and colorized on every break, although only the full-inventory branch shows it.
        String fullInv = colorize(getConfig().getString("fullInvMessage"));
        
    	// durability counts damage taken, and these thresholds are each pickaxe's maximum. A
    	// pickaxe at or past its maximum makes the handler do nothing, and the event proceeds
    	// untouched.
    	if ((material.equals(Material.DIAMOND_PICKAXE) && durability >= 1561) || (material.equals(Material.IRON_PICKAXE) && durability >= 250) || (material.equals(Material.GOLD_PICKAXE) && durability >= 32) || (material.equals(Material.STONE_PICKAXE) && durability >= 131) || (material.equals(Material.WOOD_PICKAXE) && durability >= 59)) {
    		
		// Do Nothing
		
	} else if (player.getInventory().firstEmpty() == -1 && player.getGameMode() == GameMode.SURVIVAL && getWorldGuard().canBuild(player, block) && configWorld.contains(world)) {
		// Reached when no slot is empty, in survival, with build rights, in a listed world;
		// canHarvest is not checked here. The block is cleared and no item is given. Only the
		// first break in a cooldown shows the title.
		if (!(titledPlayers.contains(player))) {
			// Fade-in 10, stay 40 and fade-out 10 ticks add up to the 60-tick delay of the removal
			// task below.
			TitleAPI.sendTitle(player, 10, 40, 10, fullInv, "");
			titledPlayers.add(player);
    		block.setType(Material.AIR);
			// The task runs on the main server thread, the same thread that handles block breaks,
			// so the list is never touched from two threads at once.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				public void run() {
					titledPlayers.remove(player);
				}
			},60L);
		}else {
			// Breaks during the cooldown clear the block silently, with no title and no item.
			block.setType(Material.AIR);
		}
	} else if (player.getGameMode() == GameMode.SURVIVAL && getWorldGuard().canBuild(player, block) && configWorld.contains(world) && canHarvest(blType, material) && (blType != Material.LEAVES && blType != Material.LEAVES_2 && blType != Material.DEAD_BUSH && blType != Material.YELLOW_FLOWER && blType != Material.RED_ROSE)) {
    		// This branch needs survival, build rights, a listed world, a tool good enough per
    		// canHarvest, and a block other than leaves, dead bush or flowers; any other case
    		// falls through with the break untouched. The listener clears the block itself and
    		// does not cancel the event.
    		if (tool.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS) && !(tool.containsEnchantment(Enchantment.DURABILITY))) {
    			// At or above the cap the counts use maxLvl; with maxLvl 3 and Fortune V, diamond
    			// ore gives 1..4 rather than 1..6.
    			if (fortune >= maxLvl) {
    				if (blType == Material.DIAMOND_ORE) {
    					// Iron and gold ore give ingots rather than ore blocks. Emerald, diamond
    					// and coal follow the same 1..1+level count.
    					player.getInventory().addItem(new ItemStack (Material.DIAMOND, deigcdrop20));
    					block.setType(Material.AIR);
						player.giveExp(deexp);
						// Fortune without Unbreaking adds one wear on every break.
						tool.setDurability((short) (durability + 1));
    				}else if (blType == Material.IRON_ORE) {
    					player.getInventory().addItem(new ItemStack (Material.IRON_INGOT, deigcdrop20));
    					block.setType(Material.AIR);
						player.giveExp(iglexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.GOLD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.GOLD_INGOT, deigcdrop20));
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.EMERALD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.EMERALD, deigcdrop20));
						block.setType(Material.AIR);
						player.giveExp(deexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.REDSTONE_ORE || blType == Material.GLOWING_REDSTONE_ORE) {
						player.getInventory().addItem(new ItemStack (Material.REDSTONE, rdrop20));
						block.setType(Material.AIR);
						player.giveExp(rexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.COAL_ORE) {
						player.getInventory().addItem(new ItemStack (Material.COAL, deigcdrop20));
						block.setType(Material.AIR);
						player.giveExp(cexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.LAPIS_ORE) {
						for (int lapz = 0; lapz < ldrop20; lapz++) {
							// Lapis is ink sack with data 4 and a white "Lapis Lazuli" display
							// name, added one item per pass, so ldrop20 passes make ldrop20 items.
							player.getInventory().addItem(setOption(Material.INK_SACK, (short) 4, 1, ChatColor.WHITE + "Lapis Lazuli", ""));
						}
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						tool.setDurability((short) (durability + 1));
					}else {
						// Blocks not listed above give themselves back. The data byte is widened
						// to short and keeps the variant, and amount 1..1+fortune means stone
						// broken with Fortune II gives 1..3 stone.
						player.getInventory().addItem(setOption(blType, blockData, amount, "", ""));
						block.setType(Material.AIR);
						tool.setDurability((short) (durability + 1));
					}
    			}else {
	    			// Below the cap, the tool's own Fortune level drives every count.
	    			if (blType == Material.DIAMOND_ORE) {
	    				player.getInventory().addItem(new ItemStack (Material.DIAMOND, deigcdrop));
	    				block.setType(Material.AIR);
						player.giveExp(deexp);
						tool.setDurability((short) (durability + 1));
	    			}else if (blType == Material.IRON_ORE) {
	    				player.getInventory().addItem(new ItemStack (Material.IRON_INGOT, deigcdrop));
	    				block.setType(Material.AIR);
						player.giveExp(iglexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.GOLD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.GOLD_INGOT, deigcdrop));
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.EMERALD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.EMERALD, deigcdrop));
						block.setType(Material.AIR);
						player.giveExp(deexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.REDSTONE_ORE || blType == Material.GLOWING_REDSTONE_ORE) {
						player.getInventory().addItem(new ItemStack (Material.REDSTONE, rdrop));
						block.setType(Material.AIR);
						player.giveExp(rexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.COAL_ORE) {
						player.getInventory().addItem(new ItemStack (Material.COAL, deigcdrop));
						block.setType(Material.AIR);
						player.giveExp(cexp);
						tool.setDurability((short) (durability + 1));
					}else if (blType == Material.LAPIS_ORE) {
						for (int lapz = 0; lapz < ldrop; lapz++) {
							player.getInventory().addItem(setOption(Material.INK_SACK, (short) 4, 1, ChatColor.WHITE + "Lapis Lazuli",""));
						}
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						tool.setDurability((short) (durability + 1));
					}else {
						player.getInventory().addItem(setOption(blType, blockData, amount, "", ""));
						block.setType(Material.AIR);
						tool.setDurability((short) (durability + 1));
					}
    			}
    		}else if (tool.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS) && tool.containsEnchantment(Enchantment.DURABILITY)) {
    			
    			// The same drops as Fortune alone, but wear applies only when the Unbreaking roll
    			// lands on 1.
    			if (fortune >= maxLvl) {
    				if (blType == Material.DIAMOND_ORE) {
    					player.getInventory().addItem(new ItemStack (Material.DIAMOND, deigcdrop20));
    					block.setType(Material.AIR);
						player.giveExp(deexp);
						// With Unbreaking II the roll is 0, 1 or 2, so the pickaxe wears on about
						// one break in three.
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
    				}else if (blType == Material.IRON_ORE) {
    					player.getInventory().addItem(new ItemStack (Material.IRON_INGOT, deigcdrop20));
    					block.setType(Material.AIR);
						player.giveExp(iglexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.GOLD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.GOLD_INGOT, deigcdrop20));
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.EMERALD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.EMERALD, deigcdrop20));
						block.setType(Material.AIR);
						player.giveExp(deexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.REDSTONE_ORE || blType == Material.GLOWING_REDSTONE_ORE) {
						player.getInventory().addItem(new ItemStack (Material.REDSTONE, rdrop20));
						block.setType(Material.AIR);
						player.giveExp(rexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.COAL_ORE) {
						player.getInventory().addItem(new ItemStack (Material.COAL, deigcdrop20));
						block.setType(Material.AIR);
						player.giveExp(cexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.LAPIS_ORE) {
						for (int lapz = 0; lapz < ldrop20; lapz++) {
							player.getInventory().addItem(setOption(Material.INK_SACK, (short) 4, 1, ChatColor.WHITE + "Lapis Lazuli", ""));
						}
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else {
						player.getInventory().addItem(setOption(blType, blockData, amount, "", ""));
						block.setType(Material.AIR);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}
    			}else {
	    			if (blType == Material.DIAMOND_ORE) {
	    				player.getInventory().addItem(new ItemStack (Material.DIAMOND, deigcdrop));
	    				block.setType(Material.AIR);
						player.giveExp(deexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
	    			}else if (blType == Material.IRON_ORE) {
	    				player.getInventory().addItem(new ItemStack (Material.IRON_INGOT, deigcdrop));
	    				block.setType(Material.AIR);
						player.giveExp(iglexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.GOLD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.GOLD_INGOT, deigcdrop));
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.EMERALD_ORE) {
						player.getInventory().addItem(new ItemStack (Material.EMERALD, deigcdrop));
						block.setType(Material.AIR);
						player.giveExp(deexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.REDSTONE_ORE || blType == Material.GLOWING_REDSTONE_ORE) {
						player.getInventory().addItem(new ItemStack (Material.REDSTONE, rdrop));
						block.setType(Material.AIR);
						player.giveExp(rexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.COAL_ORE) {
						player.getInventory().addItem(new ItemStack (Material.COAL, deigcdrop));
						block.setType(Material.AIR);
						player.giveExp(cexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else if (blType == Material.LAPIS_ORE) {
						for (int lapz = 0; lapz < ldrop; lapz++) {
							player.getInventory().addItem(setOption(Material.INK_SACK, (short) 4, 1, ChatColor.WHITE + "Lapis Lazuli", ""));
						}
						block.setType(Material.AIR);
						player.giveExp(iglexp);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}else {
						player.getInventory().addItem(setOption(blType, blockData, amount, "", ""));
						block.setType(Material.AIR);
						if (damage == 1) {
							tool.setDurability((short) (durability + 1));
						}
					}
    			}
    		}else if (tool.containsEnchantment(Enchantment.DURABILITY)) {
    			// Unbreaking without Fortune gives fixed counts: one of each ore item and five
    			// redstone. Wear still depends on the roll.
    			if (blType == Material.DIAMOND_ORE) {
    				player.getInventory().addItem(new ItemStack (Material.DIAMOND, 1));
    				block.setType(Material.AIR);
					player.giveExp(deexp);
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
    			}else if (blType == Material.IRON_ORE) {
    				player.getInventory().addItem(new ItemStack (Material.IRON_INGOT, 1));
    				block.setType(Material.AIR);
					player.giveExp(iglexp);
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
				}else if (blType == Material.GOLD_ORE) {
					player.getInventory().addItem(new ItemStack (Material.GOLD_INGOT, 1));
					block.setType(Material.AIR);
					player.giveExp(iglexp);
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
				}else if (blType == Material.EMERALD_ORE) {
					player.getInventory().addItem(new ItemStack (Material.EMERALD, 1));
					block.setType(Material.AIR);
					player.giveExp(deexp);
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
				}else if (blType == Material.REDSTONE_ORE || blType == Material.GLOWING_REDSTONE_ORE) {
					// A fixed five redstone here, against the 4..5+fortune roll of the Fortune
					// branches.
					player.getInventory().addItem(new ItemStack (Material.REDSTONE, 5));
					block.setType(Material.AIR);
					player.giveExp(rexp);
					
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
				}else if (blType == Material.COAL_ORE) {
					player.getInventory().addItem(new ItemStack (Material.COAL, 1));
					block.setType(Material.AIR);
					player.giveExp(cexp);
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
				}else if (blType == Material.LAPIS_ORE) {
					// Fortune is absent in this branch, so getEnchantmentLevel gives 0 and the
					// loop adds one lapis.
					for (int lapz = 0; lapz < fortune+1; lapz++) {
						player.getInventory().addItem(setOption(Material.INK_SACK, (short) 4, 1, ChatColor.WHITE + "Lapis Lazuli", ""));
					}
					block.setType(Material.AIR);
					player.giveExp(iglexp);
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
				}else {
					// amount is 1 here, since nextInt(1)+1 with no Fortune is always 1.
					player.getInventory().addItem(setOption(blType, blockData, amount, "", ""));
					block.setType(Material.AIR);
					if (damage == 1) {
						tool.setDurability((short) (durability + 1));
					}
				}
    		}else {
    			// No relevant enchantment: fixed counts as in the Unbreaking-only branch, and
    			// every break adds one wear.
    			if (blType == Material.DIAMOND_ORE) {
    				player.getInventory().addItem(new ItemStack (Material.DIAMOND, 1));
    				block.setType(Material.AIR);
					player.giveExp(deexp);
					tool.setDurability((short) (durability + 1));
				}else if (blType == Material.IRON_ORE) {
    				player.getInventory().addItem(new ItemStack (Material.IRON_INGOT, 1));
    				block.setType(Material.AIR);
					player.giveExp(iglexp);
					tool.setDurability((short) (durability + 1));
				}else if (blType == Material.GOLD_ORE) {
					player.getInventory().addItem(new ItemStack (Material.GOLD_INGOT, 1));
					block.setType(Material.AIR);
					player.giveExp(iglexp);
					tool.setDurability((short) (durability + 1));
				}else if (blType == Material.EMERALD_ORE) {
					player.getInventory().addItem(new ItemStack (Material.EMERALD, 1));
					block.setType(Material.AIR);
					player.giveExp(deexp);
					tool.setDurability((short) (durability + 1));
				}else if (blType == Material.REDSTONE_ORE || blType == Material.GLOWING_REDSTONE_ORE) {
					player.getInventory().addItem(new ItemStack (Material.REDSTONE, 5));
					block.setType(Material.AIR);
					player.giveExp(rexp);
					tool.setDurability((short) (durability + 1));
				}else if (blType == Material.COAL_ORE) {
					player.getInventory().addItem(new ItemStack (Material.COAL, 1));
					block.setType(Material.AIR);
					player.giveExp(cexp);
					tool.setDurability((short) (durability + 1));
				}else if (blType == Material.LAPIS_ORE) {
					for (int lapz = 0; lapz < fortune+1; lapz++) {
						player.getInventory().addItem(setOption(Material.INK_SACK, (short) 4, 1, ChatColor.WHITE + "Lapis Lazuli", ""));
					}
					block.setType(Material.AIR);
					player.giveExp(iglexp);
					tool.setDurability((short) (durability + 1));
				}else {
					player.getInventory().addItem(setOption(blType, blockData, amount, "", ""));
					block.setType(Material.AIR);
					// Only an item that can be damaged wears; for wool or dye the value is its variant.
					if (material.getMaxDurability() > 0) {
						tool.setDurability((short) (durability + 1));
					}
				}
    		}
    	}
    }
    
    /**
     * Builds a stack of amount items with dura as its damage or variant value. The display name is
     * always set, even to an empty string. Lore is added only when code is non-empty, one line per
     * '|'-separated part. A null code throws at code.equals.
     */
    public static ItemStack setOption(Material material, short dura, int amount, String name, String code) {
    	ItemStack finalItem = new ItemStack(material, amount, dura);
    	ItemMeta im = finalItem.getItemMeta();
    	im.setDisplayName(name);
    	if (!code.equals("")) {
    		ArrayList<String> lore = new ArrayList<String>();
    		if (code.contains("|")) {
    			// The pipe is escaped because split takes a regular expression, where a bare "|"
    			// means alternation. Trailing empty parts are dropped, so "a|b|" gives two lore
    			// lines.
    			for (String line : code.split("\\|")) {
    				lore.add(line);
    			}
    		}else {
    			lore.add(code);
    		}
    		im.setLore(lore);
    	}
    	// getItemMeta returns a copy, so the name and lore reach the stack only through this
    	// setItemMeta call.
    	finalItem.setItemMeta(im);
    	return finalItem;
    }

    /**
     * Whether the tool can mine the block, as in the game: coal ore needs a pickaxe, iron and lapis
     * ore a stone one, the other ores an iron one. Any other block needs no particular tool.
     */
    public static boolean canHarvest(Material blType, Material tool) {
    	// Required tier: 1 for coal, 2 for iron and lapis, 3 for gold, diamond, emerald and
    	// redstone, 0 for everything else.
    	int need = blType == Material.COAL_ORE ? 1 : (blType == Material.IRON_ORE || blType == Material.LAPIS_ORE) ? 2 : (blType == Material.GOLD_ORE || blType == Material.DIAMOND_ORE || blType == Material.EMERALD_ORE || blType == Material.REDSTONE_ORE || blType == Material.GLOWING_REDSTONE_ORE) ? 3 : 0;
    	// Gold ranks with wood, and any non-pickaxe counts as 0. A stone pickaxe (2) on diamond
    	// ore (3) returns false, which sends the handler down no branch; a bare hand on dirt gives
    	// 0 >= 0, which is true.
    	int tier = tool == Material.DIAMOND_PICKAXE ? 4 : tool == Material.IRON_PICKAXE ? 3 : tool == Material.STONE_PICKAXE ? 2 : (tool == Material.WOOD_PICKAXE || tool == Material.GOLD_PICKAXE) ? 1 : 0;
    	return tier >= need;
    }
            
    /**
     * Only players get a reply; any other sender gets nothing. Dispatch compares the label the
     * sender typed, ignoring case.
     */
    @Override
   public boolean onCommand(final CommandSender sender, Command cmd, String commandLabel, String[] args) {
           if(sender instanceof Player) {
                   final Player player = (Player) sender;
                   String world = player.getWorld().getName();
                   String configWorld = getConfig().getString("Worlds");
                   if (commandLabel.equalsIgnoreCase("worldname")) {
                	   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + ChatColor.GREEN + world);
                   }else if (commandLabel.equalsIgnoreCase("worldlist")) {
                	   // Prints the raw "Worlds" string exactly as it is stored in config.
                	   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + ChatColor.GREEN + configWorld);
                   }else if (commandLabel.equalsIgnoreCase("galnotra")) {
                           if(args.length == 1) {
	                           if(args[0].equalsIgnoreCase("reload")) {
	                                   // reloadConfig rereads the file from disk.
	                                   // saveDefaultConfig then writes the bundled default only if
	                                   // the file is missing.
	                                   this.reloadConfig();
	           						   this.saveDefaultConfig();
	           						   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + ChatColor.GREEN + "Reloaded!");
	                           }else if (args[0].equalsIgnoreCase("help")) {
	                        	   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + ChatColor.GREEN + "/galnotra" + ChatColor.GOLD + " reload/help");
	                        	   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + ChatColor.GREEN + "/worldname - " + ChatColor.GOLD + "Give the world's name you currently in");
	                        	   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + ChatColor.GREEN + "/worldlist - " + ChatColor.GOLD + "List all worlds compatible with GalnoTra");
	                           }else if (args[0].equalsIgnoreCase("version")) {
	                        	   // The version comes from the plugin's description, not from
	                        	   // config.
	                        	   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + ChatColor.GREEN + "Version: " + ChatColor.GOLD + this.getDescription().getVersion());
	                           }
	                           else {
	                                   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + "Usage: /galnotra reload/help/version");
	                           }
                           }
                           else {
                                   player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "GalnoTra" + ChatColor.RED + "] " + "Usage: /galnotra reload/help/version");
                           }
                   }
           }
           // Returning true on every path stops Bukkit from printing the command's usage text.
           return true;
   }
                            
}
