/*
 * Handles /split for the single-player or multiplayer game the caller is in, and tells players who
 * are in no game how to start one. A split is attempted only while the player has a choice and
 * canSplit is set, and a second split is refused with a message once hasSplit is set.
 */
package blackjack.game.command;

import blackjack.game.GameManager;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import org.bukkit.entity.Player;

public class SplitCommand extends CommandBase<GameManager>
{
	public SplitCommand(GameManager plugin)
	{
		super(plugin, Rank.ALL, "split");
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
				// If hasChoice or canSplit is false, the command does nothing and sends no reply.
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice && Plugin.GetClients().Get(caller).Gambler().Condition().canSplit)
				{
					// hasSplit allows only one split per round, and a further /split only prints
					// the refusal.
					if (!Plugin.GetClients().Get(caller).Gambler().Condition().hasSplit)
					{
						Plugin.GetClients().Get(caller).Gambler().Game.playerSplit();
					}

					else {
						UtilPlayer.message(caller, F.base("Blackjack", "You have alreay split your cards."));
					}
				}
			}

			else if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti)
			{
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice && Plugin.GetClients().Get(caller).Gambler().Condition().canSplit)
				{
					if (!Plugin.GetClients().Get(caller).Gambler().Condition().hasSplit)
					{
						Plugin.GetClients().Get(caller).Gambler().multiGame.playerSplit();
					}

					else {
						UtilPlayer.message(caller, F.base("Blackjack", "You have alreay split your cards."));
					}
				}
			}
		}
	}
}
