// Stand-in for the real server's connection to a player (Minecraft 1.8): the player receives each packet's JSON.
package net.minecraft.server.v1_8_R3;

import org.bukkit.command.CommandSender;

public class PlayerConnection {
	private final CommandSender player;

	public PlayerConnection(CommandSender player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutChat packet) {
		player.sendMessage(packet.toString());
	}
}
