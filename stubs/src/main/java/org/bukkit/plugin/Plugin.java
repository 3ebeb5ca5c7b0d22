// Stand-in for the real server's Bukkit API (1.8): a plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
