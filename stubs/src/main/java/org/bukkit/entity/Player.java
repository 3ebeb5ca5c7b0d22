// Stand-in for the real server's Bukkit API (1.8): an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
	void openInventory(Inventory inventory);

	void closeInventory();

	/**
	 * Returns void here, while Bukkit's teleport returns a boolean.
	 */
	void teleport(Location location);

	Location getLocation();

	Inventory getInventory();

	ItemStack getItemInHand();

	boolean performCommand(String command);
}
