/*
 * Runs the lobby. Each joining player gets a private sidebar scoreboard whose teams show bank
 * balance, stats and player count as suffixes. Global handlers keep everyone fed and unharmed and
 * block inventory clicks. PlayerJoin fills seven maps keyed by player, PlayerQuit empties them,
 * and the UpdateEvent handlers skip players absent from them. Each team's single entry is the same
 * string used as a score line in UpdateScoreboard, which is how a suffix set by UpdateCredits
 * appears beside its line.
 */
package plugin;

import core.CoreClient;
import core.account.LoginManager;
import core.common.util.C;
import core.common.util.UtilServer;
import core.update.UpdateType;
import core.update.event.UpdateEvent;

import java.math.BigDecimal;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class LobbyManager extends CoreClient<LobbyClient>
{
	private LoginManager loginManager;

	/**
	 * Steps through the cycle 0, 2, 1, 0 via (x + 2) % 3, so the sidebar is redrawn on every third
	 * tick.
	 */
	private int _scoreboardTick = 0;

	/**
	 * Per-player board and teams; all seven maps get an entry on join and lose it on quit.
	 */
	private HashMap<Player, Scoreboard> _scoreboards = new HashMap<>();
	private HashMap<Player, Team> _balance = new HashMap<>();
	private HashMap<Player, Team> _wins = new HashMap<>();
	private HashMap<Player, Team> _losses = new HashMap<>();
	private HashMap<Player, Team> _ratio = new HashMap<>();
	private HashMap<Player, Team> _blackjacks = new HashMap<>();
	private HashMap<Player, Team> _online = new HashMap<>();

	/**
	 * Flipped by ToggleGadget and read through IsGadgetEnabled; starts enabled.
	 */
	private boolean _gadgetsEnabled = true;
	
	public LobbyManager(JavaPlugin plugin, LoginManager loginManager)
	{
		super("Lobby Manager", plugin);

		this.loginManager = loginManager;
	}

	@EventHandler(priority = EventPriority.LOW)
	public void PlayerJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		event.setJoinMessage(null);

		// A fresh board on each join means none of the team names below can already be registered,
		// which registerNewTeam would reject.
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		player.setScoreboard(board);
		_scoreboards.put(player, board);

		Team balanceTeam = _scoreboards.get(player).registerNewTeam("BALANCE");
		Team winsTeam = _scoreboards.get(player).registerNewTeam("WINS");
		Team lossesTeam = _scoreboards.get(player).registerNewTeam("LOSSES");
		Team ratioTeam = _scoreboards.get(player).registerNewTeam("RATIO");
		Team blackjackTeam = _scoreboards.get(player).registerNewTeam("BLACKJACKS");
		Team onlinePlayers = _scoreboards.get(player).registerNewTeam("ONLINE");

		_balance.put(player, balanceTeam);
		_wins.put(player, winsTeam);
		_losses.put(player, lossesTeam);
		_ratio.put(player, ratioTeam);
		_blackjacks.put(player, blackjackTeam);
		_online.put(player, onlinePlayers);

		// Entries must match the score lines in UpdateScoreboard. The balance and online lines use
		// bare color codes as invisible, distinct entries, so only the team suffix text shows.
		_balance.get(player).addEntry(ChatColor.GREEN.toString()); 
		_wins.get(player).addEntry("Wins " + "\u2192 "); 
		_losses.get(player).addEntry("Losses " + "\u2192 "); 
		_ratio.get(player).addEntry("W/L Ratio " + "\u2192 "); 
		_blackjacks.get(player).addEntry("Blackjacks " + "\u2192 "); 
		_online.get(player).addEntry(ChatColor.GOLD.toString()); 

		// Needs the teams already in the maps; shows placeholder suffixes until the first
		// per-second refresh.
		UpdateJoinCredits(player);

		// Night vision for a huge duration at amplifier 0, ambient and without particles.
		player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1000000000, 0, true, false));

		// UpdateScoreboard finds this objective by the sidebar slot, so it must be registered with
		// the dummy criterion and placed there.
		Objective obj = board.registerNewObjective(C.Bold + "Player Data", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
	}
	
	private void UpdateJoinCredits(Player player)
	{
		_balance.get(player).setSuffix(C.cGray + "loading...");
		_wins.get(player).setSuffix(C.cGray + "loading...");
		_losses.get(player).setSuffix(C.cGray + "loading...");
		_ratio.get(player).setSuffix(C.cGray + "loading...");
		_blackjacks.get(player).setSuffix(C.cGray + "loading...");
		_online.get(player).setSuffix(C.cGray + "loading...");
	}
	
	@EventHandler
	public void UpdateCredits(UpdateEvent event)
	{
		if (event.getType() != UpdateType.SEC)
			return;
		
		for (Player player : UtilServer.getPlayers())
		{
			// A player online before the plugin was enabled never joined it, and has no teams.
			if (!_balance.containsKey(player))
				continue;

			// Balance is rounded half-even to two places before display.
			BigDecimal Balance = new BigDecimal(GetClients().Get(player).Gambler().Bank().Balance).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			String ratio;
			try
			{
				// The BigDecimal constructor throws NumberFormatException for a NaN or infinite
				// double, and that case is shown as NaN instead.
				BigDecimal Ratio = new BigDecimal(GetClients().Get(player).Gambler().Stat().Ratio()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
				ratio = Ratio.toString();
			}
			catch(NumberFormatException e)
			{
				ratio = "NaN";
			}

			_balance.get(player).setSuffix(C.cWhite + GetClients().Get(player).Gambler().getCurrency() + Balance + " "); 
			_wins.get(player).setSuffix(C.cWhite + GetClients().Get(player).Gambler().Stat().gamesWon + " "); 
			_losses.get(player).setSuffix(C.cWhite + GetClients().Get(player).Gambler().Stat().gamesLost + " "); 
			_ratio.get(player).setSuffix(C.cWhite + ratio + " "); 
			_blackjacks.get(player).setSuffix(C.cWhite + GetClients().Get(player).Gambler().Stat().blackjackHits + " "); 
			// Online count against the server maximum, for example 3/20.
			_online.get(player).setSuffix(C.cWhite + getPlugin().getServer().getOnlinePlayers().size() + "/" + getPlugin().getServer().getMaxPlayers());
		}
	}
	
	@EventHandler
	public void PlayerDeath(PlayerDeathEvent event)
	{
		// Clearing the drops leaves nothing on the ground when a player dies.
		event.getDrops().clear();
	}
	
	@EventHandler
	public void PlayerQuit(PlayerQuitEvent event)
	{
		event.setQuitMessage(null);
		event.getPlayer().leaveVehicle();
		event.getPlayer().eject();

		// Resets scores under the quitting player's name on every online player's current board.
		for (Player player : UtilServer.getPlayers())
			player.getScoreboard().resetScores(event.getPlayer().getName());

		// Removing the map entries makes later updates skip this player.
		_scoreboards.remove(event.getPlayer());
		_balance.remove(event.getPlayer());
		_wins.remove(event.getPlayer());
		_losses.remove(event.getPlayer());
		_ratio.remove(event.getPlayer());
		_blackjacks.remove(event.getPlayer());
		_online.remove(event.getPlayer());
	}
	
	@EventHandler
	public void Damage(EntityDamageEvent event)
	{
		// Void damage also removes non-player entities and unmounts players, but every damage
		// event is cancelled either way.
		if (event.getCause() == EntityDamageEvent.DamageCause.VOID)
		{
			if (!(event.getEntity() instanceof Player))
			{
				event.getEntity().remove();
			}
			else
			{
				event.getEntity().eject();
				event.getEntity().leaveVehicle();
			}
		}
		event.setCancelled(true);
	}
	
	@EventHandler
	public void FoodHealthUpdate(UpdateEvent event)
	{
		// Once per second, food is topped up to 20 with zero exhaustion and saturation 3, so
		// hunger never drains.
		if (event.getType() != UpdateType.SEC)
			return;
				
		for (Player player : UtilServer.getPlayers())
		{
			player.setFoodLevel(20);
			player.setExhaustion(0);
			player.setSaturation(3);
		}		
	}
	
	@EventHandler
	public void InventoryCancel(InventoryClickEvent event)
	{
		// Only players are checked; creative players may click, and all other player clicks are
		// cancelled.
		if (!(event.getWhoClicked() instanceof Player))
			return; 
		
		if (event.getWhoClicked().getGameMode() == GameMode.CREATIVE)
			return;
		
		event.setCancelled(true);		
	}
	

	@EventHandler
	public void UpdateScoreboard(UpdateEvent event){
		if (event.getType() != UpdateType.TICK)
			return;
		
		// Turned off by setting useScoreboard to false in the config.
		if(!getPlugin().getConfig().getBoolean("useScoreboard"))
			return;

		_scoreboardTick = ((_scoreboardTick + 2) % 3);
		
		if (_scoreboardTick != 0)
			return;

		for (Player player : UtilServer.getPlayers())
		{
			// A player online before the plugin was enabled never joined it, and has no board.
			if (!_scoreboards.containsKey(player))
				continue;

			// Restores the player's own board if something else replaced it.
			if(!player.getScoreboard().equals(_scoreboards.get(player))){
				player.setScoreboard(_scoreboards.get(player));
			}

			Objective obj = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
			obj.setDisplayName(C.cWhite + C.Bold + "\u2660 \u2666 \u2665 \u2663 " +
					"\u2660 \u2666 \u2665 \u2663 " +
					"\u2660 \u2666 \u2665 ");
			// Lines sort by score from 15 down to 1. Blank lines use different numbers of spaces
			// because the objective keys scores by entry text, so equal strings would share one
			// line.
			obj.getScore(C.cAqua + C.Bold + "Casino Lobby").setScore(15);
			obj.getScore("1/10").setScore(14);
			obj.getScore(" ").setScore(13);
			obj.getScore(C.cGreen + C.Bold + "Balance").setScore(12);
			obj.getScore(ChatColor.GREEN.toString()).setScore(11); //Balance
			obj.getScore("   ").setScore(10); 
			obj.getScore(C.cGold + C.Bold + "Gamblers").setScore(9);
			obj.getScore(ChatColor.GOLD.toString()).setScore(8); //Online Players
			obj.getScore("    ").setScore(7); 
			obj.getScore(C.cRed + C.Bold + "Stats").setScore(6); 
			obj.getScore("Wins " + "\u2192 ").setScore(5); //Wins
			obj.getScore("Losses " + "\u2192 ").setScore(4); //Losses
			obj.getScore("W/L Ratio " + "\u2192 ").setScore(3); //Ratio
			obj.getScore("Blackjacks " + "\u2192 ").setScore(2); //Blackjack's
			obj.getScore("----------------").setScore(1);

			player.setScoreboard(_scoreboards.get(player));
		}
	}
	
	@Override
	protected LobbyClient add(String name) 
	{
		return new LobbyClient(name);
	}
	
	public LoginManager GetClients()
	{
		return loginManager;
	}
	
	public boolean IsGadgetEnabled()
	{
		return _gadgetsEnabled;
	}
	
	public void ToggleGadget(Player caller)
	{
		// Flips the flag and announces the new state to every online player.
		_gadgetsEnabled = !_gadgetsEnabled;
		
		if(!_gadgetsEnabled){

		}

		for (Player player : UtilServer.getPlayers())
			player.sendMessage(C.cWhite + C.Bold + "Gadgets/Mounts are now " + (_gadgetsEnabled ? "enabled" : "disabled"));

	}
	
	@EventHandler
	public void chatCancel(AsyncPlayerChatEvent event)
	{
		// Cancels the chat message if any online player, not only the sender, is in a single or
		// multi game.
		for (Player player : UtilServer.getPlayers())
		{
			if (GetClients().Get(player).Gambler().Condition().isPlaying || GetClients().Get(player).Gambler().Condition().isPlayingMulti)
				event.setCancelled(true);
		}
	}
}
