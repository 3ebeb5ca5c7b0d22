/*
 * Checks start-up: the files the first start writes, how an outdated config is replaced, the
 * update banner against a local RSS feed, and the language of the messages.
 */
package de.Evmenex.Friends;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class StartTest extends ServerTest {

	@Test
	public void theFirstStartWritesItsFilesReloadsAndRegisters() {
		String start = printed();
		for (String file : new String[] { "config.yml", "Messages/DE.yml", "Messages/EN.yml" }) {
			assertTrue(file, new File("plugins/Friends", file).exists());
		}
		// Splitting with limit -1 gives one more piece than there are matches. Three pieces means
		// the plug-in was enabled twice during the first start.
		assertEquals(start, 2, start.split("Enabling Friends v1.0", -1).length - 1);
		has(start, "Version: §c1.0", "Plugin loaded!");
		has(run("join Alice", "Alice /friend list"), said("Alice", "§cYou haven't a friend!"));
	}

	@Test
	public void anOldConfigWithoutHitToInviteIsReplaced() throws Exception {
		File config = new File("plugins/Friends/config.yml");
		// An old config without HitToInvite, which the reload must replace with one containing it.
		Files.write(config.toPath(), "Friends:\n  Prefix: '&7[Old]'\n  Language: EN\n".getBytes(UTF_8));
		has(run("reload"), "Plugin loaded!");
		has(new String(Files.readAllBytes(config.toPath()), UTF_8), "HitToInvite: true");
		has(run("join Alice", "Alice /f list"), said("Alice", "§cYou haven't a friend!"));
	}

	@Test
	public void theBannerTellsOfANewVersionOnlyWhenTheFeedsNewestDiffers() throws Exception {
		String[] title = { "Friends v1.1" };
		// Port 0 takes a free port.
		HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		feed.createContext("/", exchange -> {
			byte[] rss = ("<rss><channel><item><title>" + title[0] + "</title></item></channel></rss>").getBytes(UTF_8);
			exchange.sendResponseHeaders(200, rss.length);
			exchange.getResponseBody().write(rss);
			exchange.close();
		});
		feed.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The proxy settings send the plug-in's HTTP request to this local server, which answers
		// every path with the same feed.
		System.setProperty("http.proxyPort", "" + feed.getAddress().getPort());
		try {
			has(config("CheckForUpdates", true), "A new version of this plugin is available!", "An update is recommended");
			// Stripping all but digits and dots leaves "1.0", which equals the running version, so
			// no banner is shown.
			title[0] = "Friends v1.0";
			hasNot(run("reload"), "new version");
			title[0] = "Friends v1.1";
			// With the feed down, the check fails and counts as "no update", and the plug-in still
			// loads.
			feed.stop(0);
			String unread = run("reload");
			has(unread, "Plugin loaded!");
			hasNot(unread, "new version");
		} finally {
			feed.stop(0);
			// Clearing the proxy settings keeps later tests from reaching the stopped feed.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void messagesComeInTheConfiguredLanguage() {
		run("join Alice");
		config("Language", "DE");
		has(run("Alice /f list"), said("Alice", "§cDu hast noch keine Freunde!"));
		config("Language", "FR");
		// An unknown language gives this English message instead of failing.
		has(run("Alice /f list"), said("Alice", "§cUnsupported language!"));
	}
}
