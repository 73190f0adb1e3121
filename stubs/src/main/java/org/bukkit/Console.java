// The stand-in server: no Bukkit server can be had here. It loads a plug-in from its plugin.yml, gives it
// its data folder plugins/<name>/, its commands and permissions and a small economy, then runs console
// lines (../shared/JOBS.md, README) on one main thread, with a clock of 20 ticks a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console implements CommandSender {
	public final Server server;
	public final Bank bank = new Bank();
	private final File dir;
	private JavaPlugin plugin;

	public Console(File dir, PrintStream out) {
		this.dir = dir;
		server = new Server(out);
	}

	// Reads plugin.yml and the main class through the loader, then enables the plug-in
	@SuppressWarnings("unchecked")
	public JavaPlugin enable(ClassLoader loader, File file) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
			server.commands.put(name, new PluginCommand(name));
		}
		for (Map.Entry<String, Map<String, Object>> perm : ((Map<String, Map<String, Object>>) yml.get("permissions")).entrySet()) {
			if (Boolean.TRUE.equals(perm.getValue().get("default"))) {
				server.defaultPermissions.add(perm.getKey());
			}
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(dir, "plugins/" + yml.get("name")), file);
		server.getServicesManager().register(Economy.class, bank);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		// Only the plug-in's onDisable runs here; when a Bukkit server disables a plug-in, it also
		// cancels the plug-in's scheduled tasks and unregisters its services and listeners.
		plugin.onDisable();
	}

	// Runs one console line; a line that fails is printed with its stack trace and the server goes on
	public void run(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			if (a[0].startsWith("/")) {
				dispatch(this, a);
			} else if (a[0].equals("join")) {
				Player p = new Player(a[1], server);
				server.players.put(a[1], p);
				call(new PlayerJoinEvent(p));
			} else if (a[0].equals("quit")) {
				call(new PlayerQuitEvent(server.getPlayer(a[1])));
				server.players.remove(a[1]);
			} else if (a[0].equals("op")) {
				server.getPlayer(a[1]).setOp(true);
			} else if (a[0].equals("perm")) {
				server.getPlayer(a[1]).permissions.put(a[2], Boolean.parseBoolean(a[3]));
			} else if (a[0].equals("tick")) {
				server.getScheduler().tick(Long.parseLong(a[1]));
			} else if (server.getPlayer(a[0]) != null && a.length > 1) {
				act(server.getPlayer(a[0]), a);
			} else if (!a[0].isEmpty()) {
				server.print("Unknown line: " + line);
			}
		} catch (Exception e) {
			server.print("Could not run: " + line);
			e.printStackTrace(server.out);
		}
	}

	private void act(Player p, String[] a) {
		if (a[1].startsWith("/")) {
			dispatch(p, Arrays.copyOfRange(a, 1, a.length));
		} else if (a[1].equals("hold")) {
			p.setItemInHand(new ItemStack(Material.valueOf(a[2])));
		} else if (a[1].equals("break")) {
			call(new BlockBreakEvent(new Block(Material.valueOf(a[2])), p));
		} else if (a[1].equals("kill")) {
			Player victim = server.getPlayer(a[2]);
			LivingEntity dead = victim != null ? victim : new LivingEntity(EntityType.valueOf(a[2]));
			dead.setKiller(p);
			dead.setLastDamageCause(new EntityDamageEvent(dead, a.length > 3 ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, 20));
			call(victim != null ? new PlayerDeathEvent(victim) : new EntityDeathEvent(dead));
		} else if (a[1].equals("fall")) {
			p.setFallDistance(Float.parseFloat(a[2]));
			call(new EntityDamageEvent(p, DamageCause.FALL, Integer.parseInt(a[3])));
		} else if (a[1].equals("hurt")) {
			p.setBlocking(a.length > 2);
			call(new EntityDamageByEntityEvent(p, DamageCause.ENTITY_ATTACK, 2));
			p.setBlocking(false);
		} else if (a[1].equals("tame")) {
			call(new EntityTameEvent(a[2].equals("WOLF") ? new Wolf() : new Ocelot(), p));
		} else if (a[1].equals("egg")) {
			call(new PlayerEggThrowEvent(p, a.length < 4, EntityType.valueOf(a[2])));
		} else if (a[1].equals("craft")) {
			ItemStack item = new ItemStack(Material.valueOf(a[2]));
			call(new CraftItemEvent(p, item, a.length > 3));
			if (a.length > 3 || p.getItemOnCursor().getType() != Material.AIR) {
				p.getInventory().addItem(item);
			} else {
				p.setItemOnCursor(item);
			}
		} else if (a[1].equals("furnace")) {
			call(new FurnaceExtractEvent(p, Material.valueOf(a[2]), Integer.parseInt(a[3])));
			p.getInventory().addItem(new ItemStack(Material.valueOf(a[2]), Integer.parseInt(a[3])));
		} else if (a[1].equals("enchant")) {
			call(new EnchantItemEvent(p, Integer.parseInt(a[2])));
		} else if (a[1].equals("fish")) {
			call(new PlayerFishEvent(p, a[2].equals("caught") ? PlayerFishEvent.State.CAUGHT_FISH : PlayerFishEvent.State.FAILED_ATTEMPT));
		} else if (a[1].equals("status")) {
			server.print("[" + p.getName() + "] status: inventory " + p.getInventory() + ", in hand " + p.getItemInHand() + ", on cursor "
					+ p.getItemOnCursor() + ", total experience " + p.getTotalExperience() + ", balance " + bank.balance(p.getName()) + " "
					+ bank.currencyNamePlural());
		} else {
			server.print("Unknown action: " + a[1]);
		}
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private void dispatch(CommandSender sender, String[] a) {
		PluginCommand cmd = server.getPluginCommand(a[0].substring(1).toLowerCase());
		if (cmd == null || cmd.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		// The executor's result is dropped and no permission is tested here; Bukkit first tests
		// the command's plugin.yml permission, and sends the command's usage text when the
		// executor returns false.
		cmd.getExecutor().onCommand(sender, cmd, a[0].substring(1), Arrays.copyOfRange(a, 1, a.length));
	}

	@Override
	public void sendMessage(String message) {
		server.print("[console] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}

	// The economy provider that an economy plug-in registers on a real server
	public static class Bank implements Economy {
		private final HashMap<String, Double> balances = new HashMap<String, Double>();

		@Override
		public void depositPlayer(String player, double amount) {
			balances.merge(player, amount, Double::sum);
		}

		@Override
		public String currencyNamePlural() {
			return "dollars";
		}

		public double balance(String player) {
			return balances.getOrDefault(player, 0.0);
		}
	}

	// java -jar stubs/target/stubs.jar target/Moxie.jar, then type console lines; stop or end of input ends it
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]);
		Console c = new Console(new File("."), System.out);
		c.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Console.class.getClassLoader()), jar);
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String l = in.readLine(); l != null; l = in.readLine()) {
					lines.add(l);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long start = System.nanoTime(), ticks = 0;
		for (String line = ""; !line.trim().equals("stop");) {
			long now = (System.nanoTime() - start) / 50000000L;
			c.server.getScheduler().tick(now - ticks);
			ticks = now;
			line = lines.poll(50, TimeUnit.MILLISECONDS);
			line = line == null ? "" : line;
			if (!line.trim().equals("stop")) {
				c.run(line);
			}
		}
		c.stop();
	}
}
