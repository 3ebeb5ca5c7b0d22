/*
 * Builds and opens the chest menus of a friends system: a friend list, a blocked list, a requests
 * list, and small edit menus for one chosen player. Each method makes a new inventory, fills it
 * with stacks from ItemStacks and opens it for the viewer. The edit menus read their target from
 * FriendItemListener maps keyed by the viewer's name, so that entry must be set before the call.
 * Friends are keyed by name in FriendsManager, while blocked players and requests are keyed by
 * UUID string.
 */
package de.Evmenex.Friends.Item;

import de.Evmenex.Friends.FileManager;
import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.FriendsManager;
import de.Evmenex.Friends.Util.ItemStacks;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class FriendItemInv {

	/**
	 * Read once when the class loads, so Friends.mgr must exist by then; the methods below call
	 * ConfigCfg() again for the teleport flag.
	 */
	private static FileConfiguration cfg = Friends.mgr.ConfigCfg();

	
	public static void openFriendListInv(Player p) {

		
		// 54 slots make six rows; the bottom row, slots 45 to 53, holds the control bar and
		// friends fill the remaining slots from slot 0.
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Title")));

		// With teleport on, request status shifts from 49 to 48 so teleport status can take slot
		// 50.
		if(Friends.mgr.ConfigCfg().getBoolean("Friends.Teleportation.Enable") == true) {

			inv.setItem(45, ItemStacks.Requests(p));
			inv.setItem(46, ItemStacks.Platzhalter());
			inv.setItem(47, ItemStacks.Platzhalter());
			inv.setItem(48, ItemStacks.RequestStatus(p));
			inv.setItem(49, ItemStacks.Platzhalter());			
			inv.setItem(50, ItemStacks.TeleportationStatus(p));
			inv.setItem(51, ItemStacks.Platzhalter());
			inv.setItem(52, ItemStacks.Platzhalter());
			inv.setItem(53, ItemStacks.BlockedPlayers(p));

		}

		// Both branches fill every slot from 45 to 53 before friends are added, so addItem can
		// only place friends in slots 0 to 44.
		if(Friends.mgr.ConfigCfg().getBoolean("Friends.Teleportation.Enable") == false) {

			inv.setItem(45, ItemStacks.Requests(p));
			inv.setItem(46, ItemStacks.Platzhalter());
			inv.setItem(47, ItemStacks.Platzhalter());
			inv.setItem(48, ItemStacks.Platzhalter());
			inv.setItem(49, ItemStacks.RequestStatus(p));			
			inv.setItem(50, ItemStacks.Platzhalter());
			inv.setItem(51, ItemStacks.Platzhalter());
			inv.setItem(52, ItemStacks.Platzhalter());
			inv.setItem(53, ItemStacks.BlockedPlayers(p));

		}

		if(FriendsManager.friends.containsKey(p.getName())) {

			for(int i = 0;i < FriendsManager.friends.get(p.getName()).size();i++) {
				// Entries are UUID strings, and UUID.fromString throws on a malformed one; an
				// online player gets the Friend stack, otherwise FriendOffline.
				Player player = Bukkit.getPlayer(UUID.fromString(FriendsManager.friends.get(p.getName()).get(i)));

				if(player != null) {
					inv.addItem(ItemStacks.Friend(player, p));
				}

				if(player == null) {
					OfflinePlayer op = Bukkit.getOfflinePlayer(UUID.fromString(FriendsManager.friends.get(p.getName()).get(i)));

					inv.addItem(ItemStacks.FriendOffline(op));

				}

			}

		}

		p.openInventory(inv);

	}

	public static void openBlockEditInv(Player p) {

		// The title is the value stored for this viewer in blockedediting; with no entry,
		// concatenation yields the text "null".
		Inventory inv = Bukkit.createInventory(null, 9, "§c§l" + FriendItemListener.blockedediting.get(p.getName()));

		inv.setItem(4, ItemStacks.RemoveFromBlocklist());
		inv.setItem(8, ItemStacks.Zurück());
		p.openInventory(inv);

	}

	public static void openBlockedInv(Player p) {

		Inventory inv = Bukkit.createInventory(null, 36, "§cBlocked:");

		if(FriendsManager.blocked.containsKey(p.getUniqueId().toString())) {

			List<String> uuids = FriendsManager.blocked.get(p.getUniqueId().toString());

			for(int i = 0;i < uuids.size();i++) {

				if(Bukkit.getPlayer(UUID.fromString(uuids.get(i))) == null) {

					OfflinePlayer b = Bukkit.getOfflinePlayer(UUID.fromString(uuids.get(i)));

					inv.addItem(ItemStacks.FriendOffline(b));

				}
				if(Bukkit.getPlayer(UUID.fromString(uuids.get(i))) != null) {

					Player b = Bukkit.getPlayer(UUID.fromString(uuids.get(i)));

					inv.addItem(ItemStacks.Friend(b, p));;

				}

			}

		}

		// This is set after the loop, so if entries reach slot 35, the back button replaces that
		// entry.
		inv.setItem(35, ItemStacks.Zurück());
		p.openInventory(inv);
	}

	public static void openRequestsInv(Player p) {

		Inventory inv = Bukkit.createInventory(null, 36, "§aRequests:");

		if(FriendsManager.playerrequests.containsKey(p.getUniqueId().toString())) {

			// This map holds Player objects rather than UUID strings.
			List<Player> pl = FriendsManager.playerrequests.get(p.getUniqueId().toString());

			for(int i = 0;i < pl.size();i++) {
				if(pl.get(i) == null) {

					OfflinePlayer b = pl.get(i);

					inv.addItem(ItemStacks.FriendOffline(b));

				}
				if(pl.get(i) != null) {

					Player b = pl.get(i);

					inv.addItem(ItemStacks.Friend(b, p));

				}
			}
		}
		inv.setItem(35, ItemStacks.Zurück());
		p.openInventory(inv);
	}

	public static void openRequestsEditInv(Player p) {

		Inventory inv = Bukkit.createInventory(null, 9, "§3§l" + FriendItemListener.requestsediting.get(p.getName()));
		
		inv.setItem(2, ItemStacks.Request_Accept());
		inv.setItem(4, ItemStacks.Request_Deny());
		inv.setItem(6, ItemStacks.Request_Block());
		inv.setItem(8, ItemStacks.Zurück());
		
		p.openInventory(inv);
		
	}
	
	public static void openEditInv(Player p) {

		Inventory inv = Bukkit.createInventory(null, 27, "§a§l" + FriendItemListener.editing.get(p.getName()));

		// With teleport off, slot 4 stays empty.
		if(Friends.mgr.ConfigCfg().getBoolean("Friends.Teleportation.Enable") == true) {
			inv.setItem(4, ItemStacks.Teleportation());
		}

		inv.setItem(11, ItemStacks.Entfernen());

		// The stored value goes to the String overloads of getPlayer and getOfflinePlayer, and
		// slot 13 shows that target between remove at 11 and back at 15.
		if(Bukkit.getPlayer(FriendItemListener.editing.get(p.getName())) == null) {

			OfflinePlayer po = Bukkit.getOfflinePlayer(FriendItemListener.editing.get(p.getName()));

			inv.setItem(13, ItemStacks.FriendOffline(po));

		}
		if(Bukkit.getPlayer(FriendItemListener.editing.get(p.getName())) != null) {

			Player po = Bukkit.getPlayer(FriendItemListener.editing.get(p.getName()));

			inv.setItem(13, ItemStacks.Friend(po, p));

		}

		inv.setItem(15, ItemStacks.Zurück());

		p.openInventory(inv);
	}
}
