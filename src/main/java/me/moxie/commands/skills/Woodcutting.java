/*
 * Serves the /woodcutting command for in-game players: console senders and players without the
 * Woodcutting command permission are turned away, no argument or "help" prints the player's
 * Woodcutting level summary, and "xp" lists the XP each item type rewards. Baseline reads the
 * player's level and XP through the plugin's PlayerCollector and works out the XP still needed
 * from the Woodcutting multiplier, and all data comes from the shared Moxie instance.
 */
package me.moxie.commands.skills;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Woodcutting implements CommandExecutor
{
  
  public Moxie m;
  public Woodcutting(Moxie instance)
  {
    m = instance;
  }
	 
  //Commands permitted
  //      /woodcutting
  //      /woodcutting help
  //      /woodcutting xp
  public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args)
  {
    if(cmd.getName().equalsIgnoreCase("woodcutting"))
    {
      if(!(sender instanceof Player))
      {
        sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
        return true;
      }
	          
      if(!sender.hasPermission("moxie.woodcutting.cmd"))
      {
        m.msg.pexerror(((Player)sender));
        return true;
      }
      if(args.length == 0)
      {
        Baseline(sender);
        return true;
      }
      else if(args.length == 1)
      {
        if(args[0].equalsIgnoreCase("help"))
        {
          Baseline(sender);
          return true;
        }
	            
        if(args[0].equalsIgnoreCase("xp"))
        {
          xpShow("Woodcutting", ((Player)sender));
          return true;
        }
      }
    }
	 // Every path returns true, including unknown or extra arguments, which send nothing, so
	 // Bukkit never prints the command's usage text.
	 return true;
  }
  
  public void xpShow(String s, Player p)
  {
    p.sendMessage("");
    p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + s + ":");
    p.sendMessage("");
    p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Type (Item): (XP Rewarded)");
    for(Map.Entry<String, Double> d : m.WoodcuttingXP.entrySet())
    {
      p.sendMessage(ChatColor.AQUA + d.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + d.getValue());
    }
  }
  
  public void Baseline(CommandSender sender)
  {
    Player p = (Player)sender;
    HashMap<Double, Double> t = m.pc.returnWoodcuttingXP(p.getName());
    Double Lvl = 0.0;
    Double xp = 0.0;
    // The record maps level to XP; the loop keeps the last entry's pair, and an empty map leaves
    // both values at 0.0.
    for(Map.Entry<Double, Double> s : t.entrySet())
    {
      Lvl = s.getKey();
      xp = s.getValue();
    }
    // The XP still needed is level squared times the skill multiplier minus current XP, e.g. level
    // 4, multiplier 50 and XP 700 give 800 - 700 = 100.
    Double nextLevel = (Lvl * Lvl) * m.multipliers.get("Woodcutting") - xp;
    
    p.sendMessage("");
    p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.RED + "Woodcutting" + ChatColor.AQUA + " ---");
    p.sendMessage("");
    p.sendMessage(ChatColor.AQUA + m.descriptions.get("Woodcutting"));
    p.sendMessage("");
    p.sendMessage(ChatColor.RED + "--- --- --- --- ---");
    p.sendMessage("");
    p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + Lvl);
    p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
    p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevel + " XP");
  }
}
