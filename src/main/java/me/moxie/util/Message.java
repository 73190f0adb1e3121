/*
 * Sends chat lines to one player: plain red text, a line prefixed with a purple and aqua [Moxie]
 * tag, and fixed red warnings for a missing permission and for shift-clicking, all of which go
 * through sendInRed.
 */
package me.moxie.util;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Message 
{
	public Moxie m;
  public Message(Moxie instance)
  {
    m = instance;
  }
	public void sendInRed(Player p, String t)
	{
		p.sendMessage(ChatColor.RED + t);
	}
	
	public void sendInMoxie(Player p, String t)
	{
		p.sendMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.AQUA + "Moxie" + ChatColor.DARK_PURPLE + "] " + ChatColor.AQUA + t);
	}
	
	public void pexerror(Player p)
	{
		String t = "You do not have permission to do this.";
		sendInRed(p, t);
	}
	
    public void shiftClickError(Player p)
    {
	    sendInRed(p, "Shift clicking does not gain much XP in this skill!");
    }
    
    public void shiftClickNoXPError(Player p)
    {
    	   sendInRed(p, "Shift clicking does not gain any XP for this skill!");
    }
}
