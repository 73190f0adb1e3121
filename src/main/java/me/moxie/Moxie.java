/*
 * Main plugin class that builds every command executor and XP listener up front, then on enable
 * upgrades and reads Config.yml, runs the data loader's setup steps, and hooks up only the skills
 * marked enabled. Skill settings, per-player tables and option flags live in public fields that
 * the helper objects share through the plugin reference each one gets at construction. Start-up
 * order matters: the config is upgraded before it is read, loader data is in place before
 * listeners and commands are wired, and players already online are booted up before the loader's
 * spinUp call. On disable, each online player is booted down through the same loader.
 */
package me.moxie;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

import me.moxie.XPlisteners.AgilityXP;
import me.moxie.XPlisteners.ArcheryXP;
import me.moxie.XPlisteners.ConstitutionXP;
import me.moxie.XPlisteners.CookingXP;
import me.moxie.XPlisteners.CraftingXP;
import me.moxie.XPlisteners.DefenceXP;
import me.moxie.XPlisteners.EnchantXP;
import me.moxie.XPlisteners.FishingXP;
import me.moxie.XPlisteners.MiningXP;
import me.moxie.XPlisteners.SmeltingXP;
import me.moxie.XPlisteners.StrengthXP;
import me.moxie.XPlisteners.SwordXP;
import me.moxie.XPlisteners.WoodcuttingXP;
import me.moxie.commands.Base;
import me.moxie.commands.player.Info;
import me.moxie.commands.player.Mox;
import me.moxie.commands.player.Stats;
import me.moxie.commands.skills.Agility;
import me.moxie.commands.skills.Archery;
import me.moxie.commands.skills.Attack;
import me.moxie.commands.skills.Constitution;
import me.moxie.commands.skills.Cooking;
import me.moxie.commands.skills.Crafting;
import me.moxie.commands.skills.Defence;
import me.moxie.commands.skills.Enchant;
import me.moxie.commands.skills.Fishing;
import me.moxie.commands.skills.Mining;
import me.moxie.commands.skills.Smelting;
import me.moxie.commands.skills.Strength;
import me.moxie.commands.skills.Woodcutting;
import me.moxie.util.DataLoader;
import me.moxie.util.LevelUpEvent;
import me.moxie.util.Message;
import me.moxie.util.PlayerCollector;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Moxie extends JavaPlugin {
	public Logger log;
	
	/**
	 * Field initialisers run when the plugin object is created, before onEnable, so each helper
	 * gets this plugin's reference before any config data is loaded.
	 */
	public LevelUpEvent lue = new LevelUpEvent(this);
	public DataLoader dl = new DataLoader(this);
	public Message msg = new Message(this);
	public PlayerCollector pc = new PlayerCollector(this);
	
	public Base basecmd = new Base(this);
	public Mox moxcmd = new Mox(this);
	public Info infocmd = new Info(this);
	public Stats statscmd = new Stats(this);
	
	public Agility agilitycmd = new Agility(this);
	public Archery archerycmd = new Archery(this);
	public Attack attackcmd = new Attack(this);
	public Constitution constitutioncmd = new Constitution(this);
	public Cooking cookingcmd = new Cooking(this);
	public Crafting craftingcmd = new Crafting(this);
	public Defence defencecmd = new Defence(this);
	public Enchant enchantcmd = new Enchant(this);
	public Fishing fishingcmd = new Fishing(this);
	public Mining miningcmd = new Mining(this);
	public Smelting smeltingcmd = new Smelting(this);
	public Strength strengthcmd = new Strength(this);
	public Woodcutting woodcuttingcmd = new Woodcutting(this);
	
	/**
	 * Every XP listener is created even for disabled skills; listeners() decides which ones are
	 * actually registered.
	 */
	public SwordXP swords = new SwordXP(this);            //Attack
	public StrengthXP strength = new StrengthXP(this);
	public DefenceXP defence = new DefenceXP(this);
	public ArcheryXP archery = new ArcheryXP(this);
	public EnchantXP enchanting = new EnchantXP(this);
	public ConstitutionXP constitution = new ConstitutionXP(this);
	public CraftingXP crafting = new CraftingXP(this);
	public MiningXP mining = new MiningXP(this);
	public SmeltingXP smelting = new SmeltingXP(this);
	public FishingXP fishing = new FishingXP(this);
	public CookingXP cooking = new CookingXP(this);
	public WoodcuttingXP woodcutting = new WoodcuttingXP(this);
	public AgilityXP agility = new AgilityXP(this);    //Agility
	
	//Vault
	public static Economy economy = null;
	
	
	/**
	 * EconomyEnabled defaults to false and is only checked in onEnable after the loader calls, so
	 * whatever value those calls leave here decides whether Vault is looked up.
	 */
	public boolean EconomyEnabled = false;
	public boolean LevelUpRewards = true;
    public boolean broadcastLevelGain = true;
    public boolean broadcastAutoSave = true;
    public boolean shiftClickWarning = true;
	
	public HashMap<String, Boolean> fireWorks = new HashMap<String, Boolean>();	
	
	public HashMap<String, Integer> kills = new HashMap<String, Integer>();
	public HashMap<String, Integer> deaths = new HashMap<String, Integer>();
	public HashMap<String, Date> dates = new HashMap<String, Date>();
	
	public HashMap<String, Boolean> SkillsEnabled = new HashMap<String, Boolean>();
	public HashMap<String, Double> multipliers = new HashMap<String, Double>();
	public HashMap<String, String> descriptions = new HashMap<String, String>();
	public HashMap<String, Integer> maxlevels = new HashMap<String, Integer>();
	public HashMap<String, HashMap<Integer, String>> srewards = new HashMap<String, HashMap<Integer, String>>();
	public HashMap<String, HashMap<Integer, String>> rrewards = new HashMap<String, HashMap<Integer, String>>();
	
	public HashMap<String, HashMap<Double, Double>> Swords = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> SwordsXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Strength = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> StrengthXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Defence = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> DefenceXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Archery = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> ArcheryXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Enchanting = new HashMap<String, HashMap<Double, Double>>();
	public Double EnchantxpLevelRateCost = 0.0;

	public HashMap<String, HashMap<Double, Double>> Constitution = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> ConstitutionXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Crafting = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> CraftingXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Mining = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> MiningXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Smelting = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> SmeltingXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Fishing = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> FishingXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Cooking = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> CookingXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Woodcutting = new HashMap<String, HashMap<Double, Double>>();
	public HashMap<String, Double> WoodcuttingXP = new HashMap<String, Double>();
	
	public HashMap<String, HashMap<Double, Double>> Agility = new HashMap<String, HashMap<Double, Double>>(); //Agility
	public String AgilityXPType = "FallDistance";
	public Double AgilityXPPerUnit = 1.0;
	
	public void onEnable(){
				
		// Logs go through the server's shared "Minecraft" logger rather than the plugin's own
		// logger.
		log = Logger.getLogger("Minecraft");
		log.info("Moxie is starting!");
		
         // Must run before Config.yml is loaded below, so the configuration read here already
         // includes any keys updateConfig saved.
         updateConfig();
		
		File nf = new File(getDataFolder(), "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		
		// Bukkit's getBoolean returns false for an absent key, so a config without
		// Defaults.AutoUpdate never starts the updater.
		if(cfg.getBoolean("Defaults.AutoUpdate")){
			Updater updater = new Updater(this, "moxie", this.getFile(), Updater.UpdateType.DEFAULT, true);
			if(updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE)
				log.info(ChatColor.AQUA + "Update for Moxie is downloading!");
		}
		
		// The three loader steps run in this order, before any listener or command exists, so
		// handlers never see the skill tables half-filled.
		dl.FileAdmin();
		dl.loadConfigData();
		dl.loadXPValues();
		
		// Players already online when the plugin enables, for example after a reload, get no join
		// event, so they are set up here.
		for( Player p : Bukkit.getOnlinePlayers() ){
			dl.PlayerBootUp(p);
		}
		
		dl.spinUp();
		
		if(EconomyEnabled){
			setupEconomy();
		}
		
		// Both methods read SkillsEnabled, so they have to come after the loader calls above.
		listeners();
		commands();
		
		// A metrics failure only logs a warning; the plugin stays enabled.
		try {
		    MetricsLite metrics = new MetricsLite(this);
		    metrics.start();
		} catch (IOException e) {
		    log.warning("PluginMetrics could not start.");
		}
		
	}
	
	public void onDisable(){
		
		// Each player still online at shutdown gets the loader's boot-down step.
		for( Player p : Bukkit.getOnlinePlayers() ){
			dl.PlayerBootDown(p);
		}
		
	}
	
	public void listeners(){
		PluginManager pm = getServer().getPluginManager();
		// The data loader is always registered as a listener, whatever the skill flags say.
		pm.registerEvents(dl, this);
		// SkillsEnabled.get returns a Boolean that is unboxed here, so every skill name checked
		// must have an entry; a missing key gives null and a NullPointerException that stops the
		// rest of the registration.
		if(SkillsEnabled.get("Attack")){
			pm.registerEvents(swords, this);
		}
		if(SkillsEnabled.get("Strength")){
			pm.registerEvents(strength, this);
		}
		if(SkillsEnabled.get("Defence")){
			pm.registerEvents(defence, this);
		}
		if(SkillsEnabled.get("Archery")){
			pm.registerEvents(archery, this);
		}
		if(SkillsEnabled.get("Enchanting")){
			pm.registerEvents(enchanting, this);
		}
		if(SkillsEnabled.get("Constitution")){
			pm.registerEvents(constitution, this);
		}
		if(SkillsEnabled.get("Crafting")){
			pm.registerEvents(crafting, this);
		}
		if(SkillsEnabled.get("Mining")){
			pm.registerEvents(mining, this);
		}
		if(SkillsEnabled.get("Smelting")){
			pm.registerEvents(smelting, this);
		}
		if(SkillsEnabled.get("Fishing")){
			pm.registerEvents(fishing, this);
		}
		if(SkillsEnabled.get("Cooking")){
			pm.registerEvents(cooking, this);
		}
		if(SkillsEnabled.get("Woodcutting")){
			pm.registerEvents(woodcutting, this);
		}
		if(SkillsEnabled.get("Agility")){
			pm.registerEvents(agility, this);
		}
	}
	
	public void commands(){
		// Each name passed to getCommand must be declared in the plugin's description, or
		// getCommand returns null and setExecutor throws.
		getCommand("moxie").setExecutor(basecmd);
		getCommand("mox").setExecutor(moxcmd);
		getCommand("minfo").setExecutor(infocmd);
		getCommand("mstats").setExecutor(statscmd);
		// Commands of disabled skills are left with no executor set here; the Attack skill's
		// command is named "attack", matching the swords listener.
		if(SkillsEnabled.get("Attack")){
			getCommand("attack").setExecutor(attackcmd);
		}
		if(SkillsEnabled.get("Strength")){
			getCommand("strength").setExecutor(strengthcmd);
		}
		if(SkillsEnabled.get("Defence")){
			getCommand("defence").setExecutor(defencecmd);
		}
		if(SkillsEnabled.get("Archery")){
			getCommand("archery").setExecutor(archerycmd);
		}
		if(SkillsEnabled.get("Enchanting")){
			getCommand("enchanting").setExecutor(enchantcmd);
		}
		if(SkillsEnabled.get("Constitution")){
			getCommand("constitution").setExecutor(constitutioncmd);
		}
		if(SkillsEnabled.get("Crafting")){
			getCommand("crafting").setExecutor(craftingcmd);
		}
		if(SkillsEnabled.get("Mining")){
			getCommand("mining").setExecutor(miningcmd);
		}
		if(SkillsEnabled.get("Smelting")){
			getCommand("smelting").setExecutor(smeltingcmd);
		}
		if(SkillsEnabled.get("Fishing")){
			getCommand("fishing").setExecutor(fishingcmd);
		}
		if(SkillsEnabled.get("Cooking")){
			getCommand("cooking").setExecutor(cookingcmd);
		}
		if(SkillsEnabled.get("Woodcutting")){
			getCommand("woodcutting").setExecutor(woodcuttingcmd);
		}
		if(SkillsEnabled.get("Agility")){
			getCommand("agility").setExecutor(agilitycmd);
		}
	}
	
	private boolean setupEconomy(){
        // Looks up whichever Vault Economy provider is registered; if none is, the static economy
        // field stays null and the method returns false.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
 
        return (economy != null);
	}
	
	// Adds default reward entries to configs that have no ConfigVersion yet
	public void updateConfig(){
		
		File nf = new File(getDataFolder(), "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		
		// Any ConfigVersion value, whatever its contents, means the file was already upgraded, so
		// the method leaves it untouched.
		String version = cfg.getString("ConfigVersion");
		
		if( version != null ){
			return;
		}
		
		// These defaults are set only in memory; they reach disk only through the save inside the
		// category loop below.
		cfg.set("Defaults.AutoUpdate", true);
		cfg.set("Defaults.EnableEconomy", true);
		
		// The Skills section is looked up only after the Defaults keys are set, and the method
		// returns without saving if the section is missing.
		ConfigurationSection sec = cfg.getConfigurationSection("Skills");
		
		Set<String> categories;
		if( sec != null ){
			// getKeys(false) gives only the direct children, so a file with Skills.Mining.MaxLevel
			// yields just "Mining".
			categories = sec.getKeys(false);
			for( String category : categories ){
				// Builds full paths by concatenation; for category "Mining" this sets
				// Skills.Mining.Rewards.Single.1.Level to 5, replacing any value already at that
				// path.
				cfg.set("Skills."+ category +".Rewards.Single.1.Level", 5);
				cfg.set("Skills."+ category +".Rewards.Single.1.Type", "xp");
				// The ID here is the four-character string "null", not a Java null, so the key is
				// kept in the file.
				cfg.set("Skills."+ category +".Rewards.Single.1.ID", "null");
				cfg.set("Skills."+ category +".Rewards.Single.1.Amount", 5);
				
				cfg.set("Skills."+ category +".Rewards.Single.2.Level", 10);
				cfg.set("Skills."+ category +".Rewards.Single.2.Type", "money");
				cfg.set("Skills."+ category +".Rewards.Single.2.ID", "null");
				cfg.set("Skills."+ category +".Rewards.Single.2.Amount", 10);
				
				// Recurring rewards sit under their own Rewards.Recurring branch, numbered from 1
				// again, separate from the Single entries.
				cfg.set("Skills."+ category +".Rewards.Recurring.1.Level", 5);
				cfg.set("Skills."+ category +".Rewards.Recurring.1.Type", "item");
				cfg.set("Skills."+ category +".Rewards.Recurring.1.ID", 89);
				cfg.set("Skills."+ category +".Rewards.Recurring.1.Amount", 3);
				
				// Set inside the loop, so it is already in the file after the first category is
				// saved; on the next start the version check above returns early.
				cfg.set("ConfigVersion", 1.1);
				
				try {
					// The whole configuration is written once per category; with three skills,
					// Config.yml is written three times and the last write holds every category's
					// rewards.
					cfg.save(nf);
				} catch (IOException e) {
					// A failed save only prints the stack trace; the loop goes on and start-up
					// continues with whatever is on disk.
					e.printStackTrace();
				}
			}
		}else{
			return;
		}
		
	}
	
}
