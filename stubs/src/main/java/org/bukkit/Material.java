// Stand-in for the real server's Bukkit API (1.8): the materials the plug-in and its default config name, with their 1.8 ids.
package org.bukkit;

public enum Material {
	WOOL(35), REDSTONE_BLOCK(152), STAINED_GLASS_PANE(160), BARRIER(166), IRON_DOOR(330), BOOK(340), ENDER_PEARL(368), SKULL_ITEM(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		// Only these eight ids resolve here; Bukkit 1.8 knows every id.
		return null;
	}
}
