/*
 * Registers the blackjack chat commands and keeps the list of multiplayer ChatServer tables,
 * starting with one table created in the constructor. When a player quits, playerLeave looks
 * through the tables for the player's seat, removes them from the seat map and from any running
 * game, and then either passes the turn on or returns the table to WAITING once its game is empty.
 * removePlayer instead delegates the removal to the table's own removePlayer and then tells the
 * remaining seats the new count out of 3.
 */
package blackjack.game;

import blackjack.game.command.BetCommand;
import blackjack.game.command.DoubleCommand;
import blackjack.game.command.HitCommand;
import blackjack.game.command.SplitCommand;
import blackjack.game.command.StandCommand;
import blackjack.game.command.SurrenderCommand;
import blackjack.game.command.multiplayer.TableJoinCommand;
import blackjack.game.server.ChatServer;

import core.Core;
import core.account.LoginManager;
import core.common.util.C;
import core.common.util.F;
import core.common.util.UtilPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class GameManager extends Core
{
	private LoginManager loginManager;

	public List<ChatServer> multiServers = new ArrayList<>();

	public GameManager(JavaPlugin plugin, LoginManager loginManager)
	{
		super("Game Manager", plugin);
		
		ChatServer firstServer = new ChatServer(this, false);

		multiServers.add(firstServer);

		this.loginManager = loginManager;
	}

	@Override
	public void addCommands()
	{
		addCommand(new BetCommand(this));

		addCommand(new StandCommand(this));

		addCommand(new SurrenderCommand(this));

		addCommand(new HitCommand(this));

		addCommand(new DoubleCommand(this));

		addCommand(new SplitCommand(this));

		addCommand(new TableJoinCommand(this));
	}

	@EventHandler
	public void playerLeave(PlayerQuitEvent e)
	{
		Player player = e.getPlayer();

		for (ChatServer server : multiServers)
		{
			// Tables without this player are skipped, and both the waiting case and the unseated
			// in-game case continue the search, so only a removal from a running game ends the
			// loop at the break.
			if (!server.players.containsKey(player))
			{
				continue;
			}

			if (server.status != ChatServer.ChatStatus.INGAME)
			{
				for (Player p : server.players.keySet())
				{
					// The message is sent before the removal, so the count subtracts one, and with
					// 3 seated it reads 2/3.
					UtilPlayer.message(p, F.base("Game", player.getName() + " has left the table (" + C.cYellow + (server.players.size() - 1) + "/3" + C.cGray + ")"));
				}

				server.players.remove(player);
				// A waiting table holds no game until a second player sits down.
				if (server.multiGame != null)
				{
					server.multiGame.players.remove(player);
				}
				// checkStatus runs after the removals so the table re-evaluates itself with the
				// remaining seats.
				server.checkStatus();

				continue;
			}

			else {
				// During a game, a player not seated in the current game only gives up the seat,
				// and the search goes on.
				if (!server.multiGame.players.contains(player))
				{
					server.players.remove(player);
					continue;
				}

				server.players.remove(player);
				server.multiGame.players.remove(player);

				// The turn is passed on only when the leaver was the current player, and if no one
				// remains in the game, the table goes back to WAITING and drops the game.
				if (player == server.multiGame.currentPlayer)
				{
					for (Player p : server.multiGame.players)
					{
						// The removal has already happened here, so the seat count is the new one,
						// and only players still in the game receive the message.
						UtilPlayer.message(p, F.base("Game", player.getName() + " has left the table (" + C.cYellow + server.players.size() + "/3" + C.cGray + ")"));
					}

					if (!server.multiGame.players.isEmpty())
					{
						server.multiGame.nextPlayer();
					}

					else {
						server.status = ChatServer.ChatStatus.WAITING;

						server.multiGame = null;
					}
				}
			}

			break;
		}
	}

	public void removePlayer(Player player)
	{
		for (ChatServer server : multiServers)
		{
			if (!server.players.containsKey(player))
			{
				continue;
			}

			server.removePlayer(player);

			for (Player p : server.players.keySet())
			{
				UtilPlayer.message(p, F.base("Game", player.getName() + " has left the table (" + C.cYellow + server.players.size() + "/3" + C.cGray + ")"));
			}

			break;
		}
	}

	/**
	 * Commands and games reach each player's Gambler through this LoginManager.
	 */
	public LoginManager GetClients()
	{
		return loginManager;
	}
}
