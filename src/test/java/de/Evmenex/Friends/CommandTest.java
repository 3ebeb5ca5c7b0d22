/*
 * Drives the /f command through console lines for players who join, quit and answer requests. It
 * checks the chat each player is sent and the friend lists saved in Friends.yml. run() returns
 * only what its own lines printed, so each has() checks what those lines caused. Player state
 * carries over between run() calls within one test but not into the next, because ServerTest
 * empties plugins/ before each test.
 */
package de.Evmenex.Friends;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CommandTest extends ServerTest {

	@Test
	public void helpListsTheCommands() {
		// Plain /f prints the command list. An extra word after help gets the usage hint instead.
		has(run("join Alice", "Alice /f"), said("Alice", "§3  /f add <player>"), said("Alice", "§3  /f accept [playername]"), said("Alice", "§3  /f list"));
		has(run("Alice /f help x"), said("Alice", "§c--> /friends help"));
		// A line with no player name runs as the console. The whole output must be exactly this
		// refusal, with no "[name]" tag.
		assertEquals(P + "§cOnly players can perform this command!\n", run("f help"));
	}

	@Test
	public void aRequestComesWithButtons() {
		// With the default config, the request reaches Bob as chat JSON sent through his
		// connection.
		String out = run("join Alice", "join Bob", "Alice /f add Bob");
		has(out, said("Bob", "§3Alice §ahas send you a friend-request!"), said("Alice", "§aYou send §3Bob §aa friend-request!"));
		for (String button : new String[] { "Accept] §f<<", "/friends accept Alice", "/friends deny Alice", "/friends block Alice" }) {
			// Each clickable part (label, accept, deny, block command) must appear beside the JSON
			// line that starts with the prefix.
			has(out, "[Bob] {\"text\":\"" + P + " \",\"extra\":[{\"text\":\"§f>> ", button);
		}
		has(run("Alice /f add"), said("Alice", "§c--> /f add [player]"));
	}

	@Test
	public void theCommandsFor17SendTheRequestAsText() {
		// With ServerVersionR2 off, the request is written as plain text lines and no JSON is
		// sent.
		config("ServerVersionR2", false);
		String out = run("join Alice", "join Bob", "Alice /f add Bob");
		has(out, said("Bob", "   §c/friend accept Alice"), said("Bob", "   §c/friend block Alice"));
		hasNot(out, "{\"text\"");
		// A request sent as text can still be accepted by command.
		has(run("Bob /f accept Alice", "Alice /f list"), said("Alice", "Bob, "));
	}

	@Test
	public void requestsAreRefused() {
		run("join Alice", "join Bob", "join Carol", "join Dave");
		// Eve never joined, so she counts as offline.
		has(run("Alice /f add Eve"), said("Alice", "§cThis player isn't online at the time!"));
		// The lower-case name still matches the sender, so the self check ignores case.
		has(run("Alice /f add alice"), said("Alice", "§cYou can't send yourself a friend-request!"));
		has(run("Alice /f add Bob", "Alice /f add Bob"), said("Alice", "§cYou have already send a request to this player!"));
		has(run("Bob /f accept Alice", "Alice /f add Bob"), said("Alice", "§cThis player is already your friend!"));
		has(run("Carol /f add Bob", "Bob /f block Carol", "Carol /f add Bob"), said("Carol", "§cYou can't send this player requests!"));
		has(run("Bob /f add Carol"), said("Bob", "§cYou can't send this player requests!"));
		// Slot 48 of Dave's menu turns his requests off, which gives this message rather than the
		// block message.
		has(run("Dave rightclick", "Dave click 48", "Alice /f add Dave"), said("Alice", "§cYou can't add this player!"));
	}

	@Test
	public void acceptMakesFriendsBothWaysAndSavesThem() {
		String out = run("join Alice", "join Bob", "Alice /f add Bob", "Bob /f accept Alice");
		has(out, said("Alice", "§3Bob §ahas accepted your request!"), said("Bob", "§aYou have accepted the request by §3Alice§a!"));
		// Friends.yml keys and lists hold UUIDs, not names, so id() builds the expected values.
		assertEquals(Arrays.asList(id("Bob")), data().getStringList("Friends." + id("Alice") + ".Friends"));
		assertEquals(Arrays.asList(id("Alice")), data().getStringList("Friends." + id("Bob") + ".Friends"));
	}

	@Test
	public void answersNeedARequestFromThatPlayer() {
		run("join Alice", "join Bob", "join Carol");
		for (String answer : new String[] { "accept", "deny", "block" }) {
			// With no request at all, each answer gets the "any request" message. Compare the
			// second loop, where a request exists but from someone else.
			has(run("Bob /f " + answer + " Alice"), said("Bob", "§cYou don't have any request at the time!"));
		}
		run("Alice /f add Bob");
		for (String answer : new String[] { "accept", "deny", "block" }) {
			has(run("Bob /f " + answer + " Carol"), said("Bob", "§cYou don't have a requests from this player!"));
		}
	}

	@Test
	public void denyTellsBothAndEndsTheRequest() {
		String out = run("join Alice", "join Bob", "Alice /f add Bob", "Bob /f deny Alice");
		has(out, said("Alice", "§3Bob §cdenyed your request!"), said("Bob", "§aYou have denyed the request by §3Alice!"));
		has(run("Bob /f accept Alice"), said("Bob", "§cYou don't have a requests from this player!"));
	}

	@Test
	public void blockRefusesLaterRequests() {
		has(run("join Alice", "join Bob", "Alice /f add Bob", "Bob /f block Alice"), said("Bob", "§aYou have §3Alice §ablocked!"));
		has(run("Alice /f add Bob"), said("Alice", "§cYou can't send this player requests!"));
		// Carol has quit and is written in lower case, yet the block still finds her by name.
		has(run("join Carol", "Carol /f add Bob", "quit Carol", "Bob /f block carol"), said("Bob", "§aYou have §3Carol §ablocked!"));
		has(run("join Carol", "Carol /f add Bob"), said("Carol", "§cYou can't send this player requests!"));
	}

	@Test
	public void removeEndsTheFriendshipBothWays() {
		run("join Alice", "join Bob");
		befriend("Alice", "Bob");
		has(run("Alice /f remove Bob"), said("Alice", "§aYou removed§3 Bob §afrom your friendlist!"), said("Bob", "§3Alice §cremoved you from his friendlist!"));
		// The removal also empties Bob's side, so his online count drops to 0.
		has(run("Bob /f list"), said("Bob", "§eOnline: §30"));
		assertEquals(Collections.emptyList(), data().getStringList("Friends." + id("Alice") + ".Friends"));
	}

	@Test
	public void aFriendWhoIsOfflineCanBeRemoved() {
		run("join Alice", "join Bob");
		befriend("Alice", "Bob");
		// An offline friend is found by a lower-case name too.
		has(run("quit Bob", "Alice /f remove bob"), said("Alice", "§aYou removed§3 Bob §afrom your friendlist!"));
		has(run("join Bob", "Bob /f list"), said("Bob", "§eOnline: §30"));
	}

	@Test
	public void listShowsTheFriendsOnline() {
		run("join Alice", "join Bob", "join Carol");
		befriend("Alice", "Bob");
		befriend("Alice", "Carol");
		String out = run("quit Carol", "Alice /f list");
		has(out, said("Alice", "§eOnline: §31"), said("Alice", "Bob, "));
		// An offline friend is left out of the list entirely, not shown as offline.
		hasNot(out, "Carol");
	}
}
