/*
 * Drives the friend item's inventory menus with "rightclick" and "click <slot>" lines and checks
 * the inventories printed when they open. These are the friends list, a friend's page, the request
 * and blocked lists, and the two toggles. A click acts on the menu the player has open at that
 * moment, so a slot number only has meaning after the line that opened its menu.
 */
package de.Evmenex.Friends;

import static org.junit.Assert.assertEquals;

import org.bukkit.Bukkit;
import org.junit.Test;

public class MenuTest extends ServerTest {

	@Test
	public void theFriendItemComesOnJoinAndOnAChangeOfWorld() {
		run("join Alice");
		assertEquals("§6Friends", hand("Alice"));
		// After slot 0 is emptied, a change of world alone must bring the item back.
		Bukkit.getPlayer("Alice").getInventory().setItem(0, null);
		run("Alice world world_nether");
		assertEquals("§6Friends", hand("Alice"));
	}

	@Test
	public void aRightClickWithTheItemOpensTheMenu() {
		run("join Alice", "join Bob", "join Carol", "join Dave");
		befriend("Alice", "Bob");
		befriend("Alice", "Carol");
		String out = run("quit Carol", "Dave /f add Alice", "Alice rightclick");
		// The book counts Dave's one pending request. Wool data 5 marks a setting on and 14 off,
		// as the toggle test below shows.
		has(out, "[Alice] opens \"§5Your friends\"\n  0: SKULL_ITEM:3 \"§a(Online)§r Bob\"\n  1: SKULL_ITEM:3 \"§8(Offline)§r Carol\"\n  45: BOOK:0 \"§aRequests §7(1)\"",
				"48: WOOL:5 \"§aRequests: on\"", "50: WOOL:5 \"§aJumps to you: on\"", "53: BARRIER:0 \"§cBlocked players §7(0)\"");
	}

	@Test
	public void aFriendsHeadLeadsToJumpRemoveAndBack() {
		run("join Alice", "join Bob", "Bob world world_nether");
		befriend("Alice", "Bob");
		// Bob is in the nether, so the jump must cross worlds.
		has(run("Alice rightclick", "Alice click 0"), "[Alice] opens \"§a§lBob\"\n  4: ENDER_PEARL:0 \"§aJump to friend\"\n  11: REDSTONE_BLOCK:0 \"§cRemove friend\"");
		// Alice is moved to Bob's location: world_nether at 0, 64, 0.
		has(run("Alice click 4"), "[Alice] teleported to world_nether 0.0 64.0 0.0", said("Alice", "§aYou were teleportet to §3Bob§a!"), said("Bob", "§3Alice §ateleportet to you!"));
		// Slot 15 of a friend's page leads back to the friends list.
		has(run("Alice click 15"), "[Alice] opens \"§5Your friends\"");
		has(run("Alice click 0", "Alice click 11"), said("Alice", "§aYou removed§3 Bob"), said("Bob", "§3Alice §cremoved you"));
	}

	@Test
	public void noJumpToAFriendWhoTurnedJumpsOff() {
		run("join Alice", "join Bob");
		befriend("Alice", "Bob");
		// Bob's click on 50 turns jumps to him off before Alice tries.
		String out = run("Bob rightclick", "Bob click 50", "Alice rightclick", "Alice click 0", "Alice click 4");
		has(out, said("Alice", "§cYou can't jump to this Friend!"));
		hasNot(out, "teleported");
	}

	@Test
	public void theRequestsMenuAccepts() {
		run("join Alice", "join Bob", "Alice /f add Bob");
		has(run("Bob rightclick", "Bob click 45"), "[Bob] opens \"§aRequests:\"\n  0: SKULL_ITEM:3 \"§a(Online)§r Alice\"\n  35: IRON_DOOR:0 \"§7Back\"");
		// On a request's page, slot 2 accepts, 4 denies and 6 blocks.
		has(run("Bob click 0"), "[Bob] opens \"§3§lAlice\"\n  2: WOOL:5 \"§aAccept\"\n  4: WOOL:1 \"§6Deny\"\n  6: WOOL:14 \"§cBlock\"");
		// After accepting, the request list reopens with only the back door at 35.
		has(run("Bob click 2"), said("Alice", "§3Bob §ahas accepted your request!"), "[Bob] opens \"§aRequests:\"\n  35:");
		has(run("Alice /f list"), said("Alice", "Bob, "));
		// a refused answer leaves its button in the menu
		String refused = said("Bob", "§cYou don't have a requests from this player!");
		// Bob has Carol's request page open when the command denies her request.
		run("join Carol", "Carol /f add Bob", "Bob click 35", "Bob click 45", "Bob click 0", "Bob /f deny Carol");
		// Two refusals in a row show that the page stays open after the first click.
		has(run("Bob click 2", "Bob click 2"), refused + "\n" + refused);
	}

	@Test
	public void theRequestsMenuDeniesBlocksAndGoesBack() {
		run("join Alice", "join Bob", "join Carol", "Alice /f add Bob", "Carol /f add Bob", "Bob rightclick", "Bob click 45", "Bob click 0");
		// Slot 8 of a request's page returns to the list.
		has(run("Bob click 8"), "[Bob] opens \"§aRequests:\"");
		// Once Alice's request is gone, Carol moves up to slot 0.
		has(run("Bob click 0", "Bob click 4"), said("Alice", "§3Bob §cdenyed your request!"), "[Bob] opens \"§aRequests:\"\n  0: SKULL_ITEM:3 \"§a(Online)§r Carol\"");
		has(run("Bob click 0", "Bob click 6"), said("Bob", "§aYou have §3Carol §ablocked!"));
		has(run("Carol /f add Bob"), said("Carol", "§cYou can't send this player requests!"));
	}

	@Test
	public void theBlockedMenuTakesAPlayerOffTheBlocklist() {
		run("join Alice", "join Bob", "Alice /f add Bob", "Bob /f block Alice", "Bob rightclick");
		has(run("Bob click 53"), "[Bob] opens \"§cBlocked:\"\n  0: SKULL_ITEM:3 \"§a(Online)§r Alice\"");
		has(run("Bob click 0"), "[Bob] opens \"§c§lAlice\"");
		// Slot 4 of a blocked player's page unblocks them, and the list reopens empty.
		has(run("Bob click 4"), "[Bob] opens \"§cBlocked:\"\n  35:");
		has(run("Alice /f add Bob"), said("Bob", "§3Alice §ahas send you a friend-request!"));
	}

	@Test
	public void requestsAndJumpsAreToggledAndSaved() {
		run("join Alice", "join Bob");
		has(run("Bob rightclick", "Bob click 48"), "48: WOOL:14 \"§cRequests: off\"");
		has(run("Bob click 50"), "50: WOOL:14 \"§cJumps to you: off\"");
		// The toggles are saved at once, as booleans under WantRequests and WantTeleport.
		assertEquals(false, data().get("Friends." + id("Bob") + ".WantRequests"));
		assertEquals(false, data().get("Friends." + id("Bob") + ".WantTeleport"));
		has(run("Alice /f add Bob"), said("Alice", "§cYou can't add this player!"));
		// A second click on 48 turns requests back on.
		has(run("Bob click 48", "Alice /f add Bob"), "48: WOOL:5 \"§aRequests: on\"", said("Bob", "§3Alice §ahas send you"));
	}
}
