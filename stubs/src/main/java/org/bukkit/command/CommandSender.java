// Stand-in for the real server's Bukkit API (1.8): who sends a command and reads the answers.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
