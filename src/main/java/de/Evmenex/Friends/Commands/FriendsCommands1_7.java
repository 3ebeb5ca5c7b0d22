/*
 * Handles the friends command for players by choosing a subcommand from the argument count and a
 * case-insensitive first word: help, list, add, accept, deny, block or remove. All state lives in
 * static collections on FriendsManager. friends maps a player name to friend UUID strings,
 * requests maps a player name to a Boolean, blocked maps a UUID string to blocked UUID strings,
 * and playerrequests maps a recipient's UUID string to the Player objects who sent requests. Add
 * puts the sender into the target's pending list, and accept, deny and block each take that entry
 * back out of the caller's own list. Text is built from Friends.prefix plus language entries
 * looked up with Friends.chooseLanguage, and the method returns true only after a list with online
 * friends or a completed add, accept, deny, block or remove.
 */
package de.Evmenex.Friends.Commands;

import de.Evmenex.Friends.Friends;
import de.Evmenex.Friends.FriendsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FriendsCommands1_7 implements CommandExecutor {
    private Friends plugin;

    /**
     * Keeps the plugin instance passed in when the executor is created.
     */
    public FriendsCommands1_7(final Friends instance) {
        this.plugin = instance;
    }

    /**
     * Each subcommand has a wrong-argument-count check before its exact form, so branch order
     * decides which message is sent; the usage checks return early before any state is touched.
     */
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        // Only players get past here; any other sender drops straight to the NoPlayer message at
        // the end.
        if (sender instanceof Player) {
            final Player p = (Player) sender;
            // Help with extra words, for example "/f help x", gets a short usage hint instead of
            // the listing.
            if (args.length > 1 && args[0].equalsIgnoreCase("help")) {
                p.sendMessage(Friends.prefix + "§c--> /friends help");
                return false;
            }
            // The listing does not show block, although block is handled further down.
            if (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {
                p.sendMessage(Friends.prefix + "§a[]=================[]");
                p.sendMessage(Friends.prefix + "§3  /f add <player>");
                p.sendMessage(Friends.prefix + "§3  /f remove <player>");
                p.sendMessage(Friends.prefix + "§3  /f accept [playername]");
                p.sendMessage(Friends.prefix + "§3  /f deny [playername]");
                p.sendMessage(Friends.prefix + "§3  /f list");
                return false;
            }
            if (args.length > 1 && args[0].equalsIgnoreCase("list")) {
                p.sendMessage(Friends.prefix + "§c--> /friends list");
                return false;
            }
            // Friend entries are UUID strings under the caller's name; each is resolved with
            // Bukkit.getPlayer(UUID), which yields null for offline players, so only online
            // friends are named and counted.
            if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
                // Names collect with a trailing separator, so two online friends give "Alex, Sam,
                // " and a count of 2.
                String onlinefriends = "";
                int friendCount = 0;
                if (FriendsManager.friends.containsKey(p.getName())) {
                    for (int i = 0; i < FriendsManager.friends.get(p.getName()).size(); ++i) {
                        final Player player = Bukkit.getPlayer(UUID.fromString(FriendsManager.friends.get(p.getName()).get(i)));
                        if (player != null) {
                            onlinefriends += player.getName() + ", ";
                            ++friendCount;
                        }
                    }
                    // Every appended name adds at least the two-character separator, so this holds
                    // exactly when one or more friends are online; with none online only "Online:
                    // 0" is sent and false is returned.
                    if (onlinefriends.length() > 1) {
                        p.sendMessage(Friends.prefix + "§eOnline: §3" + friendCount);
                        p.sendMessage(Friends.prefix + onlinefriends);
                        return true;
                    }
                    p.sendMessage(Friends.prefix + "§eOnline: §3" + friendCount);
                    return false;
                } else {
                    // A caller with no key in the friends map gets NoFriends; an existing but
                    // empty list instead takes the count-zero path above.
                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
                }
                return false;
            }
            else {
                // Add without a target, or with more than one, gets a usage hint.
                if ((args.length == 1 && args[0].equalsIgnoreCase("add")) || (args.length > 2 && args[0].equalsIgnoreCase("add"))) {
                    p.sendMessage(Friends.prefix + "§c--> /f add [player]");
                    return false;
                }
                // The target must be online, because its Player object is stored as the pending
                // request; the checks below run in a fixed order and the first that fails sends
                // its message and returns false.
                if (args.length == 2 && args[0].equalsIgnoreCase("add")) {
                    if (Bukkit.getPlayer(args[1]) == null) {
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.PlayerOffline"));
                        return false;
                    }
                    final Player b = Bukkit.getPlayer(args[1]);
                    // Compares the two Player references, so a player who names themselves gets
                    // the SendSelf message.
                    if (p == b) {
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.SendSelf"));
                        return false;
                    }
                    // Friend lists hold UUID strings, so the target's UUID is turned into a string
                    // before the lookup.
                    if (FriendsManager.friends.containsKey(p.getName()) && FriendsManager.friends.get(p.getName()).contains(b.getUniqueId().toString())) {
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.AlreadyFriends"));
                        return false;
                    }
                    // Only a stored value identical to Boolean.FALSE stops the request; a missing
                    // key or TRUE lets it through.
                    if (FriendsManager.requests.containsKey(b.getName()) && FriendsManager.requests.get(b.getName()) == Boolean.FALSE) {
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.request.deny"));
                        return false;
                    }
                    // Blocking is checked in both directions, the target's list for the sender and
                    // then the sender's list for the target, with the same message either way.
                    if (FriendsManager.blocked.containsKey(b.getUniqueId().toString())) {
                        final List<String> uuids = FriendsManager.blocked.get(b.getUniqueId().toString());
                        if (uuids.contains(p.getUniqueId().toString())) {
                            p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.blocked"));
                            return false;
                        }
                    }
                    if (FriendsManager.blocked.containsKey(p.getUniqueId().toString())) {
                        final List<String> uuids = FriendsManager.blocked.get(p.getUniqueId().toString());
                        if (uuids.contains(b.getUniqueId().toString())) {
                            p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.blocked"));
                            return false;
                        }
                    }
                    // A second add to the same target while the first is still pending is refused;
                    // the lookup uses the target's UUID string and matches the sender's Player
                    // object.
                    if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.AlreadyRequested"));
                        return false;
                    }
                    // The target sees the request with ready-to-type accept, deny and block
                    // commands, and the sender gets a confirmation; both messages go out before
                    // the pending entry is stored. Any exception in this block returns false
                    // without a message.
                    try {
                        b.sendMessage(Friends.prefix + "§d>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        b.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.add").replace("%player%", p.getName()));
                        b.sendMessage(Friends.prefix + "   §c/friend accept " + p.getName());
                        b.sendMessage(Friends.prefix + "   §c/friend deny " + p.getName());
                        b.sendMessage(Friends.prefix + "   §c/friend block " + p.getName());
                        b.sendMessage(Friends.prefix + "§d>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.adder").replace("%player%", b.getName()));
                        // An existing pending list is appended in place and put back under the
                        // same key; otherwise a fresh one-element list is created for the target.
                        if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString())) {
                            final List<Player> requests = FriendsManager.playerrequests.get(b.getUniqueId().toString());
                            requests.add(p);
                            FriendsManager.playerrequests.put(b.getUniqueId().toString(), requests);
                            return true;
                        }
                        final List<Player> requests = new ArrayList<Player>();
                        requests.add(p);
                        FriendsManager.playerrequests.put(b.getUniqueId().toString(), requests);
                        return true;
                    }
                    catch (Exception e) {
                        return false;
                    }
                }
                else if (args.length > 2 && args[0].equalsIgnoreCase("accept")) {
                    p.sendMessage(Friends.prefix + "§c--> /friends accept [playername]");
                    return false;
                }
                else if (args.length == 2 && args[0].equalsIgnoreCase("accept")) {
                    if (FriendsManager.playerrequests.containsKey(p.getUniqueId().toString())) {
                        final List<Player> requests = FriendsManager.playerrequests.get(p.getUniqueId().toString());
                        if (Bukkit.getPlayer(args[1]) != null) {
                            final Player b = Bukkit.getPlayer(args[1]);
                            // Also drops the caller from the other player's pending list, clearing
                            // a request in the opposite direction so it cannot be accepted again
                            // later.
                            if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
                                FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
                            }
                            if (requests.contains(b)) {
                                // The friendship is written once in each direction, so each
                                // player's list gains the other's entry.
                                FriendsManager.addFriend(b.getName(), p.getName());
                                FriendsManager.addFriend(p.getName(), b.getName());
                                b.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accept").replace("%player%", p.getName()));
                                p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accepter").replace("%player%", b.getName()));
                                // The handled request is removed from the caller's list in place,
                                // and the list is put back under the caller's UUID string.
                                requests.remove(b);
                                FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
                                return true;
                            }
                        }
                        // For a name that is not online, an OfflinePlayer is resolved by name and
                        // the same steps run, but only the caller is told, since the other side
                        // cannot receive a message.
                        if (Bukkit.getPlayer(args[1]) == null) {
                            final OfflinePlayer b = Bukkit.getOfflinePlayer(args[1]);
                            if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
                                FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
                            }
                            if (requests.contains(b)) {
                                FriendsManager.addFriend(b.getName(), p.getName());
                                FriendsManager.addFriend(p.getName(), b.getName());
                                p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Accepter").replace("%player%", b.getName()));
                                requests.remove(b);
                                FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
                                return true;
                            }
                        }
                        // Reached when the caller has pending requests but none from the named
                        // player, through either branch.
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
                        return false;
                    }
                    // The caller has no entry at all in the pending-request map.
                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequest"));
                    return false;
                }
                else {
                    // Deny with more than one name gets a usage hint; deny with no name ends at
                    // the Unknown message.
                    if (args.length > 2 && args[0].equalsIgnoreCase("deny")) {
                        p.sendMessage(Friends.prefix + "§c--> /friends deny");
                        return false;
                    }
                    // Deny mirrors accept but checks the offline case first and adds no
                    // friendship; it only removes the request, clears any request in the opposite
                    // direction and sends its messages.
                    if (args.length == 2 && args[0].equalsIgnoreCase("deny")) {
                        if (FriendsManager.playerrequests.containsKey(p.getUniqueId().toString())) {
                            final List<Player> requests = FriendsManager.playerrequests.get(p.getUniqueId().toString());
                            if (Bukkit.getPlayer(args[1]) == null) {
                                final OfflinePlayer b = Bukkit.getOfflinePlayer(args[1]);
                                if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
                                    FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
                                }
                                if (requests.contains(b)) {
                                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Denyer").replace("%player%", b.getName()));
                                    requests.remove(b);
                                    FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
                                    return true;
                                }
                            }
                            if (Bukkit.getPlayer(args[1]) != null) {
                                final Player b = Bukkit.getPlayer(args[1]);
                                if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
                                    FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
                                }
                                if (requests.contains(b)) {
                                    // The online sender is told of the denial; the offline branch
                                    // above only informs the caller.
                                    b.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Deny").replace("%player%", p.getName()));
                                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Denyer").replace("%player%", b.getName()));
                                    requests.remove(b);
                                    FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
                                    return true;
                                }
                            }
                            p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
                            return false;
                        }
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequest"));
                        return false;
                    }
                    else if (args.length > 2 && args[0].equalsIgnoreCase("block")) {
                        p.sendMessage(Friends.prefix + "§c--> /friends block [playername]");
                        return false;
                    }
                    else if (args.length == 2 && args[0].equalsIgnoreCase("block")) {
                        if (FriendsManager.playerrequests.containsKey(p.getUniqueId().toString())) {
                            final List<Player> requests = FriendsManager.playerrequests.get(p.getUniqueId().toString());
                            if (Bukkit.getPlayer(args[1]) == null) {
                                final OfflinePlayer b = Bukkit.getOfflinePlayer(args[1]);
                                if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
                                    FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
                                }
                                if (requests.contains(b)) {
                                    // blockPlayer receives the caller's name first and the
                                    // requester's name second, and then the pending request is
                                    // removed like a denial.
                                    FriendsManager.blockPlayer(p.getName(), b.getName());
                                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.block").replace("%player%", b.getName()));
                                    requests.remove(b);
                                    FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
                                    return true;
                                }
                            }
                            if (Bukkit.getPlayer(args[1]) != null) {
                                final Player b = Bukkit.getPlayer(args[1]);
                                if (FriendsManager.playerrequests.containsKey(b.getUniqueId().toString()) && FriendsManager.playerrequests.get(b.getUniqueId().toString()).contains(p)) {
                                    FriendsManager.playerrequests.get(b.getUniqueId().toString()).remove(p);
                                }
                                if (requests.contains(b)) {
                                    FriendsManager.blockPlayer(p.getName(), b.getName());
                                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.block.block").replace("%player%", b.getName()));
                                    requests.remove(b);
                                    FriendsManager.playerrequests.put(p.getUniqueId().toString(), requests);
                                    return true;
                                }
                            }
                            p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequestFromPlayer"));
                            return false;
                        }
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoRequest"));
                        return false;
                    }
                    else if ((args.length == 1 && args[0].equalsIgnoreCase("remove")) || (args.length > 2 && args[0].equalsIgnoreCase("remove"))) {
                        p.sendMessage(Friends.prefix + "§c--> /f remove [player]");
                        return false;
                    }
                    else if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
                        if (Bukkit.getPlayer(args[1]) == null) {
                            final OfflinePlayer b = Bukkit.getOfflinePlayer(args[1]);
                            if (FriendsManager.friends.containsKey(p.getName())) {
                                if (FriendsManager.friends.get(p.getName()).contains(b.getUniqueId().toString())) {
                                    // The offline branch passes the raw typed name and the flag
                                    // pairs (true, false) and (false, true), while the online
                                    // branch below passes b.getName() with (true, true) for both
                                    // directions.
                                    FriendsManager.removeFriend(p.getName(), args[1], true, false);
                                    FriendsManager.removeFriend(args[1], p.getName(), false, true);
                                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remover").replace("%player%", b.getName()));
                                    return true;
                                }
                                p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
                                return false;
                            }
                            else {
                                // A caller with no friends entry at all gets NoFriends; one whose
                                // list lacks the target got NoFriend just above.
                                p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
                            }
                            return false;
                        }
                        else {
                            final Player b = Bukkit.getPlayer(args[1]);
                            if (FriendsManager.friends.containsKey(p.getName())) {
                                if (FriendsManager.friends.get(p.getName()).contains(b.getUniqueId().toString())) {
                                    FriendsManager.removeFriend(p.getName(), b.getName(), true, true);
                                    FriendsManager.removeFriend(b.getName(), p.getName(), true, true);
                                    p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remover").replace("%player%", b.getName()));
                                    // Only an online target is told that they were removed.
                                    b.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.remove").replace("%player%", p.getName()));
                                    return true;
                                }
                                p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriend"));
                                return false;
                            }
                            else {
                                p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoFriends"));
                            }
                            return false;
                        }
                    }
                    else {
                        // Any other first word lands here, as do accept, deny and block given
                        // without a player name.
                        p.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.Unknown"));
                        return false;
                    }
                }
            }
        }
        // Senders that are not players, such as the console, get the NoPlayer message.
        sender.sendMessage(Friends.prefix + Friends.chooseLanguage("Messages.Friend.NoPlayer"));
        return false;
    }
}
