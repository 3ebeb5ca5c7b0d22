// Stand-in for the real server's Bukkit API (1.8): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
