// Stand-in for the Minecraft server that loads plugins: its plugin manager, scheduler and command dispatch.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	/** The new server becomes Bukkit's server. */
	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Creates the class that plugin.yml's main names, hands it its description, this server and plugins/name, then enables it. */
	public JavaPlugin loadPlugin(InputStream pluginYml) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(pluginYml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		pluginManager.addPlugin(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Runs a typed command line, such as "/galnotra help", through the plugin whose plugin.yml declares the command. */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").split(" +");
		String label = words[0], name = label.toLowerCase();
		for (Plugin plugin : pluginManager.getPlugins()) {
			Map<String, Map<String, Object>> commands = plugin.getDescription().getCommands();
			if (commands.containsKey(name)) {
				if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length))) {
					Object usage = commands.get(name) == null ? null : commands.get(name).get("usage");
					sender.sendMessage((usage == null ? "/<command>" : usage.toString()).replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}
}
