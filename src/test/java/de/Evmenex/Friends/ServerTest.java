/*
 * Base of the plug-in tests. Before each test it deletes plugins/ and usercache.yml, then starts a
 * Server on ../classes that prints to one shared buffer. Tests send console lines with run() and
 * match the printed text with has() and hasNot(). Config and data files are read and written
 * straight from disk.
 */
package de.Evmenex.Friends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;

/**
 * Starts the stand-in server in target/server, from an empty plugins/ folder, with the plug-in from
 * target/classes, and drives it with console lines.
 */
public abstract class ServerTest {
	/**
	 * The chat prefix as printed, with colour codes already translated.
	 */
	static final String P = "§e[§dFriends§e] §r";
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private PrintStream out;
	Server server;

	@Before
	public void start() throws IOException {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				// Reverse order deletes each file before its folder, since File.delete fails on a
				// folder that is not empty.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		new File("usercache.yml").delete();
		// Autoflush makes each line reach the buffer before printed() reads it.
		out = new PrintStream(bytes, true, "UTF-8");
		restart();
	}

	void restart() {
		// Keeps plugins/ and the buffer, so a restarted server sees the saved files and output
		// keeps adding up.
		server = new Server(out, new File("../classes"));
	}

	String printed() {
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Runs the console lines and gives back what they printed. */
	String run(String... lines) {
		// Marks the current end of the output. For example, if 120 characters were printed before,
		// only the text from index 120 onward is returned.
		int from = printed().length();
		for (String line : lines) {
			server.console(line);
		}
		return printed().substring(from);
	}

	void befriend(String a, String b) {
		run(a + " /f add " + b, b + " /f accept " + a);
	}

	/** Sets Friends.KEY in plugins/Friends/config.yml, then reloads. */
	String config(String key, Object value) {
		File file = new File("plugins/Friends/config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set("Friends." + key, value);
		try {
			cfg.save(file);
		} catch (IOException e) {
			// A failed save fails the test.
			throw new AssertionError(e);
		}
		return run("reload");
	}

	static YamlConfiguration data() {
		return YamlConfiguration.loadConfiguration(new File("plugins/Friends/Util/Friends.yml"));
	}

	static String id(String name) {
		// A name-based UUID of "OfflinePlayer:" + name, the same key under which Friends.yml
		// stores that player.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	static String said(String player, String message) {
		// For example, said("Bob", "hi") gives "[Bob] " + P + "hi", the form in which a player's
		// received messages are printed.
		return "[" + player + "] " + P + message;
	}

	static String hand(String player) {
		ItemStack item = Bukkit.getPlayer(player).getItemInHand();
		return item == null ? null : item.getItemMeta().getDisplayName();
	}

	static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue("no \"" + part + "\" in:\n" + out, out.contains(part));
		}
	}

	static void hasNot(String out, String part) {
		assertFalse("\"" + part + "\" in:\n" + out, out.contains(part));
	}
}
