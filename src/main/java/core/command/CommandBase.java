package core.command;

import core.common.util.Rank;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Base of every command: the module it belongs to, the rank it needs and the names it answers to.
 */
public abstract class CommandBase<PluginType> implements ICommand
{
	/**
	 * Set once in the constructor; there is no setter.
	 */
	private Rank _requiredRank;
	private List<String> _aliases;

	protected PluginType Plugin;
	protected String AliasUsed;
	protected CommandCenter CommandCenter;

	public CommandBase(PluginType plugin, Rank requiredRank, String... aliases)
	{
		Plugin = plugin;
		_requiredRank = requiredRank;
		// Fixed-size list backed by the varargs array, so Aliases() callers cannot add or remove
		// names.
		_aliases = Arrays.asList(aliases);
	}

	public Collection<String> Aliases()
	{
		return _aliases;
	}

	public void SetAliasUsed(String alias)
	{
		AliasUsed = alias;
	}

	public Rank GetRequiredRank()
	{
		return _requiredRank;
	}

	/**
	 * No command here names ranks beside its required one.
	 */
	public Rank[] GetSpecificRanks()
	{
		// A new empty array on every call.
		return new Rank[0];
	}

	public void SetCommandCenter(CommandCenter commandCenter)
	{
		CommandCenter = commandCenter;
	}

	/**
	 * Null here means this command offers no completions of its own.
	 */
	public List<String> onTabComplete(CommandSender sender, String commandLabel, String[] args)
	{
		return null;
	}
}
