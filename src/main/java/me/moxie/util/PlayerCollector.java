/*
 * Looks up one player's record for a skill, by player name, in the matching per-skill map on the
 * shared Moxie instance and returns it as stored. Each record maps level to XP, and the skill
 * commands read each entry's key as the level and its value as the XP. Nothing is created or
 * cached here, so a player with no entry gets whatever the underlying map returns for an absent
 * name.
 */
package me.moxie.util;

import java.util.HashMap;

import me.moxie.Moxie;

public class PlayerCollector
{
  public Moxie m;
  public PlayerCollector(Moxie instance)
  {
    m = instance;
  }
  
  public HashMap<Double, Double> returnSwordXP(String name)
  {
    return m.Swords.get(name);
  }
  
  public HashMap<Double, Double> returnStrengthXP(String name)
  {
    return m.Strength.get(name);
  }
  
  public HashMap<Double, Double> returnDefenceXP(String name)
  {
    return m.Defence.get(name);
  }
  
  public HashMap<Double, Double> returnArcheryXP(String name)
  {
    return m.Archery.get(name);
  }
  
  public HashMap<Double, Double> returnEnchantingXP(String name)
  {
    return m.Enchanting.get(name);
  }
  
  public HashMap<Double, Double> returnConstitutionXP(String name)
  {
    return m.Constitution.get(name);
  }
  
  public HashMap<Double, Double> returnCraftingXP(String name)
  {
    return m.Crafting.get(name);
  }
  
  public HashMap<Double, Double> returnMiningXP(String name)
  {
    return m.Mining.get(name);
  }
  
  public HashMap<Double, Double> returnSmeltingXP(String name)
  {
    return m.Smelting.get(name);
  }
  
  public HashMap<Double, Double> returnFishingXP(String name)
  {
    return m.Fishing.get(name);
  }
  
  public HashMap<Double, Double> returnCookingXP(String name)
  {
    return m.Cooking.get(name);
  }
  
  public HashMap<Double, Double> returnWoodcuttingXP(String name)
  {
    return m.Woodcutting.get(name);
  }
  
  public HashMap<Double, Double> returnAgilityXP(String name)
  {
    return m.Agility.get(name);
  }
}
