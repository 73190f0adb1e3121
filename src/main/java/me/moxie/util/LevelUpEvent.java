/*
 * Carries out the effects of a skill level-up for one player. levelUp first drops levels past the
 * skill's cap and announces reaching the cap, then runs fireworks, reward, the personal message
 * and the optional server-wide message in that order. Caps, firework preferences, reward tables
 * and the economy hook all come from the shared Moxie instance. Rewards are stored as strings of
 * the form "type,ID,amount", where type is item, xp or money.
 */
package me.moxie.util;

import java.util.HashMap;

import me.moxie.Moxie;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class LevelUpEvent 
{
	public Moxie m;
	public LevelUpEvent(Moxie instance)
	{
		m = instance;
	}
	
	/**
	 * lvl is compared through intValue, so a fractional level such as 7.6 counts as 7 in every
	 * check and message.
	 */
	public void levelUp(Player p, String abil, Double lvl)
	{
		//Max level check
		if(m.maxlevels.get(abil).intValue() < lvl.intValue() && m.maxlevels.get(abil).intValue() != 0)
		{
			// A cap of 0 means no cap; above a nonzero cap only players with the ignore-max-level
			// permission go on, and all others get no fireworks, rewards or messages.
			if(!p.hasPermission("moxie.player.ignoremaxlevel"))
			{
				return;
			}
		}
		// The server-wide notice fires only at exactly the cap, so a player past the cap with the
		// bypass permission does not trigger it.
		if(m.maxlevels.get(abil).intValue() == lvl.intValue())
		{
			Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + p.getName() + ChatColor.AQUA + " has reached the maximum level in " + ChatColor.DARK_PURPLE + abil);
		}
		//Fireworks!
		fireworks(p);	
		//Gain Reward
		reward(p, abil, lvl);
		//Alert Player
		p.sendMessage(ChatColor.GOLD + "You just leveled up " + ChatColor.GREEN + abil +
								ChatColor.GOLD + " to level " + ChatColor.GREEN + lvl.intValue() + ChatColor.GOLD + ".");
		//Broadcast to Server Also
		if(m.broadcastLevelGain == true)
		{
			Bukkit.broadcastMessage(ChatColor.AQUA + p.getName() +
									" just leveled up " + ChatColor.DARK_PURPLE + abil + ChatColor.AQUA + " to level " + ChatColor.DARK_PURPLE + lvl.intValue() + ChatColor.AQUA + ".");
		}
	}
	
  public void fireworks(Player p)
  {
    // Fireworks are shown only to players whose fireWorks setting is true.
    if(m.fireWorks.get(p.getName()) == true)
    {
    //Firework Effects
    FireworkEffect f1 = FireworkEffect.builder().flicker(true).withColor(Color.BLUE).with(FireworkEffect.Type.BURST).trail(false).build();
    FireworkEffect f2 = FireworkEffect.builder().flicker(true).withColor(Color.ORANGE).with(FireworkEffect.Type.BURST).trail(false).build();
    FireworkEffect f3 = FireworkEffect.builder().flicker(true).withColor(Color.LIME).with(FireworkEffect.Type.BURST).trail(false).build();
    FireworkEffect f4 = FireworkEffect.builder().flicker(true).withColor(Color.RED).with(FireworkEffect.Type.BURST).trail(false).build();
    FireworkEffect f5 = FireworkEffect.builder().flicker(true).withColor(Color.WHITE).with(FireworkEffect.Type.BURST).trail(false).build();
    FireworkEffect f6 = FireworkEffect.builder().flicker(true).withColor(Color.YELLOW).with(FireworkEffect.Type.BURST).trail(false).build();
    FireworkEffect f7 = FireworkEffect.builder().flicker(true).withColor(Color.RED).with(FireworkEffect.Type.BURST).trail(false).build();
    FireworkEffect f8 = FireworkEffect.builder().flicker(true).withColor(Color.SILVER).with(FireworkEffect.Type.BURST).trail(false).build();
    
    //Spawn the Firework, get the FireworkMeta.
    Firework fw1 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    // The effect and power changes made to these metas reach the rockets only through
    // setFireworkMeta further down.
    FireworkMeta meta1 = fw1.getFireworkMeta();
    Firework fw2 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    FireworkMeta meta2 = fw2.getFireworkMeta();
    Firework fw3 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    FireworkMeta meta3 = fw3.getFireworkMeta();
    Firework fw4 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    FireworkMeta meta4 = fw4.getFireworkMeta();
    Firework fw5 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    FireworkMeta meta5 = fw5.getFireworkMeta();
    Firework fw6 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    FireworkMeta meta6 = fw6.getFireworkMeta();
    Firework fw7 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    FireworkMeta meta7 = fw7.getFireworkMeta();
    Firework fw8 = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
    FireworkMeta meta8 = fw8.getFireworkMeta();
     
    //Add the effects to the metas
    meta1.addEffect(f1);
    meta2.addEffect(f2);
    meta3.addEffect(f3);
    meta4.addEffect(f4);
    meta5.addEffect(f5);
    meta6.addEffect(f6);
    meta7.addEffect(f7);
    meta8.addEffect(f8);
    
    //Set the flight power
    meta1.setPower(0);
    meta2.setPower(0);
    meta3.setPower(0);
    meta4.setPower(0);
    meta5.setPower(1);
    meta6.setPower(1);
    meta7.setPower(1);
    meta8.setPower(1);
     
    //Then apply the meta to the FW entity
    fw1.setFireworkMeta(meta1);
    fw2.setFireworkMeta(meta2);
    fw3.setFireworkMeta(meta3);
    fw4.setFireworkMeta(meta4);
    fw5.setFireworkMeta(meta5);
    fw6.setFireworkMeta(meta6);
    fw7.setFireworkMeta(meta7);
    fw8.setFireworkMeta(meta8);
    
    }
  }
	
  /**
   * Fixed rewards pay only at the exact level. If any fixed reward matched, the repeating rewards
   * are skipped for this level.
   */
  public void reward(Player p, String abil, Double lvl)
  {
    if(m.LevelUpRewards)
    {
      //Getting the rewards.
      HashMap<Integer, String> t;
      String s;
      boolean check = false;
      // srewards maps each ability name to a table of level to reward string; an ability missing
      // from it goes straight to the repeating table.
      t = m.srewards.get(abil);
      if(t!=null)
      {
      for(int i : t.keySet())
      {
        if (i == lvl.intValue())
        {
          check = true;
          s = t.get(i);
          // For example, "item,STONE,16" splits into type item, ID STONE and amount 16.
          String[] x = s.split(",");
          String type = x[0];
          String ID = x[1];
          Integer amount = Integer.parseInt(x[2]);
		
          if(type.equalsIgnoreCase("item"))
          {
		
	    Material material = null;
	    try
	    {
		  // The ID is read first as a numeric material id; when it is not a number, parseInt
		  // throws and the ID is matched as a material name instead.
		  material = Material.getMaterial(Integer.parseInt(ID));
	    }
	    catch(Exception e)
	    {
		  material = Material.matchMaterial(ID);
	    }
		  p.getInventory().addItem(new ItemStack(material, amount));
		  p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " " + material.toString());
          }
		
          else if(type.equalsIgnoreCase("xp"))
          {
		
		// An xp reward raises the player's total experience by amount.
		p.setTotalExperience(p.getTotalExperience() + amount);
		p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " XP");
          }
		
          else if(type.equalsIgnoreCase("money"))
          {
          	// With the economy off, this return ends reward at once, so the remaining fixed
          	// entries are not paid. Because check is already true, the repeating rewards are
          	// skipped as well.
          	if(!m.EconomyEnabled)
          	{
			  return;
          	}
			
		Moxie.economy.depositPlayer(p.getName(), amount);
		p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " " + Moxie.economy.currencyNamePlural());
          }
        }
      }
      }
      if(check)
      {
        return;
      }
      //Repeating Rewards
      t = m.rrewards.get(abil);
     if(t!=null)
     {
      for(int i : t.keySet())
      {
        // An interval pays whenever the level is a multiple of it, and key 1 pays at every level,
        // so several entries can pay at once; e.g. keys 5 and 10 both pay at level 10, but only 5
        // pays at level 15.
        if(lvl%i==0 || i==1)
        {
          check = true;
          s = t.get(i);
          String[] x = s.split(",");
          String type = x[0];
          String ID = x[1];
          Integer amount = Integer.parseInt(x[2]);
     
          if(type.equalsIgnoreCase("item"))
          {
	      Material material = null;
	      try
	      {
		    material = Material.getMaterial(Integer.parseInt(ID));
	      }
	      catch(Exception e)
	      {
		    material = Material.matchMaterial(ID);
	      }
              p.getInventory().addItem(new ItemStack(material, amount));
              p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " " + material.toString());
          }
     
          else if(type.equalsIgnoreCase("xp"))
          {
              p.setTotalExperience(p.getTotalExperience() + amount);
              p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " XP");
          }
     
          else if(type.equalsIgnoreCase("money"))
          {	
          	// Here a disabled economy skips only this entry, and the other repeating rewards still
          	// pay.
          	if(!m.EconomyEnabled)
          	{
			continue;
          	}
          
              Moxie.economy.depositPlayer(p.getName(), amount);
              p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " " + Moxie.economy.currencyNamePlural());
          }
        }
      }
      }
    }
  }
}
