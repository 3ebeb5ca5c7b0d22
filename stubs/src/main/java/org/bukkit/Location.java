// Stand-in for the real server's Bukkit API (1.8): a place, as a plain value: world name, x, y, z.
package org.bukkit;

public class Location {
	public final String world;
	public final double x, y, z;

	public Location(String world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return world + " " + x + " " + y + " " + z;
	}
}
