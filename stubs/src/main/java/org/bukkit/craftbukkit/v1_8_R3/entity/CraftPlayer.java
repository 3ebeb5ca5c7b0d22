// Stand-in for the real server's player (CraftBukkit 1.8): what the player sees is printed as "[NAME] ...".
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftOfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftOfflinePlayer implements Player {
	private final PrintStream out;
	private final EntityPlayer handle = new EntityPlayer(this);
	private final Inventory inventory = new Inventory(36, "container.inventory");
	private Inventory openInventory;
	private Location location = new Location("world", 0, 64, 0);

	public CraftPlayer(String name, UUID id, PrintStream out) {
		super(name, id);
		this.out = out;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public void sendMessage(String message) {
		out.println("[" + getName() + "] " + message);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	/**
	 * Unlike CraftBukkit, no InventoryOpenEvent is fired.
	 */
	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
		out.println("[" + getName() + "] opens \"" + inventory.getTitle() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				String name = item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : "";
				out.println("  " + slot + ": " + item.getType() + ":" + item.getDurability() + " \"" + name + "\"");
			}
		}
	}

	public void closeInventory() {
		if (openInventory != null) {
			Inventory closed = openInventory;
			openInventory = null;
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
		}
	}

	/**
	 * Unlike CraftBukkit, no cancellable PlayerTeleportEvent comes first.
	 */
	public void teleport(Location to) {
		boolean otherWorld = !to.world.equals(location.world);
		location = to;
		out.println("[" + getName() + "] teleported to " + to);
		if (otherWorld) {
			Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		}
	}

	public Location getLocation() {
		return location;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Always slot 0, unlike Bukkit, where it follows the selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}
}
