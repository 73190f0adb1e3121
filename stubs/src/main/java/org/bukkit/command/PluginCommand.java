// Stand-in for Bukkit's PluginCommand: a command from plugin.yml and the executor it is handed to.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Null until set; Bukkit defaults to the owning plug-in.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}
}
