// Stand-in for the real server's Bukkit API (1.8): a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener {
}
