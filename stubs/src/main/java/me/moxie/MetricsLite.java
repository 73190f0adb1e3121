// Stand-in for MetricsLite, which sends plug-in statistics to the metrics server. That server can't be
// had here: start() sends nothing and returns false.
package me.moxie;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
	private final JavaPlugin plugin;

	public MetricsLite(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getServer().print("[MetricsLite] no metrics are sent");
		return false;
	}
}
