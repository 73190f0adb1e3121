// Stand-in for the Updater, which asks the dev.bukkit.org update server for a newer Moxie. That server
// can't be had here: the check always reports that it could not be reached, never an update.
package me.moxie;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	public enum UpdateType { DEFAULT }

	public enum UpdateResult { UPDATE_AVAILABLE, FAIL_DBO }

	public Updater(JavaPlugin plugin, String slug, File file, UpdateType type, boolean announce) {
		plugin.getServer().print("[Updater] the update server for " + slug + " could not be reached");
	}

	public UpdateResult getResult() {
		return UpdateResult.FAIL_DBO;
	}
}
