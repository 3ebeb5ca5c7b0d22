// Stand-in for the real server (CraftBukkit 1.8): loads the plug-ins, keeps the players and runs the console's lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream out;
	private final CommandSender console;
	private final File[] pluginFolders;
	private final PluginManager pluginManager;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	/**
	 * Unlike Bukkit, the plugin and delay are ignored: tasks are queued and all run in order once
	 * console has handled a line, and the id returned is the queue's new length.
	 */
	private final BukkitScheduler scheduler = (plugin, task, delay) -> {
		tasks.add(task);
		return tasks.size();
	};
	private final File userCacheFile = new File("usercache.yml");
	private final YamlConfiguration userCache = new YamlConfiguration();

	/**
	 * Starts the server: the plug-ins are the jars in ./plugins and the given classes folders.
	 */
	public Server(PrintStream out, File... pluginFolders) {
		this.out = out;
		this.console = out::println;
		this.pluginFolders = pluginFolders;
		this.pluginManager = new PluginManager(out);
		Bukkit.server = this;
		if (userCacheFile.exists()) {
			try {
				userCache.load(userCacheFile);
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
		loadPlugins();
		enablePlugins();
	}

	public static void main(String[] args) throws IOException {
		File[] folders = new File[args.length];
		for (int i = 0; i < args.length; i++) {
			folders[i] = new File(args[i]);
		}
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"), folders);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		do {
			line = in.readLine();
		} while (server.console(line == null ? "stop" : line));
	}

	/**
	 * Runs one console line; false once the server has stopped.
	 */
	public boolean console(String line) {
		// Unlike CraftBukkit's console, which only dispatches commands, a line whose first word is
		// an online player's name acts as that player (see act), and join and quit add or remove
		// players.
		String[] words = line.trim().split(" ", 3);
		CraftPlayer player = players.get(words[0].toLowerCase());
		try {
			if (words[0].equals("stop")) {
				disablePlugins();
				return false;
			} else if (words[0].equals("reload")) {
				reload();
			} else if (words[0].equals("join") && words.length == 2) {
				join(words[1]);
			} else if (words[0].equals("quit") && words.length == 2) {
				quit(players.get(words[1].toLowerCase()));
			} else if (player != null && words.length > 1) {
				act(player, words[1], words.length > 2 ? words[2] : "");
			} else {
				dispatchCommand(console, line.trim());
			}
			while (!tasks.isEmpty()) {
				tasks.remove(0).run();
			}
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
		return true;
	}

	private void act(CraftPlayer player, String action, String arg) {
		if (action.startsWith("/")) {
			player.performCommand((action.substring(1) + " " + arg).trim());
		} else if (action.equals("say")) {
			if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player, arg)).isCancelled()) {
				for (CraftPlayer reader : players.values()) {
					reader.sendMessage("<" + player.getName() + "> " + arg);
				}
			}
		} else if (action.equals("rightclick")) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand()));
		} else if (action.equals("click")) {
			Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
			int slot = Integer.parseInt(arg);
			if (!pluginManager.callEvent(new InventoryClickEvent(player, inventory, inventory.getItem(slot))).isCancelled()) {
				inventory.setItem(slot, null);
			}
		} else if (action.equals("close")) {
			player.closeInventory();
		} else if (action.equals("hit")) {
			CraftPlayer other = players.get(arg.toLowerCase());
			if (!pluginManager.callEvent(new EntityDamageByEntityEvent(player, other)).isCancelled()) {
				out.println(other.getName() + " was hurt by " + player.getName());
			}
		} else if (action.equals("drop")) {
			final ItemStack hand = player.getItemInHand();
			if (!pluginManager.callEvent(new PlayerDropItemEvent(player, () -> hand)).isCancelled()) {
				player.getInventory().setItem(0, null);
			}
		} else if (action.equals("world")) {
			player.teleport(new Location(arg, 0, 64, 0));
		} else {
			dispatchCommand(console, (player.getName() + " " + action + " " + arg).trim());
		}
	}

	private void join(String name) {
		UUID id = offlineId(name);
		CraftPlayer player = new CraftPlayer(name, id, out);
		players.put(name.toLowerCase(), player);
		userCache.set(id.toString(), name);
		try {
			userCache.save(userCacheFile);
		} catch (IOException e) {
			e.printStackTrace(out);
		}
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void quit(CraftPlayer player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
	}

	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only commands and aliases from the loaded plugin.yml files are known; unlike CraftBukkit
		// there are no built-in commands such as version or plugins.
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			out.println("Unhandled exception executing command '" + words[0] + "'");
			e.printStackTrace(out);
			return false;
		}
	}

	public void reload() {
		disablePlugins();
		loadPlugins();
		enablePlugins();
	}

	private void loadPlugins() {
		List<File> files = new ArrayList<File>(Arrays.asList(pluginFolders));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			files.addAll(Arrays.asList(jars));
		}
		for (File file : files) {
			try {
				PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
				YamlConfiguration description;
				try (Reader in = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
					description = YamlConfiguration.loadConfiguration(in);
				}
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
				plugin.init(this, new PluginDescriptionFile(description.getString("name"), description.getString("version")));
				ConfigurationSection section = description.getConfigurationSection("commands");
				for (String name : section == null ? Collections.<String>emptySet() : section.getKeys(false)) {
					PluginCommand command = new PluginCommand();
					commands.put(name.toLowerCase(), command);
					for (String alias : section.getStringList(name + ".aliases")) {
						commands.put(alias.toLowerCase(), command);
					}
				}
				plugins.add(plugin);
			} catch (Exception e) {
				out.println("Could not load '" + file + "'");
				e.printStackTrace(out);
			}
		}
	}

	private void enablePlugins() {
		for (JavaPlugin plugin : new ArrayList<JavaPlugin>(plugins)) {
			if (plugins.contains(plugin)) {
				out.println("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
				try {
					plugin.onEnable();
				} catch (Throwable e) {
					out.println("Error occurred while enabling " + plugin.getDescription().getName());
					e.printStackTrace(out);
				}
			}
		}
	}

	private void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				e.printStackTrace(out);
			}
		}
		plugins.clear();
		commands.clear();
		pluginManager.unregisterAll();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Unlike CraftBukkit, which falls back to the online player whose name best matches as a
	 * prefix, this finds only the exact name, ignoring case.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Player getPlayer(UUID id) {
		for (CraftPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player online = getPlayer(name);
		if (online != null) {
			return online;
		}
		for (String id : userCache.getKeys(false)) {
			if (userCache.getString(id).equalsIgnoreCase(name)) {
				return new CraftOfflinePlayer(userCache.getString(id), UUID.fromString(id));
			}
		}
		return new CraftOfflinePlayer(name, offlineId(name));
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player online = getPlayer(id);
		return online != null ? online : new CraftOfflinePlayer(userCache.getString(id.toString()), id);
	}

	/**
	 * Loads a plug-in's own classes itself, so that each load runs their static initialisers anew.
	 */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException e) {
						loaded = super.loadClass(name, resolve);
					}
				}
				return loaded;
			}
		}

		@Override
		public URL getResource(String name) {
			URL own = findResource(name);
			return own != null ? own : super.getResource(name);
		}
	}
}
