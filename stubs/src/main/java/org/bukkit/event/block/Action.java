// Stand-in for the real server's Bukkit API (1.8): what a player does with the item in hand.
package org.bukkit.event.block;

public enum Action {
	/**
	 * Lacks Bukkit's left-click and PHYSICAL actions.
	 */
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
