// Stand-in for Bukkit's JavaPlugin: the plug-in's server, data folder, jar and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder, file;

	public final void init(Server server, File dataFolder, File file) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	protected File getFile() {
		return file;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	// Copies a resource of the plug-in's jar into its data folder
	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		// Returns silently here; Bukkit logs a warning when the file exists and replace is false.
		if (out.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
