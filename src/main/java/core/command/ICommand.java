/*
 * Contract for a command: it is handed the command center, runs for a calling player with
 * arguments, names its aliases and the alias used, states rank limits and offers tab completions.
 */
package core.command;

import core.common.util.Rank;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public interface ICommand 
{
	void SetCommandCenter(CommandCenter commandCenter);
	
	void Execute(Player caller, String[] args);
	
	Collection<String> Aliases();
		
	void SetAliasUsed(String alias);
	
	Rank GetRequiredRank();
	
	Rank[] GetSpecificRanks();
	
	List<String> onTabComplete(CommandSender sender, String commandLabel, String[] args);
}
