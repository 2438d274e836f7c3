/*
 * Plugin entry point. onEnable publishes the instance, wires the command center, login manager and
 * game managers together, registers storage and starts a per-tick updater. It then reports the
 * detected server version and disables plugins on 1.7 servers. onDisable saves every online player
 * through the same storage object.
 */
package plugin;

import blackjack.Blackjack;
import blackjack.bank.lend.LendManager;
import blackjack.game.GameManager;

import core.account.LoginManager;
import core.account.storage.Storage;
import core.command.CommandCenter;
import core.common.util.C;
import core.common.util.UtilServer;
import core.update.Updater;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Initializer extends JavaPlugin 
{
	private Storage storage;
	private static Initializer initializer;
	
	public static Initializer getInstance() 
	{
		return initializer;
	}

	@Override
	public void onEnable()
	{
	    // Set first, so getInstance returns this plugin to any code that runs during the rest of
	    // start-up.
	    initializer = this;

		String ver = this.getServer().getClass().getPackage().getName();
		// Turns the last segment of the server package into a readable version. For example,
		// v1_8_R3 loses _R3, its underscores become dots and the v is dropped, giving 1.8.x.
		// replaceAll treats each pattern as a regex and removes every v in the string.
		String version = ver.substring(ver.lastIndexOf('.') + 1).replaceAll("_R6", "").replaceAll("_R5", "").replaceAll("_R4", "").replaceAll("_R1", "").replaceAll("_R2", "").replaceAll("_R3", "").replaceAll("_", ".").replaceAll("v", "") + ".x";
		
		// CommandCenter.Instance exists only after Initialize, so this call must come before
		// setClientManager.
		CommandCenter.Initialize(this);
		
		LoginManager loginManager = new LoginManager(this);
		CommandCenter.Instance.setClientManager(loginManager);
		
		new LobbyManager(this, loginManager);

		new Blackjack(this, loginManager);
		new GameManager(this, loginManager);
		new LendManager(this, loginManager);

		storage = new Storage(this, loginManager);

		File folder = new File(getDataFolder() + File.separator + "players");
		if(!folder.exists() ) folder.mkdirs();

		this.getServer().getPluginManager().registerEvents(storage, this);

		// Updater runs every server tick, starting after one tick.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Updater(this), 1L, 1L);

		this.getServer().getConsoleSender().sendMessage(C.cYellow + "Ultimate Blackjack" + C.cDGray + " (v1.0.4)" + C.cYellow + ":" + C.cGreen + " Enabled");
		if (ver.contains("1_7_"))
		{
			this.getServer().getConsoleSender().sendMessage(C.cYellow + "Plugin support detected: " + C.cRed + version + " -> This version is not supported!");
			this.getServer().getConsoleSender().sendMessage(C.cYellow + "Ultimate Blackjack" + C.cDGray + " (v1.0.4)" + C.cYellow + ":" + C.cRed + " Disabled");
			this.getServer().getScheduler().cancelAllTasks();
			// disablePlugins disables every plugin on the server, not only this one.
			this.getServer().getPluginManager().disablePlugins();
		}
		else
		{
			this.getServer().getConsoleSender().sendMessage(C.cYellow + "Plugin support detected: " + C.cGreen + version);
		}
		createConfig();

	}

	private void createConfig()
	{
		// Copies defaults from the bundled config into the live config; saveConfig then writes the
		// file so all keys exist on disk.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public void onDisable()
	{
		for(Player player : UtilServer.getPlayers())
		{
			storage.savePlayer(this, player);
		}

		Bukkit.getServer().getConsoleSender().sendMessage(C.cGray + "All stats have been saved before force-turning off the server, you're welcome!");
	}
}
