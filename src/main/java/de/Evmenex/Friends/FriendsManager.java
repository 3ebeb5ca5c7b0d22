/*
 * Keeps friend lists, blocked lists and two per-player yes/no settings in static maps and mirrors
 * friends, blocked players and both settings into the plugin's friends configuration under
 * "Friends.<uuid>". Friend lists and settings are keyed by player name in memory but by UUID in
 * the file; blocked lists use UUID strings for both. Each method that changes friends or settings
 * writes the section and saves the file at once. Block and unblock change memory only, so
 * saveBlockedPlayers must run afterwards for the file to match.
 */
package de.Evmenex.Friends;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class FriendsManager {

	/**
	 * Player name to the UUID strings of that player's friends; the stored list is changed in
	 * place by add and remove.
	 */
	public static HashMap<String, List<String>> friends = new HashMap<String, List<String>>();
	public static HashMap<String, Boolean> requests = new HashMap<String, Boolean>();
	public static HashMap<String, Boolean> teleport = new HashMap<String, Boolean>();
	
	/**
	 * Owner UUID string to the UUID strings that owner has blocked.
	 */
	public static HashMap<String, List<String>> blocked = new HashMap<String, List<String>>();
	
	public static HashMap<String, List<Player>> playerrequests = new HashMap<String, List<Player>>();
	
	/**
	 * Read once when the class loads, so Friends.mgr must already be set by then; every save below
	 * writes this one configuration object.
	 */
	private static FileConfiguration cfg = Friends.mgr.FriendsCfg();
	
	public FriendsManager() {
	}
	
	/**
	 * Appends plb's UUID to pla's list only; plb's own list is not touched, and calling twice
	 * stores the UUID twice. The branches differ only in whether each side is looked up as Player
	 * or OfflinePlayer.
	 */
	public static void addFriend(String pla, String plb) {	
		if((Bukkit.getPlayer(pla) != null) && (Bukkit.getPlayer(plb) != null)) {
			Player a = Bukkit.getPlayer(pla);
			Player b = Bukkit.getPlayer(plb);		
			if(friends.containsKey(a.getName())) {
				List<String> friend = friends.get(a.getName());			
				friend.add(b.getUniqueId().toString());				
				friends.put(a.getName(), friend);			
				cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", friend);				
				try {
					cfg.save(Friends.mgr.FriendsFile());
				} catch (IOException e) {
					e.printStackTrace();
				}	
			}else {			
				// A new ArrayList is stored so later add and remove calls can change it; the list
				// written to the config here is a separate fixed-size one.
				friends.put(a.getName(), new ArrayList<String>(Arrays.asList(b.getUniqueId().toString())));			
				cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", Arrays.asList(b.getUniqueId().toString()));			
				try {
					cfg.save(Friends.mgr.FriendsFile());
				} catch (IOException e) {
					e.printStackTrace();
				}	
			}	
		}else {		
			// Both following checks run, but with exactly one player offline only one of them
			// matches.
			if(Bukkit.getPlayer(pla) == null) {
				OfflinePlayer a = Bukkit.getOfflinePlayer(pla);
				Player b = Bukkit.getPlayer(plb);					
				if(friends.containsKey(a.getName())) {
					List<String> friend = friends.get(a.getName());			
					friend.add(b.getUniqueId().toString());				
					friends.put(a.getName(), friend);			
					cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", friend);				
					try {
						cfg.save(Friends.mgr.FriendsFile());
					} catch (IOException e) {
						e.printStackTrace();
					}	
				}else {			
					friends.put(a.getName(), new ArrayList<String>(Arrays.asList(b.getUniqueId().toString())));			
					cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", Arrays.asList(b.getUniqueId().toString()));			
					try {
						cfg.save(Friends.mgr.FriendsFile());
					} catch (IOException e) {
						e.printStackTrace();
					}	
				}					
			}			
			if(Bukkit.getPlayer(plb) == null) {
				Player a = Bukkit.getPlayer(pla);
				OfflinePlayer b = Bukkit.getOfflinePlayer(plb);					
				if(friends.containsKey(a.getName())) {
					List<String> friend = friends.get(a.getName());			
					friend.add(b.getUniqueId().toString());				
					friends.put(a.getName(), friend);			
					cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", friend);				
					try {
						cfg.save(Friends.mgr.FriendsFile());
					} catch (IOException e) {
						e.printStackTrace();
					}	
				}else {			
					friends.put(a.getName(), new ArrayList<String>(Arrays.asList(b.getUniqueId().toString())));			
					cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", Arrays.asList(b.getUniqueId().toString()));			
					try {
						cfg.save(Friends.mgr.FriendsFile());
					} catch (IOException e) {
						e.printStackTrace();
					}	
				}		
			}
		}	
		
	}
	
	/**
	 * Removes toentblock's UUID from player's blocked list in memory; player must be online. If
	 * player has no list yet, an empty list is stored for them.
	 */
	public static void entblockPlayer(String player, String toentblock) {
		Player p = Bukkit.getPlayer(player);
		if(blocked.containsKey(p.getUniqueId().toString())) {
			List<String> blockeduuids = blocked.get(p.getUniqueId().toString());
			// Exactly one of these two lookups matches, so the UUID is removed once per call;
			// List.remove drops only the first occurrence.
			if(Bukkit.getPlayer(toentblock) == null) {
				OfflinePlayer b = Bukkit.getOfflinePlayer(toentblock);
				blockeduuids.remove(b.getUniqueId().toString());
			}
			if(Bukkit.getPlayer(toentblock) != null) {
				Player b = Bukkit.getPlayer(toentblock);
				blockeduuids.remove(b.getUniqueId().toString());
			}
			blocked.put(p.getUniqueId().toString(), blockeduuids);
		}else {
			List<String> blockeduuids = new ArrayList<String>();
			if(Bukkit.getPlayer(toentblock) == null) {
				OfflinePlayer b = Bukkit.getOfflinePlayer(toentblock);
				blockeduuids.remove(b.getUniqueId().toString());
			}
			if(Bukkit.getPlayer(toentblock) != null) {
				Player b = Bukkit.getPlayer(toentblock);
				blockeduuids.remove(b.getUniqueId().toString());
			}
			blocked.put(p.getUniqueId().toString(), blockeduuids);
		}
	}
	
	/**
	 * Adds toblock's UUID to player's blocked list, creating the list on first use; an already
	 * blocked UUID is added again.
	 */
	public static void blockPlayer(String player, String toblock) {
		Player p = Bukkit.getPlayer(player);
		if(blocked.containsKey(p.getUniqueId().toString())) {
				List<String> blockeduuids = blocked.get(p.getUniqueId().toString());
				if(Bukkit.getPlayer(toblock) == null) {
					OfflinePlayer b = Bukkit.getOfflinePlayer(toblock);
					blockeduuids.add(b.getUniqueId().toString());
				}
				if(Bukkit.getPlayer(toblock) != null) {
					Player b = Bukkit.getPlayer(toblock);
					blockeduuids.add(b.getUniqueId().toString());
				}
				blocked.put(p.getUniqueId().toString(), blockeduuids);
			}else {
				List<String> blockeduuids = new ArrayList<String>();
				if(Bukkit.getPlayer(toblock) == null) {
					OfflinePlayer b = Bukkit.getOfflinePlayer(toblock);
					blockeduuids.add(b.getUniqueId().toString());
				}
				if(Bukkit.getPlayer(toblock) != null) {
					Player b = Bukkit.getPlayer(toblock);
					blockeduuids.add(b.getUniqueId().toString());
				}
				blocked.put(p.getUniqueId().toString(), blockeduuids);
			}
	}
	
	/**
	 * Writes the blocked list as one string, each UUID followed by ", "; for uuids u1 and u2 the
	 * value is "u1, u2, ", and an empty list gives "". Nothing is written if the player has no
	 * entry.
	 */
	public static void saveBlockedPlayers(Player p) {
		if(blocked.containsKey(p.getUniqueId().toString())) {
			String serializedplayers = "";
			for(int i=0;i<blocked.get(p.getUniqueId().toString()).size();i++) {
				serializedplayers = serializedplayers+blocked.get(p.getUniqueId().toString()).get(i)+", ";
			}
			cfg.set("Friends." + p.getUniqueId().toString() + ".Blocked", serializedplayers);				
			try {
				cfg.save(Friends.mgr.FriendsFile());
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * Stores the flag by name in memory and under WantRequests by UUID in the file, then saves.
	 */
	public static void setWantRequests(Player p, Boolean want) {
		requests.put(p.getName(), want);
		cfg.set("Friends." + p.getUniqueId().toString() + ".WantRequests", want);				
		try {
			cfg.save(Friends.mgr.FriendsFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as setWantRequests, with the teleport map and the WantTeleport key.
	 */
	public static void setWantTeleportation(Player p, Boolean want) {
		teleport.put(p.getName(), want);
		cfg.set("Friends." + p.getUniqueId().toString() + ".WantTeleport", want);				
		try {
			cfg.save(Friends.mgr.FriendsFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes zulöschen from player's list only; the caller states who is online, and those flags
	 * decide whether each name is looked up as Player or OfflinePlayer.
	 */
	public static void removeFriend(String player, String zulöschen, Boolean aONLINE , Boolean zulöschenONLINE) {
		
		// The flags are compared by identity with Boolean.TRUE and Boolean.FALSE, so a null flag
		// matches no branch; when both are FALSE nothing is changed.
		if(aONLINE == Boolean.TRUE && zulöschenONLINE == Boolean.TRUE) {
			Player b = Bukkit.getPlayer(zulöschen);
			Player a = Bukkit.getPlayer(player);
			
			// Assumes the player already has a friend list in memory; the in-memory list is edited
			// and then written whole to the file.
			List<String> friend = friends.get(a.getName());			
			friend.remove(b.getUniqueId().toString());				
			friends.put(a.getName(), friend);			
			cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", friend);				
			try {
				cfg.save(Friends.mgr.FriendsFile());
			} catch (IOException e) {
				e.printStackTrace();
			}	
			
		}else if (aONLINE == Boolean.FALSE && zulöschenONLINE == Boolean.TRUE) {
			Player b = Bukkit.getPlayer(zulöschen);
			OfflinePlayer a = Bukkit.getOfflinePlayer(player);		
			
			List<String> friend = friends.get(a.getName());			
			friend.remove(b.getUniqueId().toString());				
			friends.put(a.getName(), friend);			
			cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", friend);				
			try {
				cfg.save(Friends.mgr.FriendsFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A separate if rather than else-if, but its flag pair cannot match after either branch
		// above has run, so at most one removal happens.
		if(aONLINE == Boolean.TRUE && zulöschenONLINE == Boolean.FALSE) {
			OfflinePlayer b = Bukkit.getOfflinePlayer(zulöschen);
			Player a = Bukkit.getPlayer(player);		
			
			List<String> friend = friends.get(a.getName());			
			friend.remove(b.getUniqueId().toString());				
			friends.put(a.getName(), friend);			
			cfg.set("Friends." + a.getUniqueId().toString() + ".Friends", friend);				
			try {
				cfg.save(Friends.mgr.FriendsFile());
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}			
		
		
		
	}
	
}
