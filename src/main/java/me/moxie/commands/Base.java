/*
 * Handles the "moxie" command for in-game players. Console senders get an error, and any other
 * sender is routed by its first argument to one of three methods, each of which sends a fixed
 * block of chat lines. With no argument, the sender gets the help text. Every path returns true,
 * so Bukkit never falls back to printing the command's usage line.
 */
package me.moxie.commands;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Base implements CommandExecutor {
	
	public Moxie m;
	
	public Base(Moxie instance) {
		m = instance;
	}
	
	/**
	 * The command name is matched case-insensitively. Only args[0] is inspected, so "/moxie help
	 * extra" still shows the help text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if(cmd.getName().equalsIgnoreCase("moxie")) {
			// This check must come before the cast below; a console sender cast to Player would
			// throw ClassCastException.
			if (!(sender instanceof Player)) { // check they are using the command inGame (not console)
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!"); 
				return true;
			}
			
			Player p = (Player) sender; // set player to p
			
			// Testing the length first keeps the later args[0] reads from throwing
			// ArrayIndexOutOfBoundsException on a bare "/moxie".
			if(args.length == 0) { // display help if no args
				MoxieHelp(p);
				return true;
			}
			
			if(args[0].equalsIgnoreCase("help")) {
				MoxieHelp(p); // display help command
				return true;
			}
			
			if(args[0].equalsIgnoreCase("desc")) {
				MoxieDesc(p); // display desc command
				return true;
			}
			
			if(args[0].equalsIgnoreCase("skills")) {
				MoxieSkills(p); // display skills command
				return true;
			}
			
			// Reached by any unmatched first argument, for example "/moxie stat", and falls
			// through to return true.
			p.sendMessage(ChatColor.RED + "Unrecognised argument: " + args[0]); // catch invalid arguments
		}
		
		// Returning false would make Bukkit send the usage text, so this also covers command names
		// other than "moxie".
		return true; // return true.
	}
	
	
	/**
	 * Sends the lines in a fixed order with no permission checks. The "" between the two ChatColor
	 * values makes the expression string concatenation rather than enum arithmetic.
	 */
	public void MoxieHelp(Player p) {
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "Moxie Help:"); // title
		// An empty message shows as a blank spacer line in chat.
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "/moxie desc " + ChatColor.DARK_AQUA + "- Information about the plugin."); // desc help
		p.sendMessage(ChatColor.AQUA + "/moxie help " + ChatColor.DARK_AQUA + "- Displays this text."); // help help...
		p.sendMessage(ChatColor.AQUA + "/moxie skills " + ChatColor.DARK_AQUA + "- Lists the skills in Moxie."); // skills help
		p.sendMessage(ChatColor.AQUA + "/<Skill> " + ChatColor.DARK_AQUA + "- Displays an information tab on the skill."); // <skill> help
		p.sendMessage(ChatColor.AQUA + "/<Skill> help " + ChatColor.DARK_AQUA + "- Displays helpful information on the skill."); // <skill> help help
		p.sendMessage(ChatColor.AQUA + "/<Skill> xp" + ChatColor.DARK_AQUA + "- Lists all the ways to earn XP from a skill."); // <skill> xp help
		p.sendMessage(ChatColor.AQUA + "/minfo " + ChatColor.DARK_AQUA + "- View details like kills/deaths and playing time."); // minfo help
		p.sendMessage(ChatColor.AQUA + "/mstats " + ChatColor.DARK_AQUA + "- View all your current skill levels."); // mstats help
		p.sendMessage(ChatColor.AQUA + "/mox " + ChatColor.DARK_AQUA + "- A more player focussed command; Type it for help."); // mox help
	}
	
	/**
	 * Sends static text only; no player data or plugin state is read.
	 */
	public void MoxieDesc(Player p) {
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "Moxie Description:"); // title
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "Moxie is a skills plugin that aims to do the following:"); // info.
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "     Provide a wide range of skills!"); // 1st point
		p.sendMessage(ChatColor.DARK_AQUA + "     Give players many abilities to use with the skills!"); // 2nd point
		p.sendMessage(ChatColor.DARK_AQUA + "     Create a clear and simple set up for admins!"); // 3rd point
		p.sendMessage(ChatColor.DARK_AQUA + "     Create something fun for people to use!"); // 4th point
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "Created by ExampleAuthor"); // credits
	}
	
	
	/**
	 * Sends a fixed list of thirteen skill names. Unlike the stats listing in Mox, it checks no
	 * skill permissions.
	 */
	public void MoxieSkills(Player p) {
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "Moxie Skills:"); // title
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Attack"); // Attack
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Strength"); // Strength
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Defence"); // Defence
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Archery"); // Archery
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Agility"); // Agility
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Constitution"); // Constitution
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Cooking"); // Cooking
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Crafting"); // Crafting
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Enchanting"); // Enchanting
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Fishing"); // Fishing
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Mining"); // Mining
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Smelting"); // Smelting
		p.sendMessage(ChatColor.DARK_AQUA + "   -  Woodcutting"); // Woodcutting
		// Trailing blank line separating the list from later chat output.
		p.sendMessage("");
	}

}
