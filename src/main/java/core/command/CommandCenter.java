package core.command;

import core.account.LoginClient;
import core.account.LoginManager;
import core.common.util.F;
import core.common.util.UtilPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Takes the commands players type: the first word after the slash picks the command by any of its
 * aliases, in any case, and the words after it are the arguments.
 */
public class CommandCenter implements Listener
{
	public static CommandCenter Instance;

	private JavaPlugin _plugin;
	private LoginManager _clientManager;
	/**
	 * Keyed by lower-cased alias; an alias added later replaces the command that held it before.
	 */
	private HashMap<String, ICommand> _commands = new HashMap<String, ICommand>();

	private CommandCenter(JavaPlugin plugin)
	{
		_plugin = plugin;
		_plugin.getServer().getPluginManager().registerEvents(this, _plugin);
	}

	/**
	 * Replaces any earlier Instance; each CommandCenter registers itself as a listener when built.
	 */
	public static void Initialize(JavaPlugin plugin)
	{
		Instance = new CommandCenter(plugin);
	}

	public void setClientManager(LoginManager clientManager)
	{
		_clientManager = clientManager;
	}

	public void AddCommand(ICommand command)
	{
		for (String alias : command.Aliases())
		{
			// Locale.ROOT here and at lookup keep keys and typed words lower-cased alike under any
			// default locale.
			_commands.put(alias.toLowerCase(Locale.ROOT), command);
		}

		// Commands are told their center only after all their aliases are in the map.
		command.SetCommandCenter(this);
	}

	@EventHandler
	public void OnPlayerCommandPreprocess(PlayerCommandPreprocessEvent event)
	{
		// Drops the leading slash and splits on runs of whitespace, so "/acc  Alice" gives ["acc",
		// "Alice"].
		String[] words = event.getMessage().substring(1).trim().split("\\s+");
		ICommand command = _commands.get(words[0].toLowerCase(Locale.ROOT));

		// Unknown words are left uncancelled, so the server still answers them itself.
		if (command == null)
			return;

		// Cancelled before the rank check, so a refused command never reaches the server either.
		event.setCancelled(true);

		// Only a player whose login holds the command's rank may run it.
		LoginClient client = _clientManager.Get(event.getPlayer());

		if (client == null || client.GetRank() != command.GetRequiredRank())
		{
			UtilPlayer.message(event.getPlayer(), F.base("Permission", "You do not have permission to execute this."));
			return;
		}

		// Commands read null, not an empty array, when nothing follows the command's name.
		String[] args = words.length > 1 ? Arrays.copyOfRange(words, 1, words.length) : null;

		// The lower-cased form of what was typed, not the alias as it was registered.
		command.SetAliasUsed(words[0].toLowerCase(Locale.ROOT));
		command.Execute(event.getPlayer(), args);
	}
}
