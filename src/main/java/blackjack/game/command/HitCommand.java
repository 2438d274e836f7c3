/*
 * Handles /hit by passing it to the player's single-player Game or, failing that, to their
 * multiplayer game, and tells players who are in no game how to start one.
 */
package blackjack.game.command;

import blackjack.game.GameManager;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import org.bukkit.entity.Player;

public class HitCommand extends CommandBase<GameManager>
{
	public HitCommand(GameManager plugin)
	{
		super(plugin, Rank.ALL, "hit");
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
				// Without hasChoice set, the hit is ignored silently.
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice)
				{
					Plugin.GetClients().Get(caller).Gambler().Game.playerHit();
				}
			}

			else if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti)
			{
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice)
				{
					Plugin.GetClients().Get(caller).Gambler().multiGame.playerHit();
				}
			}
		}
	}
}
