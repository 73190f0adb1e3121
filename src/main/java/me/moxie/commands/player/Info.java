package me.moxie.commands.player;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /minfo. With no arguments it shows the sender's own stats, mixing the saved file with
 * live session maps. With a name it shows another player's stats from their saved file alone.
 */
public class Info implements CommandExecutor {
	
	public Moxie m;
	
	public Info(Moxie instance) {
		m = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) { // on command
		if(cmd.getName().equalsIgnoreCase("minfo")) { // check if it's the right command.
			if (!(sender instanceof Player)) { // check they are ingame
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!"); // error
				return true;
			}
			
			Player p = (Player) sender; // set command sender to p
			
			if(!(p.hasPermission("moxie.info"))) { // check permission
				m.msg.pexerror(p); // error
				return true;
			}
			
			String n = p.getName(); // get name of sender
			
			if(args.length == 0) { // if no arguments, display their info.
				
				// get yml file from sender, called <name>.yml
				File nf = new File(m.getDataFolder(), "Data/" + p.getName() + ".yml"); 
			    FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
			    
			    // find information
			    DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); // setting date format
			    // FirstLogin and LastLogin are stored as Date values in the yml; the casts rely on
			    // that.
			    Date d1 = (Date)cf.get("FirstLogin"); // get date created at FirstLogin in yml file.
			    Date d2 = (Date)cf.get("LastLogin"); // get date created at LastLogin in yml file.
			    Long Milliseconds = cf.getLong("PlayingTime"); // get his playing time (in milliseconds) stored in existing yml file.
			    Date d3 = new Date(); // get the current date.
			    // PlayingTime holds only finished sessions, so the current session is added from
			    // the login time kept in m.dates. This needs an entry for the sender. Example:
			    // 3,600,000 stored plus a 90,000 ms session gives 3,690,000 ms.
			    Milliseconds = Milliseconds + (d3.getTime() - m.dates.get(p.getName()).getTime()); // workout how long he's been on and add it on.
			    
			    // get hours/minutes/seconds using quick math.
			    Integer Hours = (int) (Milliseconds / (60 * 60 * 1000));  // calculate hours
			    // The remainder drops whole hours first. Example: 3,690,000 % 3,600,000 = 90,000,
			    // and 90,000 / 60,000 = 1 minute.
			    Integer Minutes = (int) (Milliseconds % (60*60*1000) / (60 * 1000));  // calculate minutes
			    // Continuing the example: 90,000 % 60,000 = 30,000, and 30,000 / 1000 = 30
			    // seconds, giving 1 hour, 1 minute, 30 seconds.
			    Integer Seconds = (int) (Milliseconds % (60*60*1000) % (60 * 1000) / 1000); // calculate seconds
			    
			    // find kills and deaths.
			    Double KD = 0.0;
			    // Dividing by zero deaths in double arithmetic would give Infinity or NaN, so KD
			    // stays 0.0 when there are no deaths.
			    if(m.deaths.get(p.getName()) != 0) { // if deaths isn't 0, assign KD.
			    	KD = (double) m.kills.get(p.getName()) / m.deaths.get(p.getName());
			    }
			    
				// display to player.
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + n + ChatColor.AQUA + " ---");
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Info:");
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "Total Kills (Player): " + ChatColor.DARK_AQUA + m.kills.get(p.getName()));
				p.sendMessage(ChatColor.AQUA + "Total Deaths (Player): " + ChatColor.DARK_AQUA + m.deaths.get(p.getName()));
				// A zero ratio, from no deaths or no kills, is left out rather than printed as
				// 0.0.
				if(KD != 0) { // check if KD isn't 0
					p.sendMessage(ChatColor.AQUA + "Kill:Death Ratio: " + ChatColor.DARK_AQUA + KD);
				}
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "First Login: " + ChatColor.DARK_AQUA + df.format(d1));
				p.sendMessage(ChatColor.AQUA + "Last Login: " + ChatColor.DARK_AQUA + df.format(d2));
				p.sendMessage(ChatColor.AQUA + "Playing Time: " + ChatColor.DARK_AQUA + Hours
								+ " hours, " + Minutes + " minutes, and " + Seconds + " seconds.");
				
				return true; // end
			}
			
			// Always true here, because the zero-argument case has already returned.
			if(args.length > 0) { // if they did /minfo <ARGS>
				// Viewing another player needs this permission on top of moxie.info.
				if(!(p.hasPermission("moxie.info.others"))) { // check permission
					m.msg.pexerror(p); // error
					return true;
				}
				
				// get the file of the player they mentioned.
				File nf = new File(m.getDataFolder(), "Data/" + args[0] + ".yml"); 
				// args[0] becomes part of a file path. The canonical-path check turns away names
				// such as "../x" that resolve outside Data, and it also covers missing files.
				if(!nf.exists() || !isWithin(new File(m.getDataFolder(), "Data"), nf)) { // if it doesn't exist, send error.
					p.sendMessage(ChatColor.RED + "Player not found!");
					return true;
				}
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf); // set cf
			    
			    // find information
			    DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); // setting date format
			    Date d1 = (Date)cf.get("FirstLogin"); // get date created at FirstLogin in yml file.
			    Date d2 = (Date)cf.get("LastLogin"); // get date created at LastLogin in yml file.
			    // Only saved playing time is shown here; no live session time is added for the
			    // named player.
			    Long Milliseconds = cf.getLong("PlayingTime"); // get his playing time (in milliseconds) stored in existing yml file.
			    
			    // get hours/minutes/seconds using quick math.
			    Integer Hours = (int) (Milliseconds / (60 * 60 * 1000)); // calculate hours
			    Integer Minutes = (int) (Milliseconds % (60*60*1000) / (60 * 1000)); // calculate minutes
			    Integer Seconds = (int) (Milliseconds % (60*60*1000) % (60 * 1000) / 1000); // calculate seconds
			    
			    // calculate k/d.
			    Double KD = 0.0;
			    // getInt gives 0 for a missing key, so a file without Deaths leaves KD at 0.0.
			    if(cf.getInt("Deaths") != 0) { // if deaths isn't 0, assign KD.
			    	KD = (double) cf.getInt("Kills") / cf.getInt("Deaths");
			    }
			    
			    // display to player.
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + args[0] + ChatColor.AQUA + " ---");
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Info:");
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "Total Kills (Player): " + ChatColor.DARK_AQUA + cf.getInt("Kills"));
				p.sendMessage(ChatColor.AQUA + "Total Deaths (Player): " + ChatColor.DARK_AQUA + cf.getInt("Deaths"));
				if(KD != 0) { // check if k/d isn't 0
					p.sendMessage(ChatColor.AQUA + "Kill:Death Ratio: " + ChatColor.DARK_AQUA + KD);
				}
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "First Login: " + ChatColor.DARK_AQUA + df.format(d1));
				p.sendMessage(ChatColor.AQUA + "Last Login: " + ChatColor.DARK_AQUA + df.format(d2));
				p.sendMessage(ChatColor.AQUA + "Playing Time: " + ChatColor.DARK_AQUA + Hours
								+ " hours, " + Minutes + " minutes, and " + Seconds + " seconds.");
				
				return true; // end;
			}
		}
		return true; // end
	}

	/**
	 * True only if f's canonical path lies inside base. The appended separator stops "Data2/x"
	 * from matching "Data". Canonicalising resolves ".." segments, and an IOException counts as
	 * outside.
	 */
	private static boolean isWithin(File base, File f) {
		try {
			String b = base.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(b);
		} catch (IOException e) {
			return false;
		}
	}

}
