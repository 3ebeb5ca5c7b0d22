/*
 * Builds the item icons shown in the friends menu inventories, with names and lore read from the
 * plugin config and '&' colour codes translated to chat colours. Three builders read an "id" or
 * "id:data" item spec from the config. Two of those also put a %count% into the name, taken from
 * the shared maps in FriendsManager. Two others choose an enabled or disabled look from per-player
 * toggle maps, and the rest build fixed buttons, a filler pane and player heads, each call
 * creating a new ItemStack.
 */
package de.Evmenex.Friends.Util;

import de.Evmenex.Friends.FileManager;
import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.FriendsManager;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStacks {

	/**
	 * Both config references are fetched once, when the class is initialised, so Friends.mgr must
	 * already be set before any builder here is first called; later calls keep using the objects
	 * obtained then.
	 */
	static FileConfiguration cfg = Friends.mgr.ConfigCfg();
	static FileConfiguration Dcfg = Friends.mgr.FriendsCfg();
	
	
	/**
	 * Splits the item spec on ':', so "35:4" gives id 35 and data 4, while "54" gives id 54 with
	 * data 0. A non-numeric part makes Integer.valueOf throw NumberFormatException. The data is
	 * cast to byte, so only values from -128 to 127 pass through unchanged.
	 */
	public static ItemStack ItemInv(){
		int data = 0;
    	String[] idstring = cfg.getString("Friends.FriendInvItem.ItemID").split(":");
    	int id = Integer.valueOf(idstring[0]).intValue();
    	if (idstring.length > 1) {
    		data = Integer.valueOf(idstring[1]).intValue();
    	}
		ItemStack head = new ItemStack(Material.getMaterial(id), 1, (byte)data);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.FriendInvItem.Displayname")));
		// The whole configured lore string becomes a single lore line; it is not split.
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.FriendInvItem.Lore"))));
		head.setItemMeta(meta);
		return head;
	}
	
	/**
	 * Counts the entries stored under the player's UUID string in FriendsManager.blocked, using 0
	 * when the player has no entry, then parses the item spec the same way as ItemInv.
	 */
	public static ItemStack BlockedPlayers(Player p) {
		
		int count = 0;
		if(FriendsManager.blocked.containsKey(p.getUniqueId().toString())){
				count = FriendsManager.blocked.get(p.getUniqueId().toString()).size();
		}
		int data = 0;
    	String[] idstring = cfg.getString("Friends.Inventory.BlockedPlayers.ItemID").split(":");
    	int id = Integer.valueOf(idstring[0]).intValue();
    	if (idstring.length > 1) {
    		data = Integer.valueOf(idstring[1]).intValue();
    	}
		ItemStack head = new ItemStack(Material.getMaterial(id), 1, (byte)data);
		ItemMeta meta = head.getItemMeta();
		// Example: a configured name "&cBlocked: %count%" with three blocked entries becomes
		// "&cBlocked: 3" before the '&' codes are turned into colours.
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.BlockedPlayers.Name").replace("%count%", count + "")));
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.BlockedPlayers.Lore"))));
		head.setItemMeta(meta);
		return head;
	}
	
	/**
	 * Same steps as BlockedPlayers, but the count is the size of the collection that
	 * FriendsManager.playerrequests holds for the player's UUID string.
	 */
	public static ItemStack Requests(Player p) {
		
		int count = 0;
		if(FriendsManager.playerrequests.containsKey(p.getUniqueId().toString())){
				count = FriendsManager.playerrequests.get(p.getUniqueId().toString()).size();
		}
		
		int data = 0;
    	String[] idstring = cfg.getString("Friends.Inventory.Requests.ItemID").split(":");
    	int id = Integer.valueOf(idstring[0]).intValue();
    	if (idstring.length > 1) {
    		data = Integer.valueOf(idstring[1]).intValue();
    	}
		ItemStack head = new ItemStack(Material.getMaterial(id), 1, (byte)data);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Requests.Name").replace("%count%", count + "")));
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Requests.Lore"))));
		head.setItemMeta(meta);
		return head;
	}
	
	/**
	 * Fixed-material button whose only configurable part is its display name; the next two
	 * builders follow the same pattern.
	 */
	public static ItemStack Entfernen() {
		ItemStack head = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Secondary.Remove")));
		head.setItemMeta(meta);
		return head;
	}
	
	public static ItemStack Teleportation() {
		ItemStack head = new ItemStack(Material.ENDER_PEARL);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Secondary.Jump")));
		head.setItemMeta(meta);
		return head;
	}
	
	public static ItemStack Zurück() {
		ItemStack head = new ItemStack(Material.IRON_DOOR);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Secondary.Back")));
		head.setItemMeta(meta);
		return head;
	}
	
	/**
	 * The four wool builders differ only in damage value and configured name. RemoveFromBlocklist
	 * and Request_Accept use the same damage value, so only their names tell them apart.
	 */
	public static ItemStack RemoveFromBlocklist() {
		ItemStack head = new ItemStack(Material.WOOL, 1, (short)5);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.BlockInv.Remove")));
		head.setItemMeta(meta);
		return head;
	}
	
	public static ItemStack Request_Accept() {
		ItemStack head = new ItemStack(Material.WOOL, 1, (short)5);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.RequestsInv.Accept")));
		head.setItemMeta(meta);
		return head;
	}
	
	public static ItemStack Request_Deny() {
		ItemStack head = new ItemStack(Material.WOOL, 1, (short)1);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.RequestsInv.Deny")));
		head.setItemMeta(meta);
		return head;
	}
	
	public static ItemStack Request_Block() {
		ItemStack head = new ItemStack(Material.WOOL, 1, (short)14);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.RequestsInv.Block")));
		head.setItemMeta(meta);
		return head;
	}
	
	/**
	 * This toggle map is keyed by player name, not by UUID like the counting builders. A missing
	 * key falls into the last branch and gives the same item as a stored true, so a player with no
	 * setting sees the enabled icon.
	 */
	public static ItemStack TeleportationStatus(Player p) {
		if(FriendsManager.teleport.containsKey(p.getName())) {
			if(FriendsManager.teleport.get(p.getName())) {
				ItemStack head = new ItemStack(Material.WOOL, 1, (short)5);
				ItemMeta meta = head.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Teleports.Enabled")));
				head.setItemMeta(meta);
				return head;
			}else {
				ItemStack head = new ItemStack(Material.WOOL, 1, (short)14);
				ItemMeta meta = head.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Teleports.Disabled")));
				head.setItemMeta(meta);
				return head;
			}
		}else {
			ItemStack head = new ItemStack(Material.WOOL, 1, (short)5);
			ItemMeta meta = head.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.Teleports.Enabled")));
			head.setItemMeta(meta);
			return head;
		}
	}
	
	/**
	 * Same three-way choice as TeleportationStatus, over FriendsManager.requests: true or a
	 * missing key gives the enabled item, and false gives the disabled one.
	 */
	public static ItemStack RequestStatus(Player p) {
		if(FriendsManager.requests.containsKey(p.getName())) {
			if(FriendsManager.requests.get(p.getName())) {
				ItemStack head = new ItemStack(Material.WOOL, 1, (short)5);
				ItemMeta meta = head.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.RequestsStatus.Enabled")));
				head.setItemMeta(meta);
				return head;
			}else {
				ItemStack head = new ItemStack(Material.WOOL, 1, (short)14);
				ItemMeta meta = head.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.RequestsStatus.Disabled")));
				head.setItemMeta(meta);
				return head;
			}
		}else {
			ItemStack head = new ItemStack(Material.WOOL, 1, (short)5);
			ItemMeta meta = head.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Inventory.RequestsStatus.Enabled")));
			head.setItemMeta(meta);
			return head;
		}
	}
	
	/**
	 * Filler pane whose name is only the reset formatting code, so it shows no visible name text.
	 */
	public static ItemStack Platzhalter() {
		ItemStack head = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)8);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName("§r");
		head.setItemMeta(meta);

		return head;
	}
	
	/**
	 * The head's owner is set to player's name. The two ifs compare object references, so the
	 * "(You)" suffix appears only when the same Player object is passed as both arguments. Exactly
	 * one of the two ifs sets the display name.
	 */
	public static ItemStack Friend(Player player, Player p) {

		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner(player.getName());
		if(player == p)
			meta.setDisplayName("§a(Online)§r " + player.getName() + " §d(You)");
		if(player != p)
			meta.setDisplayName("§a(Online)§r " + player.getName());
		head.setItemMeta(meta);
		
		return head;
	}
	
	/**
	 * Offline counterpart of Friend: the same head with an offline prefix and no self check.
	 */
	public static ItemStack FriendOffline(OfflinePlayer player) {

		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner(player.getName());
		meta.setDisplayName("§8(Offline)§r " + player.getName());
		head.setItemMeta(meta);

		return head;
	}
}
