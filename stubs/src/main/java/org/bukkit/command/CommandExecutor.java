// Stand-in for the real server's Bukkit API (1.8): runs a plug-in's command.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
