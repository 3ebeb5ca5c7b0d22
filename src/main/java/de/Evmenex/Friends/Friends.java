package de.Evmenex.Friends;

import de.Evmenex.Friends.Commands.FriendsCommands1_7;
import de.Evmenex.Friends.Commands.FriendsCommands1_8;
import de.Evmenex.Friends.Item.FriendItemListener;
import de.Evmenex.Friends.Listeners.ChangeWorldListener;
import de.Evmenex.Friends.Listeners.ChatListener;
import de.Evmenex.Friends.Listeners.InteractListener;
import de.Evmenex.Friends.Listeners.InventoryMoveAndDropListener;
import de.Evmenex.Friends.Listeners.JoinListener;
import de.Evmenex.Friends.Listeners.QuitListener;
import de.Evmenex.Friends.Util.UpdateChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class. It prepares config and message files, checks that the config is current, then
 * registers commands and listeners and loads stored friend data.
 */
public class Friends extends JavaPlugin {
	
	/**
	 * Prefix for Console-Messages
	 */
	public static String consolprefix = "§e[§dFriends§e] §r";
	
	/**
	 * Prefix which is Ingame visible
	 */
	public static String prefix;
	
	/**
	 * Logger for own Logger
	 */
	public static Logger log;
	
	/**
	 * Update-Checker
	 */
	public static UpdateChecker updateChecker;
	
	/**
	 * These static fields are filled when the class loads, before onEnable runs. On a first start
	 * they read the files before saveDefaultConfig and setStandartMessages have written them.
	 */
	public static FileManager mgr = new FileManager();
	private static FileConfiguration cfg = FileManager.ConfigCfg();
    public FileConfiguration DataCfg = FileManager.FriendsCfg();
    public static FileConfiguration DEcfg = FileManager.MessagesCfgDE();
    public static FileConfiguration ENcfg = FileManager.MessagesCfgEN();
    
	/**
	 * When Plugin start
	 */
	public void onEnable(){
		saveDefaultConfig();
		FileManager.setStandartMessagesDE();
		FileManager.setStandartMessagesEN();
		
		// An unset prefix means cfg was read from a missing config. The reload loads the class
		// again, so the fields above pick up the freshly written files.
		if(cfg.getString("Friends.Prefix") == null){
			this.getServer().reload();
		}else{
			// A config without Friends.HitToInvite predates that option. Deleting it lets
			// saveDefaultConfig write a complete one on the reload, and the return stops this
			// enable from using the old values. If the delete throws, startup continues with the
			// old file.
			if(checkIfConfigIsUpToDate("Friends.HitToInvite") == false){
				try {
					File file = FileManager.ConfigFile();
					file.delete();
					Bukkit.getServer().reload();
					return;
				}
				catch(Exception e){}
			}
			
			// & colour codes become §, and the trailing §r keeps the prefix's formatting out of
			// the message that follows.
			prefix = ChatColor.translateAlternateColorCodes('&', cfg.getString("Friends.Prefix") + " §r");
			
			log = this.getLogger();
			updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-plugins/friend-system/files.rss");
			
			Bukkit.getConsoleSender().sendMessage(consolprefix + "§e§n[]============================================[]");
			Bukkit.getConsoleSender().sendMessage(consolprefix + "      §3Made by:§c ExampleDev§3, Version: §c" + this.getDescription().getVersion());
			Bukkit.getConsoleSender().sendMessage(consolprefix);
			Bukkit.getConsoleSender().sendMessage(consolprefix);
			// The update notice is shown only when Friends.CheckForUpdates is true.
			if(cfg.getBoolean("Friends.CheckForUpdates") == true){
				if(updateChecker.updateNeeded()){
					Bukkit.getConsoleSender().sendMessage(consolprefix + "§a§l§nA new version of this plugin is available!");
					Bukkit.getConsoleSender().sendMessage(consolprefix + "§a§l§nPlease update to the newest version");
					Bukkit.getConsoleSender().sendMessage(consolprefix);
				}
			}
			Bukkit.getConsoleSender().sendMessage(consolprefix + "               §ePlugin loaded!");
			if(cfg.getBoolean("Friends.CheckForUpdates") == true){
				if(updateChecker.updateNeeded()){
					Bukkit.getConsoleSender().sendMessage(consolprefix);
					Bukkit.getConsoleSender().sendMessage(consolprefix + "§a§l§nYou are getting no support for this version!");
					Bukkit.getConsoleSender().sendMessage(consolprefix + "§a§l§nAn update is recommended");
				}
			}
			Bukkit.getConsoleSender().sendMessage(consolprefix);
			Bukkit.getConsoleSender().sendMessage(consolprefix);
			Bukkit.getConsoleSender().sendMessage(consolprefix + "      §3Made by:§c ExampleDev§3, Version: §c" + this.getDescription().getVersion());
			Bukkit.getConsoleSender().sendMessage(consolprefix + "§e§n[]============================================[]");
			
			this.registerKlassen();
			this.loadFriends();
		}
	}
	
	/**
	 * When Plugin stop
	 */
	public void onDisable(){
		// Blocked lists are written here, and only for players still online at shutdown.
		for (Player all : Bukkit.getOnlinePlayers()) {
			FriendsManager.saveBlockedPlayers(all);
		}
	}
	
	/**
	 * Loads all Friends to a List
	 */
	private void loadFriends(){
		try{
			// A missing Friends section throws here and is caught, which leaves all maps empty.
			// The inner catch skips a single bad entry, such as a key that is not a UUID, and goes
			// on with the rest.
			for (String uuid : DataCfg.getConfigurationSection("Friends").getKeys(false)) {
				try{
				// friends, teleport and requests are keyed by player name, while blocked is keyed
				// by the UUID string.
				FriendsManager.friends.put(returnName(uuid), DataCfg.getStringList("Friends." + uuid + ".Friends"));
				// Flags are stored only when present, so an absent value leaves no map entry
				// rather than false.
				if(DataCfg.getString("Friends." + uuid + ".WantTeleport") != null)
				FriendsManager.teleport.put(returnName(uuid), DataCfg.getBoolean("Friends." + uuid + ".WantTeleport"));
				if(DataCfg.getString("Friends." + uuid + ".WantRequests") != null)
				FriendsManager.requests.put(returnName(uuid), DataCfg.getBoolean("Friends." + uuid + ".WantRequests"));
				if(DataCfg.getString("Friends." + uuid + ".Blocked") != null){
					String serializedplayers = DataCfg.getString("Friends." + uuid + ".Blocked");
					FriendsManager.blocked.put(uuid, deserializeString(serializedplayers));
				}
				}catch(Exception e){}
			}
		}catch(Exception e){}
	}
	
	/**
	 * Deserializes a String to a List
	 * @param s
	 * the comma separated string
	 * @return
	 * returns the converted string as a list
	 */
	public List<String> deserializeString(String s)
	{
	    // Splits on exactly ", ". Example: "aaaaaa, bb, cccccc" gives [aaaaaa, cccccc]. Pieces of
	    // 5 characters or fewer are dropped, including the single empty piece that "" produces.
	    String[] players = s.split(", ");     // split the players string into an array
	    List<String> list = new ArrayList<String>();
	    for (int i = 0; i < players.length; i++)
	    {
	        String uuid = players[i];
	        if (uuid.length() > 5) {
	        	list.add(uuid);
	        }
	    }
	    return list;
	}
	
	/**
	 * Return a player-name of a UUID
	 * @param uuid
	 * the UUID that should return to a name
	 * @return
	 * returns the name of the given uuid
	 */
	public String returnName(String uuid){
		// Throws IllegalArgumentException for a malformed UUID. loadFriends catches it per entry.
		UUID u = UUID.fromString(uuid);
		if(Bukkit.getPlayer(u) == null){
			return Bukkit.getOfflinePlayer(u).getName();
		}else{
			return Bukkit.getPlayer(u).getName();
		}
	}
	
	/**
	 * This method registers all classes
	 */
	private void registerKlassen(){
		// getBoolean gives false for a missing key, so an absent ServerVersionR2 selects the 1_7
		// executor. Exactly one of the two branches runs.
		if (cfg.getBoolean("Friends.ServerVersionR2") == true) {
			this.getCommand("Friends").setExecutor(new FriendsCommands1_8(this));
		} 
		if (cfg.getBoolean("Friends.ServerVersionR2") == false) {
			this.getCommand("Friends").setExecutor(new FriendsCommands1_7(this));
		}
		new FriendItemListener(this);
		new QuitListener(this);
		new JoinListener(this);
		new ChatListener(this);
		new ChangeWorldListener(this);
		new InventoryMoveAndDropListener(this);
		new InteractListener(this);
	}
	
	/**
	 * This method checks if the config is up to date
	 * @param pfad
	 * Path that should be tested
	 * @return
	 * true if the path is set in the config
	 */
	public Boolean checkIfConfigIsUpToDate(String pfad) {
		// This only tests whether the path is present. Any stored value counts as up to date.
		if (cfg.getString(pfad) == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * This method gives back that in the config the DE or EN Lang-Files are used
	 * @return
	 * true if the language is DE
	 */
	public static Boolean German(){
		// Friends.Language must be set, because a null value throws here. Case is ignored, so "de"
		// also counts as German.
		if(cfg.getString("Friends.Language").equalsIgnoreCase("DE")){
		return true;
		}else{
		return false;
		}
	}
	
	/**
	 * Returns the "path" wished message
	 * @param pfad
	 * Path that should be used
	 * @return
	 * Returns the wished message
	 */
	public static String chooseLanguage(String pfad){
		// DEcfg and ENcfg are read when the class loads, so edits to the message files take effect
		// only after a reload. pfad must exist in the chosen file. A language other than DE or EN
		// returns a fixed error text instead of a message.
		if(cfg.getString("Friends.Language").equalsIgnoreCase("DE")){
			return ChatColor.translateAlternateColorCodes('&', DEcfg.getString(pfad));
		}
		else if(cfg.getString("Friends.Language").equalsIgnoreCase("EN")){
			return ChatColor.translateAlternateColorCodes('&', ENcfg.getString(pfad));
		}
		else{
			return "§cUnsupported language!";
		}
	}
}
