/*
 * Tests the plugin's start and stop and its player files. On start it writes the config and the
 * players folder, and on stop it saves every online player. A YAML file per player is written on
 * first join, loaded on later joins and saved on quit.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

public class StartAndPlayerFilesTest extends PluginHost
{
	@Test
	public void startWritesTheConfigAndStopSavesEveryOnlinePlayer() throws Exception
	{
		assertTrue(console().contains("Ultimate Blackjack (v1.0.4): Enabled"));
		assertTrue(console().contains("Plugin support detected: 1.8.x"));
		// A fresh data folder gets the default config with the sidebar turned on.
		assertEquals("useScoreboard: true\n", new String(Files.readAllBytes(new File(dataFolder(), "config.yml").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(dataFolder(), "players").isDirectory());

		Player alice = operator("Alice");
		type(alice, "/acc Alice set 25");
		server.stop();

		assertTrue(console().contains("All stats have been saved before force-turning off the server"));
		// Alice never quit, so the balance can only have reached her file through the save on
		// stop.
		assertEquals("25.0", file(alice).getString("bank.accountBalance"));
	}

	@Test
	public void firstJoinWritesTheFileALaterJoinLoadsItAndQuitSavesIt() throws Exception
	{
		Player alice = server.join("Alice");
		YamlConfiguration file = file(alice);

		assertTrue(console().contains("loaded player: Alice"));
		assertEquals("Alice", file.getString("account.name"));
		assertEquals("USD", file.getString("account.currency"));
		assertEquals("0", file.getString("stats.gamesWon"));
		assertEquals("0", file.getString("bank.accountBalance"));
		assertEquals("false", file.getString("lend.isActive"));
		String number = file.getString("bank.accountNumber");
		// An account number is a 0 and two digits, then 850, then five digits.
		assertTrue(number, number.matches("0\\d\\d-850-\\d{5}"));

		type(operator("Bob"), "/acc Alice set 25");
		type(alice, "/currency GBP");
		server.quit("Alice");
		file = file(alice);
		assertEquals("25.0", file.getString("bank.accountBalance"));
		assertEquals("GBP", file.getString("account.currency"));

		// The file is edited while Alice is offline, to show that the next join loads it.
		file.set("stats.gamesWon", 3);
		file.save(new File(dataFolder(), "players/" + alice.getUniqueId() + ".yml"));
		alice = server.join("Alice");
		List<String> stats = type(alice, "/stats");

		assertTrue(stats.contains("Games Won: 3"));
		assertTrue(stats.contains("Balance: £25.00"));
		assertTrue(stats.contains("Bank Number: " + number));

		server.quit("Alice");
		file = file(alice);
		// With one stat removed from the file, a join and a quit must still save the balance.
		file.set("stats.blackjackHits", null);
		file.save(new File(dataFolder(), "players/" + alice.getUniqueId() + ".yml"));
		server.join("Alice");
		server.quit("Alice");
		assertEquals("25.0", file(alice).getString("bank.accountBalance"));
	}
}
