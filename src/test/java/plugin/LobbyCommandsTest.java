/*
 * Tests the lobby commands end to end: players join the server that PluginHost starts, type
 * commands as chat lines, and the colour-stripped lines each gets back are compared. Players made
 * by operator can run the operator-only commands, while the others get the permission line. Stats,
 * bank, currency, account, rules, lend and the lookup of commands by alias are covered.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

public class LobbyCommandsTest extends PluginHost
{
	/**
	 * Sent by CommandCenter when the player's login rank differs from the command's required rank.
	 */
	private static final String PERMISSION = "Permission → You do not have permission to execute this.";
	/**
	 * One usage line answers a bad amount, an unknown player and an unknown action alike.
	 */
	private static final String ACC_USAGE = "Properties → Usage: /acc <player> add/deduct/set <amount>";

	@Test
	public void statsShowTheCallersFiguresAndBankNumber()
	{
		Player alice = server.join("Alice");
		type(operator("Bob"), "/acc Alice set 25");
		List<String> stats = type(alice, "/stats");

		// The bank number is read back from Alice's saved file, because it varies from player to
		// player.
		assertEquals(Arrays.asList("Stats of Alice →", "Games Won: 0", "Games Lost: 0", "W/L Ratio: 0.0", "Balance: $25.00",
				"Times Played: 0", "Money Earned: $0.00", "Blackjack Hits: 0", "Bank Number: " + file(alice).getString("bank.accountNumber")), stats);
	}

	@Test
	public void bankShowsTheNationalNumberAndLoanTerms()
	{
		Player alice = server.join("Alice");

		assertTrue(type(alice, "/bank").contains("National Bank Number → 009-950-77750"));
		assertEquals(Arrays.asList("Bank → This feature is coming soon (Blackjack v1.0.5)"), type(alice, "/bank lend 10"));
	}

	@Test
	public void currencyChangesTheSymbolInStatsAndSidebar()
	{
		Player alice = server.join("Alice");

		assertEquals("Currency → Currency has been set to: €", type(alice, "/currency EUR").get(0));
		assertEquals("€0.00", balance(alice));
		type(alice, "/currency gbp");
		// Twenty ticks let the once-a-second sidebar refresh show the new symbol.
		server.tick(20);
		assertEquals("£0.00", balance(alice));
		assertTrue(board("Alice").contains("|£0.00 |"));
		// The code is matched in any case, as gbp shows; a missing or unknown code gets an error
		// line.
		assertEquals("Currency → Please choose between: EUR, USD, GBP", type(alice, "/currency").get(0));
		assertEquals("Currency → Invalid currency: XYZ", type(alice, "/currency XYZ").get(0));
	}

	@Test
	public void accountChangesAnotherPlayersBalanceForOperatorsOnly()
	{
		Player alice = server.join("Alice");
		Player bob = operator("Bob");

		// The command is found by its longer alias typed in upper case; adding 30 and deducting 5
		// leaves Alice at $25.00.
		assertEquals(Arrays.asList("Properties → Alice received $30.00 from Bob", "Properties → You received $30.00 from Bob"), type(bob, "/ACCOUNT Alice add 30"));
		assertEquals(Arrays.asList("Properties → $5.00 was deducted from Alice by Bob", "Properties → $5.00 was deducted from your balance by Bob"), type(bob, "/acc Alice deduct 5"));
		assertEquals("$25.00", balance(alice));
		assertEquals(Arrays.asList(ACC_USAGE), type(bob, "/acc Alice add abc"));
		assertEquals(Arrays.asList(ACC_USAGE), type(bob, "/acc Nobody add 5"));
		assertEquals(Arrays.asList(ACC_USAGE), type(bob, "/acc Alice steal 5"));
		// The three refused lines changed nothing, so the balance is still 30 - 5 = 25.
		assertEquals("$25.00", balance(alice));
		// Alice is not an operator, so the rank check refuses her before the command runs.
		assertEquals(Arrays.asList(PERMISSION), type(alice, "/acc Bob add 5"));
	}

	@Test
	public void rulesShowPageOneOrTwo()
	{
		Player alice = server.join("Alice");

		assertTrue(type(alice, "/rules").contains("Page: 1 of 2 (/rules n)"));
		assertTrue(type(alice, "/rules 2").contains("Page: 2 of 2 (/rules n)"));
		// A page past the last falls back to page one.
		assertTrue(type(alice, "/rules 9").contains("Page: 1 of 2 (/rules n)"));
	}

	@Test
	public void lendMonitorShowsTheLendFromThePlayersFileAndRemoveClearsIt() throws Exception
	{
		Player alice = server.join("Alice");
		// Alice quits first, so the lend written into her file is what loads when she joins again
		// and cannot be overwritten by her save on quit.
		server.quit("Alice");
		YamlConfiguration file = file(alice);
		file.set("lend.isActive", true);
		file.set("lend.debtAmount", 50);
		file.set("lend.createdOn", 1700000000000L);
		file.set("lend.dueTo", 1701209600000L);
		file.save(new File(dataFolder(), "players/" + alice.getUniqueId() + ".yml"));
		alice = server.join("Alice");
		Player bob = operator("Bob");
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy");

		List<String> monitor = type(bob, "/lend monitor Alice");
		assertEquals(Arrays.asList("Alice's Lend →", "Lend Active: True", "Lend Amount: $50.00",
				"Date: " + format.format(1700000000000L) + ", Billing Date: " + format.format(1701209600000L), "Balance: $0.00"), monitor.subList(1, 6));
		assertEquals(Arrays.asList("Lend → Successully removed lend from player: Alice"), type(bob, "/lend remove Alice"));
		// A second remove finds no active lend, which shows the first one cleared it; the trailing
		// space belongs to the message.
		assertEquals(Arrays.asList("Lend → This player does not have an active lend. "), type(bob, "/lend remove Alice"));
		// An unknown player name makes the command list its subcommands, with the heading as the
		// second line.
		assertEquals("Lend → Listing commands:", type(bob, "/lend monitor Nobody").get(1));
		assertEquals(Arrays.asList(PERMISSION), type(alice, "/lend monitor Bob"));
	}

	@Test
	public void commandsAreFoundByAnyAliasInAnyCaseAndOthersAreLeftToTheServer()
	{
		Player alice = operator("Alice");

		assertEquals("Properties → Listing commands;", type(alice, "/Acc").get(0));
		// A word with no registered alias is not cancelled by CommandCenter, so the server's own
		// answer arrives.
		assertEquals(Arrays.asList("Unknown command. Type \"/help\" for help."), type(alice, "/help"));
	}
}
