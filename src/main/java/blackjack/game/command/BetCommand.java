/*
 * Handles /bet, which starts a single-player game. The command checks permission, refuses a player
 * who is already in a single or multiplayer game or has joined a server, and then parses one
 * argument as the stake. The stake is checked against the balance and against zero before a Game
 * is created, attached to the player's Gambler and started.
 */
package blackjack.game.command;

import blackjack.game.Game;
import blackjack.game.GameManager;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.bukkit.entity.Player;

public class BetCommand extends CommandBase<GameManager>
{
	public BetCommand(GameManager plugin)
	{
		super(plugin, Rank.ALL, "bet");
	}

	@Override
	public void Execute(Player caller, String[] args)
	{
		if (!caller.hasPermission("singleplayer.join"))
		{
			UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));

			return;
		}

		// This branch sends its message without returning, and the else below keeps the rest of
		// the checks from running.
		if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying || Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti)
		{
			UtilPlayer.message(caller, F.base("Message", "You are already in a game."));
		}

		else {
			if (Plugin.GetClients().Get(caller).Gambler().Condition().joinedServer)
			{
				UtilPlayer.message(caller, F.base("Message", "You already have joined a server."));

				return;
			}

			// A null args array gets the usage line and the balance, while any argument count
			// other than 1 gets no reply.
			if (args == null)
			{
				UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Please confirm your bet with " + C.cYellow + "/bet [Bet]");

				// The balance is shown with two decimals rounded half-even, so a balance of 12.5
				// prints as 12.50.
				UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Balance: " + C.cYellow + Plugin.GetClients().Get(caller).Gambler().getCurrency() + new BigDecimal(Plugin.GetClients().Get(caller).Gambler().Bank().Balance).setScale(2, RoundingMode.HALF_EVEN));
			}

			else {
				if (args.length == 1)
				{
					try
					{
						double betAmount = Double.parseDouble(args[0]);

						// The stake may equal the balance but not exceed it. Zero, negative and
						// NaN stakes are refused next, since every comparison with NaN is false.
						if (betAmount > Plugin.GetClients().Get(caller).Gambler().Bank().Balance)
						{
							UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "You can't bet more than you already have.");

							UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Balance: " + C.cYellow + Plugin.GetClients().Get(caller).Gambler().getCurrency() + new BigDecimal(Plugin.GetClients().Get(caller).Gambler().Bank().Balance).setScale(2, RoundingMode.HALF_EVEN));
						}

						else {
							if (betAmount <= 0 || Double.isNaN(betAmount))
							{
								UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "You can't bet less than or equal to " + Plugin.GetClients().Get(caller).Gambler().getCurrency() + "0.00");

								UtilPlayer.message(caller, C.cGold + "Account" + C.Bold + " → " + C.cGray + "Balance: " + C.cYellow + Plugin.GetClients().Get(caller).Gambler().getCurrency() + new BigDecimal(Plugin.GetClients().Get(caller).Gambler().Bank().Balance).setScale(2, RoundingMode.HALF_EVEN));
							}

							else {
								// The game is stored on the Gambler before startGame, and the move
								// commands reach the round only through that Game field.
								Game game = new Game(Plugin, caller, betAmount);

								Plugin.GetClients().Get(caller).Gambler().Game = game;

								game.startGame();
							}
						}
					}

					catch (NumberFormatException e)
					{
						// Input that is not a number, such as "ten", makes parseDouble throw, and
						// the player gets the usage line again.
						UtilPlayer.message(caller, C.cGold + "Message" + C.Bold + " → " + C.cGray + "Please confirm your bet with " + C.cYellow + "/bet [Bet]");
					}
				}
			}
		}
	}
}
