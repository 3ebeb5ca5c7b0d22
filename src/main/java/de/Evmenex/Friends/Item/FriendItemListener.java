/*
 * Handles the friends menu: right-clicking with the menu item opens the friend list, hits between
 * friends are cancelled depending on config, and clicks in each menu are routed by comparing the
 * open inventory's title. Three static maps store, per clicker name, the player last picked in the
 * friend list, the blocked list or the request list. Each detail menu's title is built from that
 * stored name, so the entry must be written before its detail menu opens, or the click handler
 * will not recognise it. Several actions close the inventory and reopen a menu one tick later
 * through the scheduler.
 */
package de.Evmenex.Friends.Item;

import de.Evmenex.Friends.FileManager;
import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.FriendsManager;
import de.Evmenex.Friends.Util.ItemStacks;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class FriendItemListener implements Listener {
	
	private Friends plugin;
	/**
	 * Maps clicker name to the friend picked from the friend list, with the status prefix
	 * stripped. Written by a skull click in the friend list and read to match the "§a§l"+name
	 * title. Removed by the back button or by closing that menu.
	 */
	public static HashMap<String, String> editing = new HashMap<String, String>();
	/**
	 * Maps clicker name to the player picked in the blocked list. Removed by the back button or
	 * after unblocking.
	 */
	public static HashMap<String, String> blockedediting = new HashMap<String, String>();
	/**
	 * Maps clicker name to the requester picked in the requests menu. This listener only writes it
	 * (on a skull click) and reads it to build and match the request detail title and to resolve
	 * the requester.
	 */
	public static HashMap<String, String> requestsediting = new HashMap<String, String>();
	
	/**
	 * Fetched once when the listener is built and reused for the PvP switch and the friend list
	 * title on every event.
	 */
	FileConfiguration cfg = FileManager.ConfigCfg();
	
	public FriendItemListener(Friends friends) {
		
		this.plugin = friends;
		// Each constructed instance registers its own handlers, so a second instance would handle
		// every event twice.
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
		
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// Only right-clicks on air or a block with an item in hand count; left clicks and empty
		// hands are ignored.
		if((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && e.getItem() != null) {
			// The menu item is recognised only by display name, compared case-insensitively with
			// the template item's name. Any item renamed to the same text also opens the menu. The
			// meta and name checks run first so getDisplayName is never called on an item without
			// meta.
			if(e.getItem().hasItemMeta() == true && e.getItem().getItemMeta().hasDisplayName() == true && e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.ItemInv().getItemMeta().getDisplayName())) {
				FriendItemInv.openFriendListInv(e.getPlayer());
			}
		}
	}
	
	@EventHandler
	public void onPvP(EntityDamageByEntityEvent e) {
		// Only direct player-on-player hits match. For a projectile the damager is the projectile
		// entity, not the shooter, so those hits are left alone.
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			
			Player p = (Player) e.getEntity();
			Player d = (Player) e.getDamager();
			// The friend lists are keyed by player name but hold UUID strings, and only the
			// victim's list is checked. Example: the hit is cancelled when victim Alex's list
			// contains the damager's UUID and the setting is false.
			if(FriendsManager.friends.containsKey(p.getName())) {
				if(FriendsManager.friends.get(p.getName()).contains(d.getUniqueId().toString())) {
					if(cfg.getBoolean("Friends.FriendsCanPvP") == false) {
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The cast assumes the clicker is a player.
		final Player p = (Player) e.getWhoClicked();
		
		// Clicks on empty slots give a null current item and are ignored. Items without meta skip
		// every branch below.
		if(e.getCurrentItem() == null) {
			return;
		}
		
		if(e.getCurrentItem().hasItemMeta() == true) {
			
			// Each menu is recognised by its title, case-insensitively, and every recognised
			// branch cancels the click so items cannot be moved out.
			if(e.getInventory().getTitle().equalsIgnoreCase("§cBlocked:")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Zurück().getItemMeta().getDisplayName())) {
					FriendItemInv.openFriendListInv(p);
					return;
				}
				
				if(e.getCurrentItem().getType() == Material.SKULL_ITEM) {
					// Skull names carry an online/offline prefix; stripping both yields the bare
					// player name, e.g. "§a(Online)§r Steve" becomes "Steve".
					String name = e.getCurrentItem().getItemMeta().getDisplayName().replace("§8(Offline)§r ", "").replace("§a(Online)§r ", "");
					// Stored before opening so the blocked edit menu's "§c§l"+name title can be
					// matched further down.
					blockedediting.put(p.getName(), name);
					FriendItemInv.openBlockEditInv(p);
					return;
				}
			}
			
			// With no stored requester, get returns null and the compared title becomes
			// "§3§lnull".
			if(e.getInventory().getTitle().equalsIgnoreCase("§3§l" + requestsediting.get(p.getName()))) {
				e.setCancelled(true);
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Zurück().getItemMeta().getDisplayName())) {
					p.closeInventory();
					// The menu is closed first, then the requests menu is reopened one tick (1L)
					// later on the main thread, after this click event has finished.
					Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
						
						@Override
						public void run() {
							FriendItemInv.openRequestsInv(p);
						}
					}, 1L);
					return;
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Request_Accept().getItemMeta().getDisplayName())) {
					// Requests are kept per receiver UUID string as a list of Player objects who
					// asked to befriend that receiver.
					List<Player> requests = FriendsManager.playerrequests.get(p.getUniqueId().toString());
					
					if(Bukkit.getPlayer(requestsediting.get(p.getName())) != null) {
						Player b = Bukkit.getPlayer(requestsediting.get(p.getName()));
						
						// Any request p sent to b is also dropped, so no request stays pending in
						// either direction once b's request is handled.
						if(FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
							FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
						}
						
						// Acts only when b really sent a request to p; otherwise control falls
						// through to the offline check and then to the "no request" message.
						if(requests.contains(b)) {
							// The friendship is recorded in both players' lists.
							FriendsManager.addFriend(b.getName(), p.getName());
							FriendsManager.addFriend(p.getName(), b.getName());
							
							b.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accept").replace("%player%", p.getName()));
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accepter").replace("%player%", b.getName()));
							requests.remove(b);
							// The shortened list is stored back under the receiver's key.
							FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
							
							p.closeInventory();
							
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
								
								@Override
								public void run() {
									FriendItemInv.openRequestsInv(p);	
								}
							}, 1L);
							
							return;
						}
					}
					
					// Offline path: the requester is resolved by the stored name and only p is
					// messaged.
					if(Bukkit.getPlayer(requestsediting.get(p.getName())) == null) {
						OfflinePlayer b = Bukkit.getOfflinePlayer(requestsediting.get(p.getName()));
						
						if(FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
							FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
						}
						
						if(requests.contains(b)) {
							FriendsManager.addFriend(b.getName(), p.getName());
							FriendsManager.addFriend(p.getName(), b.getName());
							
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accepter").replace("%player%", b.getName()));
							requests.remove(b);
							FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
							
							p.closeInventory();
							
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
								
								@Override
								public void run() {
									FriendItemInv.openRequestsInv(p);	
								}
							}, 1L);
							
							return;
						}
					}
					// Reached when neither the online nor the offline branch found the requester
					// in p's list.
					p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
					return;
				}
				
				// Deny mirrors accept with the offline check first. No friendship is added; the
				// request is removed and the requester is told only when online.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Request_Deny().getItemMeta().getDisplayName())) {
					List<Player> requests = FriendsManager.playerrequests.get(p.getUniqueId().toString());
					
					if(Bukkit.getPlayer(requestsediting.get(p.getName())) == null) {
						OfflinePlayer b = Bukkit.getOfflinePlayer(requestsediting.get(p.getName()));
						
						if(FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
							FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
						}
						
						if(requests.contains(b)) {
							
							
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Denyer").replace("%player%", b.getName()));
							requests.remove(b);
							FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
							
							p.closeInventory();
							
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
								
								@Override
								public void run() {
									FriendItemInv.openRequestsInv(p);	
								}
							}, 1L);
							
							return;
						}
					}
					
					if(Bukkit.getPlayer(requestsediting.get(p.getName())) != null) {
						Player b = Bukkit.getPlayer(requestsediting.get(p.getName()));
						
						if(FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
							FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
						}
						
						if(requests.contains(b)) {
							
							b.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Deny").replace("%player%", p.getName()));
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Denyer").replace("%player%", b.getName()));
							requests.remove(b);
							FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
							
							p.closeInventory();
							
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
								
								@Override
								public void run() {
									FriendItemInv.openRequestsInv(p);	
								}
							}, 1L);
							
							return;
						}
					}
					p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
					return;
				}
				
				// Block removes the request like deny but also records b in p's block list through
				// blockPlayer.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Request_Block().getItemMeta().getDisplayName())) {
					List<Player> requests = FriendsManager.playerrequests.get(p.getUniqueId().toString());
					
					if(Bukkit.getPlayer(requestsediting.get(p.getName())) == null) {
						OfflinePlayer b = Bukkit.getOfflinePlayer(requestsediting.get(p.getName()));
						
						if(FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
							FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
						}
						
						if(requests.contains(b)) {
							FriendsManager.blockPlayer(p.getName(), b.getName());
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.block").replace("%player%", b.getName()));
							requests.remove(b);
							FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
							
							p.closeInventory();
							
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
								
								@Override
								public void run() {
									FriendItemInv.openRequestsInv(p);	
								}
							}, 1L);
							
							return;
						}
					}
					
					if(Bukkit.getPlayer(requestsediting.get(p.getName())) != null) {
						Player b = Bukkit.getPlayer(requestsediting.get(p.getName()));
						
						if(FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
							FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
						}
						
						if(requests.contains(b)) {
							FriendsManager.blockPlayer(p.getName(), b.getName());
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.block").replace("%player%", b.getName()));
							requests.remove(b);
							FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
							
							p.closeInventory();
							
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
								
								@Override
								public void run() {
									FriendItemInv.openRequestsInv(p);	
								}
							}, 1L);
							
							return;
						}
					}
					
					// Unlike accept and deny, the no-request case here also closes the inventory.
					p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
					p.closeInventory();
					return;
				}
			}
			
			
			// Requests list: back returns to the friend list, and a skull click stores the
			// requester before opening the request detail menu, whose title the branch above
			// matches.
			if(e.getInventory().getTitle().equalsIgnoreCase("§aRequests:")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Zurück().getItemMeta().getDisplayName())) {
					FriendItemInv.openFriendListInv(p);
					return;
				}
				
				if(e.getCurrentItem().getType() == Material.SKULL_ITEM) {
					String name = e.getCurrentItem().getItemMeta().getDisplayName().replace("§8(Offline)§r ", "").replace("§a(Online)§r ", "");
					requestsediting.put(p.getName(), name);
					FriendItemInv.openRequestsEditInv(p);
					return;
				}
			}
			
			// The friend list title comes from config, with '&' color codes translated to '§' so
			// it equals the title the menu was opened with.
			if(e.getInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Title")))) {
				e.setCancelled(true);
				
				// This has no return, so the button checks below still run for the same item. They
				// only match the named buttons, not a skull.
				if(e.getCurrentItem().getType() == Material.SKULL_ITEM) {
					String name = e.getCurrentItem().getItemMeta().getDisplayName().replace("§8(Offline)§r ", "").replace("§a(Online)§r ", "");
					editing.put(p.getName(), name);
					FriendItemInv.openEditInv(p);
				}
				
				// These buttons are built per player, so the current name is rebuilt for p and
				// compared with the clicked item's name.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.BlockedPlayers(p).getItemMeta().getDisplayName())) {
					FriendItemInv.openBlockedInv(p);
					return;
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Requests(p).getItemMeta().getDisplayName())) {
					FriendItemInv.openRequestsInv(p);
					return;
				}
				
				// Toggle: a stored TRUE becomes false, any other stored value becomes true, and no
				// entry at all becomes false. The friend list is then reopened so the status
				// button shows the new state.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.RequestStatus(p).getItemMeta().getDisplayName())) {
					if(FriendsManager.requests.containsKey(p.getName())) {
						// Identity comparison with Boolean.TRUE, which matches values boxed from
						// the literal true.
						if(FriendsManager.requests.get(p.getName()) == Boolean.TRUE) {
							FriendsManager.setWantRequests(p, false);
							FriendItemInv.openFriendListInv(p);
							return;
						}
						FriendsManager.setWantRequests(p, true);
						FriendItemInv.openFriendListInv(p);
						return;
					}
					FriendsManager.setWantRequests(p, false);
					FriendItemInv.openFriendListInv(p);
					return;
				}
				
				// Same three-way toggle as requests, applied to the teleport setting.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.TeleportationStatus(p).getItemMeta().getDisplayName())) {
					if(FriendsManager.teleport.containsKey(p.getName())) {
						if(FriendsManager.teleport.get(p.getName()) == Boolean.TRUE) {
							FriendsManager.setWantTeleportation(p, false);
							FriendItemInv.openFriendListInv(p);
							return;
						}
						FriendsManager.setWantTeleportation(p, true);
						FriendItemInv.openFriendListInv(p);
						return;
					}
					FriendsManager.setWantTeleportation(p, false);
					FriendItemInv.openFriendListInv(p);
					return;
				}
			}
			
			// Blocked player detail menu, titled "§c§l" plus the stored name.
			if(e.getInventory().getTitle().equalsIgnoreCase("§c§l" + blockedediting.get(p.getName()))) {
				e.setCancelled(true);
				// Back clears the selection and reopens the blocked list a tick after closing.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Zurück().getItemMeta().getDisplayName())) {
					blockedediting.remove(p.getName());
					p.closeInventory();
					
					Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
						
						@Override
						public void run() {
							FriendItemInv.openBlockedInv(p);
						}
					}, 1L);
					return;
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.RemoveFromBlocklist().getItemMeta().getDisplayName())) {
					// Unblocks using the stored name, then clears it and reopens the updated
					// blocked list a tick later.
					FriendsManager.entblockPlayer(p.getName(), blockedediting.get(p.getName()));
					blockedediting.remove(p.getName());
					p.closeInventory();
					
					Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
						
						@Override
						public void run() {
							FriendItemInv.openBlockedInv(p);
						}
					}, 1L);
					return;
				}
				
				// Any other click in this menu ends here so no later title check runs.
				return;
			}
			
			// Friend detail menu, matched by "§a§l" plus the stored friend name.
			if(e.getInventory().getTitle().equalsIgnoreCase("§a§l" + editing.get(p.getName()))) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Zurück().getItemMeta().getDisplayName())) {
					editing.remove(p.getName());
					// Here the friend list opens at once, without the close-and-delay used by the
					// other back buttons.
					FriendItemInv.openFriendListInv(p);
					return;
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Teleportation().getItemMeta().getDisplayName())) {
					
					
					// Teleport needs the friend online, their UUID in p's friend list, and no
					// explicit FALSE teleport setting. A friend with no stored setting can be
					// teleported to.
					if(Bukkit.getPlayer(editing.get(p.getName())) != null) {
						Player target = Bukkit.getPlayer(editing.get(p.getName()));
						if(!FriendsManager.friends.containsKey(p.getName()) || !FriendsManager.friends.get(p.getName()).contains(target.getUniqueId().toString())) {
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
							return;
						}
						if(FriendsManager.teleport.containsKey(target.getName()) && FriendsManager.teleport.get(target.getName()) == Boolean.FALSE) {
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.teleportation.deny"));
							p.closeInventory();
							return;
						}
						// p moves to the target's position at the moment of the click.
						p.teleport(target.getLocation());
						p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.teleportation.teleporter").replace("%player%", target.getName()));
						target.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.teleportation.teleport").replace("%player%", p.getName()));
						return;
					}
					p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.PlayerOffline"));
					return;
				}
				
				// Remove: offline and online friends take separate branches, and only an online
				// friend receives a message.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ItemStacks.Entfernen().getItemMeta().getDisplayName())) {
					
					if(Bukkit.getPlayer(editing.get(p.getName())) == null) {
						OfflinePlayer b = Bukkit.getOfflinePlayer(editing.get(p.getName()));
						if(FriendsManager.friends.containsKey(p.getName())) {
							if(FriendsManager.friends.get(p.getName()).contains(b.getUniqueId().toString())) {
								// The stored name is passed here, and the two calls use different
								// boolean flags from the online branch below.
								FriendsManager.removeFriend(p.getName(), editing.get(p.getName()), true, false);
								FriendsManager.removeFriend(editing.get(p.getName()), p.getName(), false, true);
								p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remover").replace("%player%", b.getName()));
								FriendItemInv.openFriendListInv(p);
								return;
							}
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
							return;
						}
						p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
						return;
					}
					
					Player b = Bukkit.getPlayer(editing.get(p.getName()));
					if(FriendsManager.friends.containsKey(p.getName())) {
						if(FriendsManager.friends.get(p.getName()).contains(b.getUniqueId().toString())) {
							// Both directions are removed, each call with both flags true.
							FriendsManager.removeFriend(p.getName(), b.getName(), true, true);
							FriendsManager.removeFriend(b.getName(), p.getName(), true, true);
							p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remover").replace("%player%", b.getName()));
							b.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remove").replace("%player%", p.getName()));
							FriendItemInv.openFriendListInv(p);
							return;
						}
						p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
						return;
					}
					p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		// The cast assumes the closing viewer is a player.
		final Player p = (Player) e.getPlayer();
		
		// Only the friend selection is cleared on close, and only when the closed menu's name
		// matches its detail title; blocked and request selections stay.
		if(editing.containsKey(p.getName())) {
			if(e.getInventory().getName().equalsIgnoreCase("§a§l" + editing.get(p.getName()))) {
				editing.remove(p.getName());
				return;
			}
		}
	}

}
