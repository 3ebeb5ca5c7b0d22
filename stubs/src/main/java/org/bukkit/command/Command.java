// Stand-in for the real server's Bukkit API (1.8): a command.
package org.bukkit.command;

public class Command {
}
