// Stand-in for Bukkit's Server: the online players, the world, the plug-in's commands, its managers
// and the scheduler. What players are told and what is broadcast is printed, colour codes stripped.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final LinkedHashMap<String, Player> players = new LinkedHashMap<String, Player>();
	public final LinkedHashMap<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	public final Set<String> defaultPermissions = new HashSet<String>();
	public final World world = new World(this);
	public final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Only an exact, case-sensitive name matches; Bukkit's getPlayer also finds the online player
	 * whose name begins with the text, ignoring case.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
