// Stand-in for the real server's chat packet (Minecraft 1.8).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
	private final IChatBaseComponent component;

	public PacketPlayOutChat(IChatBaseComponent component) {
		this.component = component;
	}

	@Override
	public String toString() {
		return component.toString();
	}
}
