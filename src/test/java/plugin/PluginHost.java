package plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import stub.v1_8_R3.StubServer;

/**
 * Starts the plugin in the stand-in host for each test, as the server loads it, and reads what
 * players and the console were sent.
 */
public abstract class PluginHost
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected StubServer server;

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private PrintStream out;
	private PrintStream err;

	@Before
	public void startServer() throws Exception
	{
		// Saved so restoreConsole can put them back after each test.
		out = System.out;
		err = System.err;
		// Autoflush, so each line reaches the buffer at once; UTF-8 to match console().
		System.setOut(new PrintStream(console, true, "UTF-8"));
		// Errors go into the same buffer, so exceptions from handlers show up in console().
		System.setErr(System.out);
		server = new StubServer(folder.getRoot());
		server.start();
	}

	@After
	public void restoreConsole()
	{
		System.setOut(out);
		System.setErr(err);
	}

	/** What the console and the error stream were sent, where the host reports a handler that throws. */
	protected String console() throws Exception
	{
		return console.toString("UTF-8");
	}

	protected File dataFolder()
	{
		// The plugin's data folder under the server root.
		return new File(folder.getRoot(), "plugins/Blackjack");
	}

	protected YamlConfiguration file(Player player)
	{
		return YamlConfiguration.loadConfiguration(new File(dataFolder(), "players/" + player.getUniqueId() + ".yml"));
	}

	protected Player operator(String name)
	{
		server.op(name);
		return server.join(name);
	}

	/** Types the line and gives the lines the player was sent for it, without colour codes. */
	protected List<String> type(Player player, String line)
	{
		// Counted before typing, so only the replies to this line are returned.
		int before = player.getReceived().size();
		server.type(player, line);
		return since(player, before);
	}

	protected static List<String> since(Player player, int from)
	{
		List<String> lines = new ArrayList<>();
		for (String line : player.getReceived().subList(from, player.getReceived().size()))
			lines.add(ChatColor.stripColor(line));
		return lines;
	}

	protected static String all(Player player)
	{
		return String.join("\n", since(player, 0));
	}

	protected String balance(Player player)
	{
		for (String line : type(player, "/stats"))
			if (line.startsWith("Balance: "))
				return line.substring("Balance: ".length());
		// Null when /stats sends no balance line.
		return null;
	}

	protected static double money(String amount)
	{
		// Drops the one-character currency symbol: "$25.00" gives 25.0.
		return Double.parseDouble(amount.substring(1));
	}

	/** Ticks until a line since from holds one of the texts, and gives those lines joined. */
	protected String tickUntil(Player player, int from, String... texts)
	{
		// Checks before each tick, so text already present returns with no ticking; gives up after
		// 3000 ticks.
		for (int tick = 0; tick < 3000; tick++)
		{
			String lines = String.join("\n", since(player, from));
			for (String text : texts)
				if (lines.contains(text))
					return lines;
			server.tick(1);
		}
		throw new AssertionError(player.getName() + " never got " + String.join(" or ", texts) + ":\n" + String.join("\n", since(player, from)));
	}

	protected String board(String name)
	{
		List<String> lines = new ArrayList<>();
		for (String line : server.board(name))
			lines.add(ChatColor.stripColor(line));
		// Board lines joined with "|", which the expected board strings rely on.
		return String.join("|", lines);
	}
}
