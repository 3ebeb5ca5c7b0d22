// Stand-in for the real server's Bukkit API (1.8): a player known by name and UUID, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();
}
