/*
 * Keeps an in-memory record of when players were last online, keyed by UUID string, and reads it
 * back by player name. getDate and getTime format the current clock in the two forms stored
 * together in one "//"-joined value. Each lookup resolves the name to a UUID, checking online
 * players first and then offline ones.
 */
package de.Evmenex.Friends;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class TimeManager {

	/**
	 * Values hold date and time separated by "//", so splitting gives the date at index 0 and the
	 * time at index 1.
	 */
	public static HashMap<String, String> lastOnline = new HashMap<String, String>();
	
	public static String getDate() {
		Date today = Calendar.getInstance().getTime();
		DateFormat tm = new SimpleDateFormat("dd:MM:yyyy");
		return tm.format(today);
	}
	
	public static String getTime() {
		Date today = Calendar.getInstance().getTime();
		DateFormat tm = new SimpleDateFormat("HH:mm");
		return tm.format(today);
	}
	
	public static String getLastOnlineDate(String name) {
		// A connected player is resolved directly; otherwise the name is resolved through the
		// offline player record to get the same UUID key.
		if(Bukkit.getPlayer(name) == null) {
			OfflinePlayer p = Bukkit.getOfflinePlayer(name);
			if(lastOnline.containsKey(p.getUniqueId().toString())) {
				String[] last = lastOnline.get(p.getUniqueId().toString()).split("//");
				return last[0];
			}else {
				// Null means no entry exists for this player's UUID.
				return null;
			}
		}else {
			Player p = Bukkit.getPlayer(name);
			if(lastOnline.containsKey(p.getUniqueId().toString())) {
				String[] last = lastOnline.get(p.getUniqueId().toString()).split("//");
				return last[0];
			}else {
				return null;
			}
		}	
	}
	
	/**
	 * Works like getLastOnlineDate but returns the time half, index 1 of the split value.
	 */
	public static String getLastOnlineTime(String name) {
		if(Bukkit.getPlayer(name) == null) {
			OfflinePlayer p = Bukkit.getOfflinePlayer(name);
			if(lastOnline.containsKey(p.getUniqueId().toString())) {
				String[] last = lastOnline.get(p.getUniqueId().toString()).split("//");
				return last[1];
			}else {
				return null;
			}
		}else {
			Player p = Bukkit.getPlayer(name);
			if(lastOnline.containsKey(p.getUniqueId().toString())) {
				String[] last = lastOnline.get(p.getUniqueId().toString()).split("//");
				return last[1];
			}else {
				return null;
			}
		}	
	}
	
}
