// Stand-in for the real server's Bukkit API (1.8): loads a YAML file; a missing one loads empty, as on the real server.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.yaml.load(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
