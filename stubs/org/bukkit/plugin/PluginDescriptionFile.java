// Stand-in for Bukkit's plugin description: name, main, version and commands, read from plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream pluginYml) {
		yml = new Yaml().load(pluginYml);
	}

	public String getName() {
		return yml.get("name").toString();
	}

	public String getMain() {
		return yml.get("main").toString();
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	/** Each declared command with its settings (description, usage); empty when none. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yml.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
	}
}
