/*
 * Handles /surrender for the caller's single-player or multiplayer game while hasChoice is set,
 * and tells players who are in no game how to start one.
 */
package blackjack.game.command;

import blackjack.game.GameManager;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import org.bukkit.entity.Player;

public class SurrenderCommand extends CommandBase<GameManager>
{
	public SurrenderCommand(GameManager plugin)
	{
		super(plugin, Rank.ALL, "surrender");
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
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice)
				{
					Plugin.GetClients().Get(caller).Gambler().Game.playerSurrender();
				}
			}

			else if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti)
			{
				if (Plugin.GetClients().Get(caller).Gambler().Condition().hasChoice)
				{
					// The multiplayer game is shared by the whole table, so the surrendering
					// player is passed in, unlike the single-player call.
					Plugin.GetClients().Get(caller).Gambler().multiGame.playerSurrender(caller);
				}
			}
		}
	}
}
