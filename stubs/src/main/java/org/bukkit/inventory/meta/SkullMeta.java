// Stand-in for the real server's Bukkit API (1.8): a head's meta, with the player it shows.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}
}
