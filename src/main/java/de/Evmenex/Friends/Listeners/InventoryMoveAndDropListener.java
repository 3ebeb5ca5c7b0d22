package de.Evmenex.Friends.Listeners;

import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.Util.ItemStacks;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveAndDropListener implements Listener {
	
	private Friends plugin;
	
	public InventoryMoveAndDropListener(Friends friends) {
		
		this.plugin = friends;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
		
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if(isFriendItem(e.getCurrentItem())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if(isFriendItem(e.getItemDrop().getItemStack())) {
			e.setCancelled(true);
		}
	}
	
	/**
	 * Tests if an item is the friend item
	 * @param item
	 * the item that should be tested
	 * @return
	 * true if its display name is the one of the friend item
	 */
	public static boolean isFriendItem(ItemStack item) {
		return item != null && item.hasItemMeta() == true && item.getItemMeta().hasDisplayName() == true && item.getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.ItemInv().getItemMeta().getDisplayName());
	}

}
