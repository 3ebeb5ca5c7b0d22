// Stand-in for the real server's Bukkit API (1.8): a thing in a world.
package org.bukkit.entity;

public interface Entity {
}
