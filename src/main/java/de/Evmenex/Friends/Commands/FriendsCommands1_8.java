/*
 * Handles the friends command for players, reading the first argument as a subcommand: help, list,
 * add, accept, deny, block or remove. Each branch tests argument count and subcommand name in
 * turn, reads or changes the static maps in FriendsManager, and answers through Friends.prefix and
 * language keys from Friends.chooseLanguage. A friend request is stored under the target's UUID as
 * a list of sender Player objects, and accept, deny and block only act on entries in that list.
 * The add branch builds clickable chat lines as JSON and sends them as raw 1.8 server packets, so
 * this class works only on that server build.
 */
package de.Evmenex.Friends.Commands;

import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.FriendsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Registered as a Bukkit CommandExecutor; returning false makes Bukkit also print the command's
 * usage text, so every error and help path returns false and each completed action returns true.
 */
public class FriendsCommands1_8 implements CommandExecutor{
	

	/**
	 * Plugin instance handed in at construction; onCommand itself reads only static members of
	 * Friends and FriendsManager.
	 */
	private Friends plugin;
	public FriendsCommands1_8(Friends plugin) {
		this.plugin = plugin;
	}
	

	/**
	 * Suppresses warnings from the deprecated name-based Bukkit.getPlayer(String) and
	 * getOfflinePlayer(String) lookups used by the subcommands.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players get through, since the branches below cast to Player, read the sender's
		// UUID and send packets; any other sender falls to the NoPlayer message at the end.
		if(sender instanceof Player){
		      Player player = (Player)sender;
		      // Extra words after "help" only show a usage hint, while plain "help" or no
		      // arguments fall to the menu below.
		      if((args.length > 1) && (args[0].equalsIgnoreCase("help"))){
		    	  player.sendMessage(Friends.prefix + "§c--> /friends help");
		    	  return false;
		      }
		      // The menu lists add, remove, accept, deny and list. Block is handled further down
		      // but is not listed here.
		      if ((args.length == 0) || (((args.length == 1) && (args[0].equalsIgnoreCase("help"))))){
			      player.sendMessage(Friends.prefix + "§a[]=================[]");
			      player.sendMessage(Friends.prefix + "§3  /f add <player>");
			      player.sendMessage(Friends.prefix + "§3  /f remove <player>");
			      player.sendMessage(Friends.prefix + "§3  /f accept [playername]");
			      player.sendMessage(Friends.prefix + "§3  /f deny [playername]");
			      player.sendMessage(Friends.prefix + "§3  /f list");
			      player.sendMessage(Friends.prefix + "§a[]=================[]");
			      return false;
		      }else if((args.length > 1) && (args[0].equalsIgnoreCase("list"))){
			      player.sendMessage(Friends.prefix + "§c--> /friends list");
			      return false;
		      }else if((args.length == 1) && (args[0].equalsIgnoreCase("list"))){
			      // Online friends are joined with a trailing ", ", so two online friends A and B
			      // give "A, B, " and a count of 2.
			      String onlinefriends = "";
			      int friendCount = 0;
			      // The friends map is keyed by player name, but its entries are UUID strings,
			      // which is why each one is parsed with UUID.fromString before the lookup.
			      if(FriendsManager.friends.containsKey(player.getName())) {
			          for(int i = 0; i < FriendsManager.friends.get(player.getName()).size(); i++) {
			            Player onlineFriend = Bukkit.getPlayer(UUID.fromString(FriendsManager.friends.get(player.getName()).get(i)));
			            // Bukkit.getPlayer returns null for offline UUIDs, so offline friends are
			            // neither printed nor counted.
			            if(onlineFriend != null) {
			              onlinefriends += onlineFriend.getName() + ", ";
			              friendCount++;
			            }
			          }
			          // Length greater than 1 means at least one name plus its separator was
			          // appended; with no friends online only the count of 0 is shown and false is
			          // returned.
			          if(onlinefriends.length() > 1) {
			        	  player.sendMessage(Friends.prefix + "§eOnline: §3" + friendCount);
			        	  player.sendMessage(Friends.prefix + onlinefriends);
			        	  return true;
			          }else{ player.sendMessage(Friends.prefix + "§eOnline: §3" + friendCount);
			          return false;
			          }
			      }else{ player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
			      return false;
			      }
		      }else if(((args.length == 1) && (args[0].equalsIgnoreCase("add")) || (args.length > 2) && (args[0].equalsIgnoreCase("add")))){
		    	  player.sendMessage(Friends.prefix + "§c--> /f add [player]");
			      return false;
			    }	
		      else if((args.length == 2) && (args[0].equalsIgnoreCase("add"))){
			      // Requests can only go to players who are online now; an unknown or offline name
			      // gets PlayerOffline.
			      if (Bukkit.getPlayer(args[1]) != null){
					  Player target = Bukkit.getPlayer(args[1]);
					  if (player == target){ //Kontrolle
						  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.SendSelf"));
						  return false;
					  }
					  // Adding is refused when the target's UUID is already in the sender's friend
					  // list. The check only looks at the sender's side of the friendship.
					  if (FriendsManager.friends.containsKey(player.getName()) && FriendsManager.friends.get(player.getName()).contains(target.getUniqueId().toString())){
							player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.AlreadyFriends"));
							return false;
					  }
					  // Only a stored false for the target's name stops the request. A missing
					  // entry or any other value lets it through to the block checks.
					  if(!FriendsManager.requests.containsKey(target.getName()) || FriendsManager.requests.get(target.getName()) != Boolean.FALSE){
						  //Empfänger hat grundsätzlich denyRequest deaktiviert
					  } else {
							player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.request.deny"));
							return false;
							
					  }
					  // The blocked map is keyed by UUID string. A block in either direction stops
					  // the request: first the target blocking the sender, then the sender
					  // blocking the target.
					  if(FriendsManager.blocked.containsKey(target.getUniqueId().toString())){
							List<String> uuids = FriendsManager.blocked.get(target.getUniqueId().toString());
							if(uuids.contains(player.getUniqueId().toString())){
								player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.blocked"));
								return false;
							}
					  }
					  if(FriendsManager.blocked.containsKey(player.getUniqueId().toString())){
							List<String> uuids = FriendsManager.blocked.get(player.getUniqueId().toString());
							if(uuids.contains(target.getUniqueId().toString())){
								player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.blocked"));
								return false;
							}
					  }
					  // Pending requests are stored as Player objects under the target's UUID, so
					  // a sender already in that list cannot send the same request again.
					  if (FriendsManager.playerrequests.containsKey(target.getUniqueId().toString()) && FriendsManager.playerrequests.get(target.getUniqueId().toString()).contains(player)){
							player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.AlreadyRequested"));
							return false;
					  }
					  // The whole notice is sent before the request is stored. If any step throws,
					  // the catch prints the trace and returns false, and nothing is recorded.
					  try{
						  target.sendMessage(Friends.prefix + "§d>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						  target.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.add").replace("%player%", player.getName()));
						  //Schicke Anfrage
						  IChatBaseComponent acceptButton = IChatBaseComponent.ChatSerializer.a("{\"text\":\""+ Friends.prefix +" \",\"extra\":[{\"text\":\"§f>> §2[Accept] §f<<\",\"hoverEvent\":{\"action\":\"show_text\", \"value\":\"§2Accept\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/friends accept "+ player.getName() +"\"}}]}");
						  IChatBaseComponent denyButton = IChatBaseComponent.ChatSerializer.a("{\"text\":\""+ Friends.prefix +" \",\"extra\":[{\"text\":\"§f>> §c[Deny] §f<<\",\"hoverEvent\":{\"action\":\"show_text\", \"value\":\"§cDeny\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/friends deny "+ player.getName() +"\"}}]}");
						  IChatBaseComponent blockButton = IChatBaseComponent.ChatSerializer.a("{\"text\":\""+ Friends.prefix +" \",\"extra\":[{\"text\":\"§f>> §4[Block] §f<<\",\"hoverEvent\":{\"action\":\"show_text\", \"value\":\"§4Block\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/friends block "+ player.getName() +"\"}}]}");
						  // The JSON components are wrapped in chat packets and written straight
						  // to the target's connection through the CraftBukkit handle.
						  // Player.sendMessage would show the JSON as plain text instead of as
						  // clickable buttons.
						  PacketPlayOutChat packet1 = new PacketPlayOutChat(acceptButton);
						  PacketPlayOutChat packet2 = new PacketPlayOutChat(denyButton);
						  PacketPlayOutChat packet3 = new PacketPlayOutChat(blockButton);
						  ((CraftPlayer)target).getHandle().playerConnection.sendPacket(packet1);
						  ((CraftPlayer)target).getHandle().playerConnection.sendPacket(packet2);
						  ((CraftPlayer)target).getHandle().playerConnection.sendPacket(packet3);
						  target.sendMessage(Friends.prefix + "§d>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.adder").replace("%player%", target.getName()));
						  // The sender is appended to the target's existing request list, or a new
						  // one-item list is created. The put in the first branch stores the same
						  // list object again.
						  if(FriendsManager.playerrequests.containsKey(target.getUniqueId().toString())) {
							  List<Player> requests = FriendsManager.playerrequests.get(target.getUniqueId().toString());
							  requests.add(player);
							  FriendsManager.playerrequests.put(target.getUniqueId().toString(), requests);
							  return true;
						  }else {
							  List<Player> requests = new ArrayList<Player>();
							  requests.add(player);
							  FriendsManager.playerrequests.put(target.getUniqueId().toString(), requests);
							  return true;
						  }
					  }catch(Exception e){
						  e.printStackTrace();
						  return false;
					  }
				  }else{
					  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.PlayerOffline"));
					  return false;
				  }	
		      }else if((args.length > 2) && (args[0].equalsIgnoreCase("accept"))){
		    	  player.sendMessage(Friends.prefix + "§c--> /friends accept [playername]");
			      return false;
			    }
		      else if((args.length == 2) && (args[0].equalsIgnoreCase("accept"))){
		    	  // The sender's UUID key holds the players who asked them. Without any entry the
		    	  // reply is NoRequest, whatever name was given.
		    	  if (FriendsManager.playerrequests.containsKey(player.getUniqueId().toString())){
		    		  List<Player> requests = FriendsManager.playerrequests.get(player.getUniqueId().toString());
		    		  if (Bukkit.getPlayer(args[1]) != null){
		    			  Player target = Bukkit.getPlayer(args[1]);
						  // Any request the sender had made to this same player is withdrawn
						  // first. This happens even when no matching request is found afterwards.
						  if (FriendsManager.playerrequests.containsKey(target.getUniqueId().toString()) && FriendsManager.playerrequests.get(target.getUniqueId().toString()).contains(player)){
							  FriendsManager.playerrequests.get(target.getUniqueId().toString()).remove(player);
						  }
						  if (requests.contains(target)){
						       // The friendship is written in both directions by name, so each
						       // side's list gets the other's entry.
						       FriendsManager.addFriend(target.getName(), player.getName());
						       FriendsManager.addFriend(player.getName(), target.getName());
						       target.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accept").replace("%player%", player.getName()));
						       player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accepter").replace("%player%", target.getName()));
						       // The accepted requester is removed from the sender's list, which
						       // is put back under the same key. Other pending requests are kept.
						       requests.remove(target);
			    		       FriendsManager.playerrequests.put(player.getUniqueId().toString(), requests);
						       return true;
						  }
		    		  }
		    		  // This branch runs only when the name is not online and resolves it as an
		    		  // OfflinePlayer. Only the sender is told, because the requester cannot
		    		  // receive a message.
		    		  if (Bukkit.getPlayer(args[1]) == null){
		    			  OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
						  if (FriendsManager.playerrequests.containsKey(target.getUniqueId().toString()) && FriendsManager.playerrequests.get(target.getUniqueId().toString()).contains(player)){
							  FriendsManager.playerrequests.get(target.getUniqueId().toString()).remove(player);
						  }
						  if (requests.contains(target)){
						       FriendsManager.addFriend(target.getName(), player.getName());
						       FriendsManager.addFriend(player.getName(), target.getName());
						       player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accepter").replace("%player%", target.getName()));
						       requests.remove(target);
			    		       FriendsManager.playerrequests.put(player.getUniqueId().toString(), requests);
						       return true;
						  }
			    	  }
		    		  // Reached when the named player is not in the sender's request list through
		    		  // either lookup.
		    		  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
		    		  return false;
		    	  }else{
		    		  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequest"));
		    		  return false;
		    	  }
			    }else if((args.length > 2) && (args[0].equalsIgnoreCase("deny"))){
			    	  player.sendMessage(Friends.prefix + "§c--> /friends deny [playername]");
				      return false;
				    }
		        else if((args.length == 2) && (args[0].equalsIgnoreCase("deny"))){
		    	  // Deny follows the same steps as accept, checking the offline lookup first. It
		    	  // clears the request without changing any friend list.
		    	  if (FriendsManager.playerrequests.containsKey(player.getUniqueId().toString())){
		    		  List<Player> requests = FriendsManager.playerrequests.get(player.getUniqueId().toString());
		    		  if (Bukkit.getPlayer(args[1])==null){
		    			  OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
						  if (FriendsManager.playerrequests.containsKey(target.getUniqueId().toString()) && FriendsManager.playerrequests.get(target.getUniqueId().toString()).contains(player)){
							  FriendsManager.playerrequests.get(target.getUniqueId().toString()).remove(player);
						  }
						  if (requests.contains(target)){
						       player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Denyer").replace("%player%", target.getName()));
						       requests.remove(target);
			    		       FriendsManager.playerrequests.put(player.getUniqueId().toString(), requests);
						       return true;
						  }
				      }
		    		  if (Bukkit.getPlayer(args[1])!=null){
		    			  Player target = Bukkit.getPlayer(args[1]);
						  if (FriendsManager.playerrequests.containsKey(target.getUniqueId().toString()) && FriendsManager.playerrequests.get(target.getUniqueId().toString()).contains(player)){
							  FriendsManager.playerrequests.get(target.getUniqueId().toString()).remove(player);
						  }
						  if (requests.contains(target)){
						       // Only an online requester is told about the denial. The offline
						       // branch above messages only the sender.
						       target.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Deny").replace("%player%", player.getName()));
						       player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Denyer").replace("%player%", target.getName()));
						       requests.remove(target);
			    		       FriendsManager.playerrequests.put(player.getUniqueId().toString(), requests);
						       return true;
						  }
		    		  }
		    		  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
		    		  return false;
		    	  }else{
		    		  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequest"));
		    		  return false;
		    	  }
			    }else if((args.length > 2) && (args[0].equalsIgnoreCase("block"))){
			    	  player.sendMessage(Friends.prefix + "§c--> /friends block [playername]");
				      return false;
				    }
			        else if((args.length == 2) && (args[0].equalsIgnoreCase("block"))){
			    	  // Block also works only on a pending request. It records the block by name
			    	  // through FriendsManager.blockPlayer and then drops the request, in the same
			    	  // order for offline and online names.
			    	  if (FriendsManager.playerrequests.containsKey(player.getUniqueId().toString())){
			    		  List<Player> requests = FriendsManager.playerrequests.get(player.getUniqueId().toString());
			    		  if (Bukkit.getPlayer(args[1])==null){
			    			  OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
							  if (FriendsManager.playerrequests.containsKey(target.getUniqueId().toString()) && FriendsManager.playerrequests.get(target.getUniqueId().toString()).contains(player)){
								  FriendsManager.playerrequests.get(target.getUniqueId().toString()).remove(player);
							  }
							  if (requests.contains(target)){
								  FriendsManager.blockPlayer(player.getName(), target.getName());
							      player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.block").replace("%player%", target.getName()));
							       requests.remove(target);
				    		       FriendsManager.playerrequests.put(player.getUniqueId().toString(), requests);
							       return true;
							  }
					      }
			    		  if (Bukkit.getPlayer(args[1])!=null){
			    			  Player target = Bukkit.getPlayer(args[1]);
							  if (FriendsManager.playerrequests.containsKey(target.getUniqueId().toString()) && FriendsManager.playerrequests.get(target.getUniqueId().toString()).contains(player)){
								  FriendsManager.playerrequests.get(target.getUniqueId().toString()).remove(player);
							  }
							  if (requests.contains(target)){
								  FriendsManager.blockPlayer(player.getName(), target.getName());
							      player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.block").replace("%player%", target.getName()));
							       requests.remove(target);
				    		       FriendsManager.playerrequests.put(player.getUniqueId().toString(), requests);
							       return true;
							  }
			    		  }
			    		  // A name with no pending request cannot be blocked through this command;
			    		  // the sender gets NoRequestFromPlayer.
			    		  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
			    		  return false;
			    	  }else{
			    		  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequest"));
			    		  return false;
			    	  }
				    }
		    	else if(((args.length == 1) && (args[0].equalsIgnoreCase("remove")) || (args.length > 2) && (args[0].equalsIgnoreCase("remove")))){
			    	  player.sendMessage(Friends.prefix + "§c--> /f remove [player]");
				      return false;
				    }
				      else if((args.length == 2) && (args[0].equalsIgnoreCase("remove"))){
				    	  // An offline name is resolved with getOfflinePlayer so that its UUID can
				    	  // be matched against the sender's friend list.
				    	  if (Bukkit.getPlayer(args[1]) == null){
				    		 OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
				    		 if(FriendsManager.friends.containsKey(player.getName())) {
								  if(FriendsManager.friends.get(player.getName()).contains(target.getUniqueId().toString())){
									  // Both directions are removed. The offline path passes the
									  // typed name and different boolean flags than the online
									  // path below, which passes true, true both ways.
									  FriendsManager.removeFriend(player.getName(), args[1], true, false);
									  FriendsManager.removeFriend(args[1], player.getName(), false, true);
								      player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remover").replace("%player%", target.getName()));
								      return true;
								  }else{
									  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
									  return false;
								  }
							  }else{
								  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
								  return false;
							  }
				    	  }else{
				    	    // For an online target the stored name is used and both players are
				    	    // told, with the target getting the remove message.
				    	    Player target = Bukkit.getPlayer(args[1]);
				    	    if(FriendsManager.friends.containsKey(player.getName())) {
								if(FriendsManager.friends.get(player.getName()).contains(target.getUniqueId().toString())){
									FriendsManager.removeFriend(player.getName(), target.getName(), true, true);
									FriendsManager.removeFriend(target.getName(), player.getName(), true, true);
									player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remover").replace("%player%", target.getName()));
									target.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remove").replace("%player%", player.getName()));
									return true;
								}else{
									player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
									return false;
								}
				    	    }else{
								player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
								return false;
				    	    }
				    	  }
				    }else{
				    	  // Any other subcommand, or a known one with an argument count not
				    	  // handled above, gets the Unknown message.
				    	  player.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Unknown"));
						  return false;
				    	  }
				    }else{
				    	// Console and other non-player senders get only this message.
				    	sender.sendMessage(Friends.prefix+Friends.chooseLanguage("Messages.Friend.NoPlayer"));
				    	return false;
				    }
				}
			}
