/*
 * Puts the item built by ItemStacks.ItemInv into hotbar slot 0 whenever a player changes world,
 * replacing whatever was there; the constructor registers the listener, so creating one is enough.
 */
package de.Evmenex.Friends.Listeners;

import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.Util.ItemStacks;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class ChangeWorldListener implements Listener {
	
	private Friends plugin;
	
	public ChangeWorldListener(Friends friends) {
		
		this.plugin = friends;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
		
	}
	
	@EventHandler
	public void onChangeWorld(PlayerChangedWorldEvent e) {
		e.getPlayer().getInventory().setItem(0, ItemStacks.ItemInv());
	}

}
