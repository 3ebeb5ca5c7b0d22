/*
 * Checks the plug-in's event handling: damage between friends, a hit with the friend item, moving
 * or dropping that item, @name chat, and what reaches Friends.yml on quit, on stop and across a
 * restart.
 */
package de.Evmenex.Friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Test;

public class ListenerTest extends ServerTest {

	@Test
	public void friendsCantHurtEachOther() {
		// Turning HitToInvite off makes a hit a plain attack, so the output shows only whether the
		// damage was cancelled.
		config("HitToInvite", false);
		run("join Alice", "join Bob", "join Carol");
		befriend("Alice", "Bob");
		hasNot(run("Alice hit Bob", "Bob hit Alice"), "hurt");
		has(run("Alice hit Carol"), "Carol was hurt by Alice");
		config("FriendsCanPvP", true);
		// config() reloads the plug-in, so the changed setting takes effect before the next hit.
		has(run("Alice hit Bob"), "Bob was hurt by Alice");
	}

	@Test
	public void aHitWithTheFriendItemInvites() {
		String out = run("join Alice", "join Bob", "Alice hit Bob");
		has(out, said("Bob", "§3Alice §ahas send you a friend-request!"));
		hasNot(out, "hurt");
		// Clearing slot 0 empties Bob's hand, so his hit is an ordinary attack again.
		Bukkit.getPlayer("Bob").getInventory().setItem(0, null);
		has(run("Bob hit Alice"), "Alice was hurt by Bob");
	}

	@Test
	public void theFriendItemCantBeMovedOrDropped() {
		// Both the click and the drop are cancelled, so the item is still in hand.
		run("join Alice", "Alice click 0", "Alice drop");
		assertEquals("§6Friends", hand("Alice"));
	}

	@Test
	public void onlyTheFriendReadsAnAtMessage() {
		run("join Alice", "join Bob", "join Carol");
		befriend("Alice", "Bob");
		String out = run("Alice say @Bob hi there");
		String line = P + "§dAlice §7» §dBob§7: §rhi there";
		has(out, "[Alice] " + line, "[Bob] " + line);
		hasNot(out, "[Carol]");
		has(run("Alice say @Carol hi"), said("Alice", "§cThis player isn't your friend!"));
		has(run("quit Bob", "Alice say @Bob hi"), said("Alice", "§cYour Friend have to be online to do that!"));
		// A line without @ goes to everyone in the normal chat format.
		has(run("Alice say hi"), "[Carol] <Alice> hi");
	}

	@Test
	public void quitAndStopSaveTheBlocksAndQuitTheLastOnlineTime() throws Exception {
		run("join Alice", "join Bob", "join Carol", "Alice /f add Bob", "Bob /f block Alice", "Alice /f add Carol", "Carol /f block Alice", "quit Bob");
		// Bob's blocks are saved when he quits, as UUIDs each followed by ", ".
		assertEquals(id("Alice") + ", ", data().getString("Friends." + id("Bob") + ".Blocked"));
		Field plugins = Server.class.getDeclaredField("plugins");
		plugins.setAccessible(true);
		// TimeManager is loaded through the plug-in's own class loader, because the server loads
		// the plug-in from ../classes rather than the test class path.
		Class<?> timeManager = ((List<?>) plugins.get(server)).get(0).getClass().getClassLoader().loadClass("de.Evmenex.Friends.TimeManager");
		assertEquals(new SimpleDateFormat("dd:MM:yyyy").format(new Date()), timeManager.getMethod("getLastOnlineDate", String.class).invoke(null, "Bob"));
		// Carol is still online, so her blocks are only written at stop.
		assertNull(data().getString("Friends." + id("Carol") + ".Blocked"));
		run("stop");
		assertEquals(id("Alice") + ", ", data().getString("Friends." + id("Carol") + ".Blocked"));
	}

	@Test
	public void aRestartBringsBackFriendsSettingsAndBlocks() {
		run("join Alice", "join Bob", "join Carol");
		befriend("Alice", "Bob");
		run("Bob rightclick", "Bob click 50", "Carol /f add Bob", "Bob /f block Carol", "stop");
		// The new server reads the same plugins/ folder, so only what was saved survives.
		restart();
		run("join Alice", "join Bob", "join Carol");
		has(run("Alice /f list"), said("Alice", "Bob, "));
		has(run("Carol /f add Bob"), said("Carol", "§cYou can't send this player requests!"));
		// Bob's jump toggle stays off (wool 14) after the restart.
		has(run("Bob rightclick"), "50: WOOL:14 \"§cJumps to you: off\"");
	}
}
