package core.common.util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UtilPlayer
{
	/**
	 * Sends the text as given; nothing is added or stripped.
	 */
	public static void message(Player player, String message)
	{
		player.sendMessage(message);
	}

	/**
	 * The online player of exactly this name, or null.
	 */
	public static Player searchExact(String name)
	{
		// Null when no online player has this name.
		return Bukkit.getPlayerExact(name);
	}
}
