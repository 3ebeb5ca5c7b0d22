// Stand-in for the real server's Bukkit API (1.8): a thin wrapper handing a YAML file's values to bspfsystems' YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions;

/**
 * Concrete here, unlike Bukkit's abstract FileConfiguration. Each call is handed to the wrapped
 * yaml.
 */
public class FileConfiguration {
	final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();

	public String getString(String path) {
		return yaml.getString(path);
	}

	public boolean getBoolean(String path) {
		return yaml.getBoolean(path);
	}

	public List<String> getStringList(String path) {
		return yaml.getStringList(path);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return yaml.getConfigurationSection(path);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public void addDefault(String path, Object value) {
		yaml.addDefault(path, value);
	}

	public YamlConfigurationOptions options() {
		return yaml.options();
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		yaml.save(file);
	}
}
