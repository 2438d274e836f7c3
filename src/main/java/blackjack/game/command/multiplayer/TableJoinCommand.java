/*
 * Handles the table command for multiplayer blackjack tables kept in the plugin's shared
 * multiServers list. It prints a help listing filtered by permission, lets a player leave a table,
 * lists tables, creates tables, and joins a table chosen either automatically or by name. Execute
 * picks a branch from the argument count and the first word, checks that branch's permission node,
 * then reads or changes the shared list and the caller's gambler condition flags. A join checks
 * the player's state and bet, sets joinedServer, and then hands the caller to the table's
 * addPlayer through a main-thread task 40 ticks later.
 */
package blackjack.game.command.multiplayer;

import blackjack.game.GameManager;
import blackjack.game.server.ChatServer;
import blackjack.game.server.ChatServer.ChatStatus;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import java.math.BigDecimal;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TableJoinCommand extends CommandBase<GameManager> {
	
	/**
	 * Registers under the command word table with Rank.ALL. Finer access is checked per subcommand
	 * through permission nodes inside Execute.
	 */
	public TableJoinCommand(GameManager plugin) {
		super(plugin, Rank.ALL, "table");
	}	

	/**
	 * The branches are separate if blocks, not an else-if chain. A single word other than leave,
	 * list or create, or a two-word form other than create or join, matches no branch and sends
	 * nothing.
	 */
	public void Execute(final Player caller, String[] args) {
		// A null args array counts as the bare command and prints help. A caller with none of the
		// three nodes gets only the permission notice.
		if (args == null) {
			if (!caller.hasPermission("multiplayer.join") && !caller.hasPermission("table.list") && !caller.hasPermission("table.create")) {
				UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
				return;
			}
			UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
			UtilPlayer.message(caller, F.base("Table", "Listing commands:"));
			if (caller.hasPermission("multiplayer.join")) {
				UtilPlayer.message(caller, C.cYellow + "/table join <amount>" + C.cGray + " Join a table with other players and play.");
				UtilPlayer.message(caller, C.cYellow + "/table join <table> <amount>" + C.cGray + " Join a specific table with others.");
				UtilPlayer.message(caller, C.cYellow + "/table leave" + C.cGray + " Leave the table that you are currently in.");
			}
			if (caller.hasPermission("table.list")) {
				UtilPlayer.message(caller, C.cYellow + "/table list" + C.cGray + " List all online table-servers on this server.");
			}
			if (caller.hasPermission("table.create")) {
				UtilPlayer.message(caller, "");
				UtilPlayer.message(caller, C.cDAqua + "Table" + C.Bold + " → " + C.cGray + "Listing staff commands:");
				UtilPlayer.message(caller, C.cAqua + "/table create" + C.cGray + " Create a new table-server.");
				UtilPlayer.message(caller, C.cAqua + "/table create <name>" + C.cGray + " Create a new table with a specific name.");
			}
			UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
			return;
		}
		else {
			// Subcommand words are matched case-insensitively, so LEAVE and Leave also take this
			// branch.
			if (args.length == 1 && args[0].equalsIgnoreCase("leave")) {
				if (!caller.hasPermission("multiplayer.join")) {
					UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
					return;
				}
				// Scans the tables in list order and acts on the first one whose players map has
				// the caller as a key.
				for (ChatServer server : Plugin.multiServers) {
					if (server.players.containsKey(caller)) {
						// Leaving is refused while a table is STARTING, INGAME or END. This keeps
						// a player from walking out of a round that has begun.
						if (server.status == ChatStatus.INGAME || server.status == ChatStatus.END || server.status == ChatStatus.STARTING) {
							UtilPlayer.message(caller, F.base("Game", "Please finish off your current game."));
							return;
						}
						server.playerQuit(caller);
						return;
					}
				}
				UtilPlayer.message(caller, F.base("Table", "You are currently not in a table-server."));
			}
			if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
				if (!caller.hasPermission("table.list")) {
					UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
					return;
				}
				UtilPlayer.message(caller, F.base("Table", "Listing all table-servers..."));
				// The listing is delayed by 40 ticks, so it shows the table list as it is when the
				// task runs, not when the command was typed.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable() {
					public void run() {
						if (Plugin.multiServers.isEmpty()) {
							UtilPlayer.message(caller, F.base("Table", "There are no online table-servers online."));
							return;
						}
						for (ChatServer server : Plugin.multiServers) {
							// Shows each table's player count against a fixed 3, the same cap the
							// join branches enforce with players.size() >= 3.
							UtilPlayer.message(caller, C.cGray + "- " + C.cYellow + server.name + C.cGray + ", Status: " + server.status.Get() + C.cGray + ", Players: " + C.cYellow + server.players.size() + C.cGray + "/" + C.cYellow + "3");
						}
					}
				}, 40l);
			}
			if (args.length == 1 && args[0].equalsIgnoreCase("create")) {
				if (!caller.hasPermission("table.create")) {
					UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
					return;
				}
				// The name announced here is built from the list size plus one, so with two tables
				// it prints BLJ-3. The success message instead prints whatever name the new
				// ChatServer reports.
				UtilPlayer.message(caller, F.base("Table", "Creating new table-server: " + C.cYellow + "BLJ-" + (Plugin.multiServers.size() + 1)));
				ChatServer newServer = new ChatServer(Plugin, false);
				// Adding the table to the shared list makes it visible to list and to both join
				// forms straight away.
				Plugin.multiServers.add(newServer);
				UtilPlayer.message(caller, F.base("Table", "Successfully created table-server: " + C.cYellow + newServer.name));
			}
			if (args.length == 2 && args[0].equalsIgnoreCase("create")) {
				if (!caller.hasPermission("table.create")) {
					UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
					return;
				}
				UtilPlayer.message(caller, F.base("Table", "Creating new table-server: " + C.cYellow + args[1]));
				// Uses the name exactly as typed. The named join later compares it
				// case-insensitively, so with duplicate names only the first matching table in the
				// list is reachable.
				ChatServer newServer = new ChatServer(Plugin, args[1], false);
				Plugin.multiServers.add(newServer);
				UtilPlayer.message(caller, F.base("Table", "Successfully created table-server: " + C.cYellow + newServer.name));
			}
			if (args.length == 2 && args[0].equalsIgnoreCase("join")) {
				if (!caller.hasPermission("multiplayer.join")) {
					UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
					return;
				}
				// The checks run in this order: already in a single or multi game, already joined,
				// bet parses, bet within balance, bet positive. The first failure sends its
				// message and returns.
				if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying || Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti) {
					UtilPlayer.message(caller, F.base("Game", "You are already in a game."));	
					return;
				}
				// joinedServer is set before the delayed addPlayer runs. This check therefore
				// rejects a second join typed during the 40-tick wait.
				if (Plugin.GetClients().Get(caller).Gambler().Condition().joinedServer) {
					UtilPlayer.message(caller, F.base("Table", "You already have joined a server."));
					return;
				}
				double betAmount;
				try {
					// Double.parseDouble accepts forms such as 1e2 (100.0), NaN and Infinity.
					// Infinity is larger than any balance and is rejected at the next check.
					betAmount = Double.parseDouble(args[1]); 
				}
				catch (Exception e) {
					UtilPlayer.message(caller, F.base("Table", "Please enter a valid bet amount."));
					return;
				}
				if (betAmount > Plugin.GetClients().Get(caller).Gambler().Bank().Balance) {
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "You can't bet more than you already have.");
					// The balance is shown rounded to two places with half-even rounding, so 10.5
					// prints as 10.50.
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Balance: " + C.cYellow + Plugin.GetClients().Get(caller).Gambler().getCurrency() + new BigDecimal(Plugin.GetClients().Get(caller).Gambler().Bank().Balance).setScale(2, BigDecimal.ROUND_HALF_EVEN));
					return;
				}
				// NaN needs its own test because NaN > Balance is false. The value NaN therefore
				// passes the balance check above and is caught only here.
				if (betAmount <= 0 || Double.isNaN(betAmount)) {
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "You can't bet less than or equal to " + Plugin.GetClients().Get(caller).Gambler().getCurrency() + "0.00");
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Balance: " + C.cYellow + Plugin.GetClients().Get(caller).Gambler().getCurrency() + new BigDecimal(Plugin.GetClients().Get(caller).Gambler().Bank().Balance).setScale(2, BigDecimal.ROUND_HALF_EVEN));
					return;
				}
				// The bound s <= size lets s reach one past the last index on purpose. If no table
				// qualifies, get(size) throws and the catch sends the no-servers notice. For
				// example, with two full tables, s=0 and s=1 continue, s=2 throws and the notice
				// is sent, then s=3 ends the loop.
				for (int s = 0; s <= Plugin.multiServers.size(); s++) {
					try {
						final ChatServer server = Plugin.multiServers.get(s);
						// A table is skipped when it is full or in game. A table in STARTING or
						// END can still be joined.
						if (server.players.size() >= 3 || server.status == ChatStatus.INGAME) {
							continue;
						}	
						// Pushes s past any realistic list size so the loop ends after the first
						// usable table; with two tables, s becomes 1000 after the increment and
						// fails the s <= size check. Only the first table with room that is not in
						// game is joined.
						s += 999;
						Plugin.GetClients().Get(caller).Gambler().Condition().joinedServer = true;
						UtilPlayer.message(caller, F.base("Table", "Joining table-server: " + C.cYellow + server.name));
						// The join runs 40 ticks later (two seconds at Bukkit's 20 ticks per
						// second) on the main server thread. The bet is passed as parsed here, not
						// checked again against the balance at that time.
						Plugin.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable() {
							public void run() {
								server.addPlayer(caller, betAmount);
							}
						}, 40l);
					}
					catch(IndexOutOfBoundsException e) {
						// The failure notice is sent 60 ticks later, after the 40-tick delay a
						// successful join would have used.
						Plugin.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable() {
							public void run() {
								UtilPlayer.message(caller, F.base("Table", "No available servers found! Try again later."));
							}
						}, 60l);
					}
				}
			}
			if (args.length == 3 && args[0].equalsIgnoreCase("join")) {
				if (!caller.hasPermission("multiplayer.join")) {
					UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
					return;
				}
				if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying || Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti) {
					UtilPlayer.message(caller, F.base("Game", "You are already in a game."));	
					return;
				}
				if (Plugin.GetClients().Get(caller).Gambler().Condition().joinedServer) {
					UtilPlayer.message(caller, F.base("Table", "You already have joined a table-server."));
					return;
				}
				double betAmount;
				try {
					betAmount = Double.parseDouble(args[2]); 
				}
				catch (Exception e) {
					UtilPlayer.message(caller, F.base("Table", "Please enter a valid bet amount."));
					return;
				}
				if (betAmount > Plugin.GetClients().Get(caller).Gambler().Bank().Balance) {
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "You can't bet more than you already have.");
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Balance: " + C.cYellow + Plugin.GetClients().Get(caller).Gambler().getCurrency() + new BigDecimal(Plugin.GetClients().Get(caller).Gambler().Bank().Balance).setScale(2, BigDecimal.ROUND_HALF_EVEN));
					return;
				}
				if (betAmount <= 0 || Double.isNaN(betAmount)) {
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "You can't bet less than or equal to " + Plugin.GetClients().Get(caller).Gambler().getCurrency() + "0.00");
					UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Balance: " + C.cYellow + Plugin.GetClients().Get(caller).Gambler().getCurrency() + new BigDecimal(Plugin.GetClients().Get(caller).Gambler().Bank().Balance).setScale(2, BigDecimal.ROUND_HALF_EVEN));
					return;
				}
				for (int s = 0; s <= Plugin.multiServers.size(); s++) {
					try {
						final ChatServer server = Plugin.multiServers.get(s);
						// Tables are matched by name ignoring case, and a non-matching table is
						// skipped.
						if (!server.name.equalsIgnoreCase(args[1])) {
							continue;
						}
						// Both a full table and an in-game table give the same in-game message and
						// end the command without trying other tables.
						if (server.players.size() >= 3 || server.status == ChatStatus.INGAME) {
							UtilPlayer.message(caller, F.base("Table", "The server is already in-game."));
							return;
						}	
						Plugin.GetClients().Get(caller).Gambler().Condition().joinedServer = true;
						UtilPlayer.message(caller, F.base("Table", "Joining table-server: " + C.cYellow + server.name));
						Plugin.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable() {
							public void run() {
								server.addPlayer(caller, betAmount);
							}
						}, 40l);
						// Returning here stops the loop, so the index never runs past the end and
						// the not-found notice is not sent.
						return;
					}
					catch(IndexOutOfBoundsException e) {
						// Reached only when no table name matched, because every match returns
						// above. The notice echoes the requested name from args[1].
						Plugin.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable() {
							public void run() {
								UtilPlayer.message(caller, F.base("Table", "No table-server has been found with name: " + C.cYellow + args[1]));
							}
						}, 60l);
					}
				}
			}
			// Four or more arguments print the same permission-filtered help as the bare command.
			if (args.length > 3) {
				if (!caller.hasPermission("multiplayer.join") && !caller.hasPermission("table.list") && !caller.hasPermission("table.create")) {
					UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
					return;
				}
				UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
				UtilPlayer.message(caller, F.base("Table", "Listing commands:"));
				if (caller.hasPermission("multiplayer.join")) {
					UtilPlayer.message(caller, C.cYellow + "/table join <amount>" + C.cGray + " Join a table with other players and play.");
					UtilPlayer.message(caller, C.cYellow + "/table join <table> <amount>" + C.cGray + " Join a specific table with others.");
					UtilPlayer.message(caller, C.cYellow + "/table leave" + C.cGray + " Leave the table that you are currently in.");
				}
				if (caller.hasPermission("table.list")) {
					UtilPlayer.message(caller, C.cYellow + "/table list" + C.cGray + " List all online table-servers on this server.");
				}
				if (caller.hasPermission("table.create")) {
					UtilPlayer.message(caller, "");
					UtilPlayer.message(caller, C.cDAqua + "Table" + C.Bold + " → " + C.cGray + "Listing staff commands:");
					UtilPlayer.message(caller, C.cAqua + "/table create" + C.cGray + " Create a new table-server.");
					UtilPlayer.message(caller, C.cAqua + "/table create <name>" + C.cGray + " Create a new table with a specific name.");
				}
				UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
			}
		}
	}
	
}
