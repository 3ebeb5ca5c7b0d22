/*
 * On quit, saves the player's blocked players through FriendsManager and records when they were
 * last online in TimeManager.lastOnline, keyed by UUID string, as the date and time joined by
 * "//".
 */
package de.Evmenex.Friends.Listeners;

import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.FriendsManager;
import de.Evmenex.Friends.TimeManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
	
	private Friends plugin;
	
	public QuitListener(Friends friends) {
		
		this.plugin = friends;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
		
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		FriendsManager.saveBlockedPlayers(p);
		TimeManager.lastOnline.put(p.getUniqueId().toString(), TimeManager.getDate() + "//" + TimeManager.getTime());
	}

}
