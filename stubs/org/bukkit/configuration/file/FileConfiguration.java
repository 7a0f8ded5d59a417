// Stand-in for Bukkit's YAML configuration: the values of a file, with defaults for the keys it lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration(File file, InputStream defaultsYml) {
		try {
			if (file.exists())
				putAll(values, Files.newInputStream(file.toPath()));
			if (defaultsYml != null)
				putAll(defaults, defaultsYml);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void putAll(Map<String, Object> into, InputStream yml) throws IOException {
		try (InputStream in = yml) {
			Object map = new Yaml().load(in);
			if (map instanceof Map)
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet())
					into.put(String.valueOf(entry.getKey()), entry.getValue());
		}
	}

	public FileConfiguration options() {
		return this;
	}

	/** When true, the defaults fill in the keys that the file lacks. */
	public FileConfiguration copyDefaults(boolean copy) {
		if (copy)
			for (Map.Entry<String, Object> entry : defaults.entrySet())
				if (!values.containsKey(entry.getKey()))
					values.put(entry.getKey(), entry.getValue());
		return this;
	}

	/**
	 * A dotted path reaches nothing here, as only top-level keys are kept, unlike Bukkit, which
	 * follows it into nested sections.
	 */
	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
