// Stand-in for the real server's Bukkit API (1.8): a human, who clicks in inventories.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
}
