/*
 * Gives the players online on the running server, read from Bukkit on each call.
 */
package core.common.util;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UtilServer
{
	public static Collection<? extends Player> getPlayers()
	{
		return Bukkit.getServer().getOnlinePlayers();
	}
}
