/*
 * Sends a friend request when one player hits another while holding the friend item and
 * Friends.HitToInvite is true in the config: the damage is cancelled and the damager runs "friends
 * add <name>".
 */
package de.Evmenex.Friends.Listeners;

import de.Evmenex.Friends.FileManager;
import de.Evmenex.Friends.Friends;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class InteractListener implements Listener {
	
	private Friends plugin;
	
	FileConfiguration cfg = FileManager.ConfigCfg();
	
	public InteractListener(Friends friends) {
		
		this.plugin = friends;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
		
	}
	
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		if(cfg.getBoolean("Friends.HitToInvite") == true && e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			Player p = (Player) e.getEntity();
			Player d = (Player) e.getDamager();
			// Only the damager's held item counts, matched by display name through isFriendItem.
			if(InventoryMoveAndDropListener.isFriendItem(d.getItemInHand())) {
				e.setCancelled(true);
				d.performCommand("friends add " + p.getName());
			}
		}
	}

}
