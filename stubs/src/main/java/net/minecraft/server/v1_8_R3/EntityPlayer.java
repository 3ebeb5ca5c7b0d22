// Stand-in for the real server's player entity (Minecraft 1.8): the way to its connection.
package net.minecraft.server.v1_8_R3;

import org.bukkit.command.CommandSender;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(CommandSender player) {
		playerConnection = new PlayerConnection(player);
	}
}
