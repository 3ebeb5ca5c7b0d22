// Stand-in for the real server's offline player (CraftBukkit 1.8): equal to any player of the same UUID.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class CraftOfflinePlayer implements OfflinePlayer {
	private final String name;
	private final UUID id;

	public CraftOfflinePlayer(String name, UUID id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof OfflinePlayer && ((OfflinePlayer) other).getUniqueId().equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
