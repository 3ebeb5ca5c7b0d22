// Stand-in for the real server's chat component (Minecraft 1.8): JSON text, checked with Gson.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public class IChatBaseComponent {
	private final String json;

	private IChatBaseComponent(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json;
	}

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			// Only checks the JSON parses and keeps it as text; Minecraft's builds components.
			JsonParser.parseString(json);
			return new IChatBaseComponent(json);
		}
	}
}
