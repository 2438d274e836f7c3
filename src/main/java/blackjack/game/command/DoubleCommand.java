/*
 * Handles /double and its alias /doubledown, and points players who are in no game to /bet and
 * /table. The single-player flag is checked before the multiplayer one. A double goes through only
 * while the player has a choice, it is the first round, and the balance covers twice the stake;
 * otherwise nothing happens, apart from a message when the balance is too low.
 */
package blackjack.game.command;

import blackjack.game.GameManager;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import org.bukkit.entity.Player;

public class DoubleCommand extends CommandBase<GameManager>
{
	public DoubleCommand(GameManager plugin)
	{
		super(plugin, Rank.ALL, "double", "doubledown");
	}

	@Override
	public void Execute(Player caller, String[] args)
	{
		if (!Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying && !Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti)
		{
			UtilPlayer.message(caller, C.cGold + "Blackjack" + C.Bold + " → " + C.cGray + "Do " + C.cYellow + "/bet" + C.cGray + " to play singleplayer and" + C.cYellow + "/table" + C.cGray + " to play with others!");
		}

		else {
			if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying)
			{
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice && Plugin.GetClients().Get(caller).Gambler().Condition().firstRound)
				{
					// Twice the stake must not exceed the balance, so a stake of 25 needs a
					// balance of at least 50, and a balance of 49.99 is refused.
					if (Plugin.GetClients().Get(caller).Gambler().Game.betAmount * 2 <= Plugin.GetClients().Get(caller).Gambler().Bank().Balance)
					{
						Plugin.GetClients().Get(caller).Gambler().Game.playerDouble();
					}

					else {
						UtilPlayer.message(caller, F.base("Blackjack", "You can't afford to doubledown with your current balance."));
					}
				}
			}

			else if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti)
			{
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice && Plugin.GetClients().Get(caller).Gambler().Condition().firstRound)
				{
					// A multiplayer double checks the stake held in the player's MultiPlayer
					// record, not the single-player Game's stake.
					if (Plugin.GetClients().Get(caller).Gambler().multiPlayer.betAmount * 2 <= Plugin.GetClients().Get(caller).Gambler().Bank().Balance)
					{
						Plugin.GetClients().Get(caller).Gambler().multiGame.playerDouble();
					}

					else {
						UtilPlayer.message(caller, F.base("Blackjack", "You can't afford to doubledown with your current balance."));
					}
				}
			}
		}


	}
}
