/*
 * Builds file handles for the plugin's main config, GUI layout, German and English message files
 * and friend data, and parses each into a YAML configuration on request. Every *Cfg method rereads
 * its file from disk and returns a new object, so changes made to one returned configuration stay
 * private until that object is saved. The two setStandartMessages methods load a message file,
 * register a default text for each message key, and save it back, filling in missing keys without
 * overwriting text an admin has already edited.
 */
package de.Evmenex.Friends;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
	//---------------------CONFIG-------------------//
	
	public static File ConfigFile(){
		// The path is relative to the server process's working directory, so the file resolves
		// under the plugins folder only when the server is started from its root.
		return new File("plugins/Friends", "config.yml");
	}
	
	/**
	 * Parses the file each time it is called; when config.yml does not exist yet, Bukkit's loader
	 * yields an empty configuration rather than throwing.
	 */
	public static FileConfiguration ConfigCfg(){
    	return YamlConfiguration.loadConfiguration(ConfigFile());
    }
	
	public static File MessagesFileDE(){
		return new File("plugins/Friends/Messages", "DE.yml");
	}
	
	public static FileConfiguration MessagesCfgDE(){
    	return YamlConfiguration.loadConfiguration(MessagesFileDE());
    }
	
    /**
     * Must run before any message lookup, because Friends.chooseLanguage reads these keys and
     * passes the result to the colour translator.
     */
    public static void setStandartMessagesDE(){
    	FileConfiguration cfg = MessagesCfgDE();
    	// With copyDefaults enabled, the later save writes every default whose key is not already
    	// present, while values already in DE.yml are kept as they are.
    	cfg.options().copyDefaults(true);
    	// The header is written as a comment block at the top of the saved YAML file.
    	cfg.options().header("Hier kannst du alle Nachrichten nach deinem belieben anpassen!");
    	
    	cfg.addDefault("Messages.NoPerm", "&cDu hast keine Rechte um diese Aktion auszufuehren!");
    	
    	cfg.addDefault("Messages.Friend.NoPlayer", "&cNur Spieler koennen diesen Befehl ausfuehren!");
    	cfg.addDefault("Messages.Friend.Unknown", "&cUnbekannter Befehl! --> /f help");
    	cfg.addDefault("Messages.Friend.PlayerOffline", "&cDieser Spieler scheint nicht Online zu sein!");
    	// The %player% token is left in the stored text for callers to replace with a player name;
    	// & codes are turned into colours only when the message is read.
    	cfg.addDefault("Messages.Friend.add", "&3%player% &ahat dir eine Anfrage gesendet!");
    	cfg.addDefault("Messages.Friend.adder", "&aDu hast &3%player% &aeine Anfrage gesendet!");
    	cfg.addDefault("Messages.Friend.SendSelf", "&cDu kannst dir nicht selber eine Anfrage senden!");
    	cfg.addDefault("Messages.Friend.AlreadyFriends", "&cDieser Spieler ist schon dein Freund!");
    	cfg.addDefault("Messages.Friend.NoRequest", "&cDu hast momentan keine Anfragen!");
    	cfg.addDefault("Messages.Friend.NoRequestFromPlayer", "&cDu hast keine Anfrage von diesem Spieler!");
    	cfg.addDefault("Messages.Friend.AlreadyRequested", "&cDu hast diesem Spieler bereits eine Anfrage gesendet!");
    	cfg.addDefault("Messages.Friend.Deny", "&3%player% &chat deine Anfrage abgelehnt!");
    	cfg.addDefault("Messages.Friend.Denyer", "&aDu hast die Anfrage von &3%player% &aabgelehnt!");
    	cfg.addDefault("Messages.Friend.Accept", "&3%player% &ahat deine Anfrage angenommen!");
    	cfg.addDefault("Messages.Friend.Accepter", "&aDu hast die Anfrage von &3%player% &aangenommen!");
    	cfg.addDefault("Messages.Friend.NoFriend", "&cDieser Spieler ist nicht dein Freund!");
    	// This key sits under the top-level Message section, not Messages, so any lookup must use
    	// exactly this path.
    	cfg.addDefault("Message.Friend.NoFriends.other", "&3%player% &chat noch keine Freunde!");
    	cfg.addDefault("Messages.Friend.NoFriends", "&cDu hast noch keine Freunde!");
    	cfg.addDefault("Messages.Friend.NoOnline", "&cDein Freund scheint momentan nicht Online zu sein!");
    	cfg.addDefault("Messages.Friend.remove", "&3%player% &chat dich von seinen Freunden entfernt!");
    	cfg.addDefault("Messages.Friend.remover", "&aDu hast&3 %player% &avon deinen Freunden entfernt!");
    	// The request.*, block.* and teleportation.* keys nest one level deeper than the plain
    	// Friend keys and are looked up by their full dotted path.
    	cfg.addDefault("Messages.Friend.request.deny", "&cDieser Spieler moechte keine Anfragen erhalten!");
    	cfg.addDefault("Messages.Friend.request.alreadyrequested", "&cDu hast diesem Spieler bereits eine Anfrage gesendet!");
    	cfg.addDefault("Messages.Friend.block.block", "&aDu hast &3%player% &ageblockt!");
    	cfg.addDefault("Messages.Friend.block.blocked", "&cDu kannst diesem Spieler keine Anfragen senden!");
    	cfg.addDefault("Messages.Friend.block.NoBlocks", "&aDu hast momentan keine Spieler geblockt!");
    	cfg.addDefault("Messages.Friend.teleportation.deny", "&cDu kannst nicht zu diesem Freund springen!");
    	cfg.addDefault("Messages.Friend.teleportation.teleport", "&3%player% &ahat sich zu dir teleportiert!");
    	cfg.addDefault("Messages.Friend.teleportation.teleporter", "&aDu hast dich zu &3%player% &ateleportiert!");
    	
    	// If writing fails, the stack trace is printed and the method returns normally, so startup
    	// continues while the file on disk keeps its earlier contents.
    	try {
			cfg.save(MessagesFileDE());
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
     * No defaults are written for GUI.yml here, so its contents come entirely from the file on
     * disk.
     */
    public static File GuiFile(){
		return new File("plugins/Friends", "GUI.yml");
	}
    
    public static FileConfiguration GuiCfg(){
    	return YamlConfiguration.loadConfiguration(GuiFile());
    }
    
    
    public static File MessagesFileEN(){
		return new File("plugins/Friends/Messages", "EN.yml");
	}
	
	public static FileConfiguration MessagesCfgEN(){
    	return YamlConfiguration.loadConfiguration(MessagesFileEN());
    }
	
    /**
     * Registers the same set of keys as the German method, including the
     * Message.Friend.NoFriends.other path, so either language can answer the same lookups.
     */
    public static void setStandartMessagesEN(){
    	FileConfiguration cfg = MessagesCfgEN();
    	cfg.options().copyDefaults(true);
    	cfg.options().header("Here you can change all the messages to your wishes!");
    	
    	cfg.addDefault("Messages.NoPerm", "&cYou don't have permissions to do that!");
    	
    	cfg.addDefault("Messages.Friend.NoPlayer", "&cOnly players can perform this command!");
    	cfg.addDefault("Messages.Friend.Unknown", "&cUnknown command! --> /f help");
    	cfg.addDefault("Messages.Friend.PlayerOffline", "&cThis player isn't online at the time!");
    	cfg.addDefault("Messages.Friend.add", "&3%player% &ahas send you a friend-request!");
    	cfg.addDefault("Messages.Friend.adder", "&aYou send &3%player% &aa friend-request!");
    	cfg.addDefault("Messages.Friend.SendSelf", "&cYou can't send yourself a friend-request!");
    	cfg.addDefault("Messages.Friend.AlreadyFriends", "&cThis player is already your friend!");
    	cfg.addDefault("Messages.Friend.NoRequest", "&cYou don't have any request at the time!");
    	cfg.addDefault("Messages.Friend.NoRequestFromPlayer", "&cYou don't have a requests from this player!");
    	cfg.addDefault("Messages.Friend.AlreadyRequested", "&cYou have already send a request to this player!");
    	cfg.addDefault("Messages.Friend.Deny", "&3%player% &cdenyed your request!");
    	cfg.addDefault("Messages.Friend.Denyer", "&aYou have denyed the request by &3%player%!");
    	cfg.addDefault("Messages.Friend.Accept", "&3%player% &ahas accepted your request!");
    	cfg.addDefault("Messages.Friend.Accepter", "&aYou have accepted the request by &3%player%&a!");
    	cfg.addDefault("Messages.Friend.NoFriend", "&cThis player isn't your friend!");
    	cfg.addDefault("Messages.Friend.NoFriends", "&cYou haven't a friend!");
    	cfg.addDefault("Message.Friend.NoFriends.other", "&3%player% &chasn't a friend!");
    	cfg.addDefault("Messages.Friend.NoOnline", "&cYour Friend have to be online to do that!");
    	cfg.addDefault("Messages.Friend.remove", "&3%player% &cremoved you from his friendlist!");
    	cfg.addDefault("Messages.Friend.remover", "&aYou removed&3 %player% &afrom your friendlist!");
    	cfg.addDefault("Messages.Friend.request.deny", "&cYou can't add this player!");
    	cfg.addDefault("Messages.Friend.request.alreadyrequested", "&cYou have already send a request to this player!");
    	cfg.addDefault("Messages.Friend.block.block", "&aYou have &3%player% &ablocked!");
    	cfg.addDefault("Messages.Friend.block.blocked", "&cYou can't send this player requests!");
    	cfg.addDefault("Messages.Friend.block.NoBlocks", "&aYou haven't blocked any player at the time!");
    	cfg.addDefault("Messages.Friend.teleportation.deny", "&cYou can't jump to this Friend!");
    	cfg.addDefault("Messages.Friend.teleportation.teleport", "&3%player% &ateleportet to you!");
    	cfg.addDefault("Messages.Friend.teleportation.teleporter", "&aYou were teleportet to &3%player%&a!");
    	
    	// As with the German file, a failed save is only reported by a printed stack trace.
    	try {
			cfg.save(MessagesFileEN());
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	//-------------------DATA-------------------//
	
	public static File FriendsFile(){
		// Holds per-player friend data keyed by UUID under the Friends section, which the main
		// plugin reads at startup.
		return new File("plugins/Friends/Util", "Friends.yml");
	}
	
	/**
	 * Returns a new snapshot; a caller that keeps this object across saves will not see later
	 * changes written by another instance.
	 */
	public static FileConfiguration FriendsCfg(){
    	return YamlConfiguration.loadConfiguration(FriendsFile());
    }
	
}
