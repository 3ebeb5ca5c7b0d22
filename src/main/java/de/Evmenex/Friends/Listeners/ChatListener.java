/*
 * Turns a chat line "@name text" into a private message: the public chat event is cancelled, and
 * the line reaches only the sender and the named player, and only if the sender's friend list
 * holds that player's UUID and that player is online; otherwise the sender gets a language
 * message.
 */
package de.Evmenex.Friends.Listeners;

import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.FriendsManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	private Friends plugin;
	
	public ChatListener(Friends friends) {
		
		this.plugin = friends;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
		
	}
	
	/**
	 * "@friend text" is only sent to that friend
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(e.getMessage().startsWith("@") && e.getMessage().contains(" ")) {
			e.setCancelled(true);
			// For "@Alex hi there", name is "Alex" and text is "hi there"; a line without a space
			// never reaches here.
			String name = e.getMessage().substring(1, e.getMessage().indexOf(" "));
			String text = e.getMessage().substring(e.getMessage().indexOf(" ") + 1);
			OfflinePlayer friend = Bukkit.getOfflinePlayer(name);
			// The friend map is keyed by the sender's name but its lists hold UUID strings, so the
			// name is first turned into an offline player to get its UUID.
			if(!FriendsManager.friends.containsKey(p.getName()) || !FriendsManager.friends.get(p.getName()).contains(friend.getUniqueId().toString())) {
				p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
				return;
			}
			Player target = Bukkit.getPlayer(name);
			if(target == null) {
				p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoOnline"));
				return;
			}
			String message = Friends.prefix + "§d" + p.getName() + " §7» §d" + target.getName() + "§7: §r" + text;
			target.sendMessage(message);
			p.sendMessage(message);
		}
	}

}
