/*
 * Tests multiplayer tables: creating, listing, joining any table or one by name, leaving, quitting
 * during a round, passing the turn and settling plain, doubled and split hands. Before each test
 * five players get $100 each, and Carol is an operator. A round starts some ticks after two
 * players join. Tests tick until a line appears, find the first turn from its announcement and
 * check each balance against the reported totals.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class TableTest extends PluginHost
{
	private static final Pattern OUTCOME = Pattern.compile("Dealer had a (\\d+), and you had a (\\d+)\\.");
	/**
	 * How table BLJ-1 is listed while it waits with nobody seated; tests compare against it to see
	 * that a round has fully ended.
	 */
	private static final String WAITING = "- BLJ-1, Status: Waiting, Players: 0/3";

	private Player alice;
	private Player bob;
	private Player carol;

	@Before
	public void joinWithMoney()
	{
		alice = server.join("Alice");
		bob = server.join("Bob");
		carol = operator("Carol");
		// Each name is joined before its balance is set, so the account command finds the player
		// online.
		for (String name : Arrays.asList("Alice", "Bob", "Carol", "Dave", "Erin"))
		{
			server.join(name);
			type(carol, "/acc " + name + " set 100");
		}
	}

	@Test
	public void tableRoundPassesTheTurnFromPlayerToPlayerAndSettlesEveryHand()
	{
		List<String> help = type(alice, "/table");
		assertTrue(help.contains("/table join <amount> Join a table with other players and play."));
		// The help shown to a non-operator leaves out create.
		assertFalse(help.contains("/table create Create a new table-server."));
		assertEquals(WAITING, list(alice));
		// Without a name the new table takes the next number after BLJ-1; with a name it takes
		// that name.
		assertTrue(type(carol, "/table create").contains("Table → Successfully created table-server: BLJ-2"));
		assertTrue(type(carol, "/table create Lucky").contains("Table → Successfully created table-server: Lucky"));

		int from = alice.getReceived().size();
		assertEquals(Arrays.asList("Table → Joining table-server: BLJ-1"), type(alice, "/table join 10"));
		type(bob, "/table join 10");
		server.tick(40);
		assertTrue(since(alice, from).contains("Game → Bob has joined the table (2/3)"));
		assertTrue(since(alice, from).contains("Game → Server has enough players to start, game starting in 10 seconds..."));
		// 200 ticks cover the ten-second countdown before bets are charged.
		server.tick(200);
		assertTrue(since(alice, from).contains("Blackjack → Confirmed bet: $10.00"));
		assertEquals("$90.00", balance(bob));

		Player first = firstTurn(from);
		Player second = first == alice ? bob : alice;
		int start = second.getReceived().size();
		tickUntil(first, from, "Actions:");
		// The first player doubles, paying 10 more, so 80 remains.
		type(first, "/double");
		assertEquals("$80.00", balance(first));
		tickUntil(second, start, "Actions:");
		assertTrue(since(second, start).contains("Blackjack → Next player turn: " + second.getName()));
		type(second, "/stand");

		// The doubled hand has 20 staked and the hand that stood has 10.
		assertSettled(first, from, 20);
		assertSettled(second, from, 10);
		assertEquals(WAITING, list(alice));
		assertEquals(Arrays.asList("Table → You are currently not in a table-server."), type(bob, "/table leave"));
	}

	@Test
	public void leaveFreesASeatWhileTheTableWaitsOnly()
	{
		type(alice, "/table join 10");
		server.tick(40);
		assertTrue(type(alice, "/table leave").contains("Game → You have left table-server: BLJ-1"));
		assertEquals(WAITING, list(alice));

		type(alice, "/table join 10");
		type(bob, "/table join 10");
		server.tick(40);
		// With two seated the countdown has begun, so leaving is refused.
		assertEquals(Arrays.asList("Game → Please finish off your current game."), type(alice, "/table leave"));
	}

	@Test
	public void aPlayerAloneAtAWaitingTableQuitsAndTheSeatIsFreed() throws Exception
	{
		type(alice, "/table join 10");
		server.tick(40);
		// A quit while alone at a waiting table must not make a handler throw, and the seat must
		// be freed.
		server.quit("Alice");

		assertFalse(console(), console().contains("Could not pass event"));
		assertEquals(WAITING, list(bob));
	}

	@Test
	public void aPlayerWhoQuitsHoldingTheTurnPassesItOnAndTheRoundEndsForTheOther()
	{
		int from = alice.getReceived().size();
		type(alice, "/table join 10");
		type(bob, "/table join 10");
		server.tick(240);
		Player first = firstTurn(from);
		Player second = first == alice ? bob : alice;
		int start = second.getReceived().size();
		tickUntil(first, from, "Actions:");
		type(first, "/stand");
		tickUntil(second, start, "Actions:");
		// The second player quits while being offered actions; the first is still settled on a $10
		// stake and the table goes back to waiting.
		server.quit(second.getName());

		assertSettled(first, from, 10);
		assertEquals(WAITING, list(first));
	}

	@Test
	public void tablesAreJoinedByNameAndJoinsThatCannotBeSeatedAreAnswered()
	{
		// Three joins fill BLJ-1 to 3/3, so Erin finds no free table.
		for (String name : Arrays.asList("Bob", "Carol", "Dave"))
			type(server.join(name), "/table join 10");
		server.tick(40);
		Player erin = server.join("Erin");
		int from = erin.getReceived().size();
		type(erin, "/table join 10");
		assertTrue(tickUntil(erin, from, "No available").contains("Table → No available servers found! Try again later."));

		type(carol, "/table create Lucky");
		from = alice.getReceived().size();
		// The name is matched in any case: lucky finds Lucky.
		assertEquals(Arrays.asList("Table → Joining table-server: Lucky"), type(alice, "/table join lucky 10"));
		assertTrue(tickUntil(alice, from, "has joined").contains("Game → Alice has joined the table (1/3)"));

		assertEquals(Arrays.asList("Table → Please enter a valid bet amount."), type(erin, "/table join BLJ-1 abc"));
		// Bad amounts are answered at once, but an unknown name is answered only after some ticks,
		// so that answer is awaited.
		assertEquals("Account → You can't bet more than you already have.", type(erin, "/table join Lucky 500").get(0));
		from = erin.getReceived().size();
		type(erin, "/table join Nowhere 10");
		assertTrue(tickUntil(erin, from, "No table").contains("Table → No table-server has been found with name: Nowhere"));
	}

	@Test
	public void splitHandsCarryHalfTheStakeEachAndEndTheTurnOnce()
	{
		boolean busted = false, at21 = false, pushed = false, won = false;
		// Rounds repeat until the second split hand has been seen busting against a dealer at 21
		// or less, reaching 21, pushing and winning.
		for (int round = 0; round < 1500 && !(busted && at21 && pushed && won); round++)
		{
			Map<Player, Integer> from = new HashMap<>();
			for (Player player : Arrays.asList(alice, bob))
			{
				// The balance is reset every round, so it is 90 once the bet is charged.
				type(carol, "/acc " + player.getName() + " set 100");
				from.put(player, player.getReceived().size());
				type(player, "/table join 10");
			}
			server.tick(240);
			Player opener = firstTurn(from.get(alice));
			Player splitter = null;
			for (Player player : opener == alice ? Arrays.asList(alice, bob) : Arrays.asList(bob, alice))
			{
				String offer = tickUntil(player, from.get(player), "Actions:");
				assertTrue(offer, offer.contains("/double"));
				if (!offer.contains("/split"))
				{
					type(player, "/stand");
					continue;
				}
				splitter = player;
				act(player, "/split");
				String lines = act(player, "/stand");
				// After the first split hand stands, the second hits below 17 and stands from 17.
				while (lines.contains("Actions:"))
					lines = act(player, hand(player, from.get(player), 2) < 17 ? "/hit" : "/stand");
			}
			if (splitter == null)
			{
				tickUntil(alice, from.get(alice), "Balance = ", "Your Balance: ", "Thanks for playing this game!");
				continue;
			}
			Player other = splitter == alice ? bob : alice;
			if (!tickUntil(other, from.get(other), "Balance = ", "Your Balance: ", "Thanks").contains("Final outcome"))
				assertSettled(other, from.get(other), 10);

			String settled = tickUntil(splitter, from.get(splitter), "Balance = ", "Your Balance: ", "Thanks for playing this game!");
			int first = hand(splitter, from.get(splitter), 1);
			int second = hand(splitter, from.get(splitter), 2);
			Matcher outcome = OUTCOME.matcher(settled);
			// With no outcome line the dealer counts as 0, so each hand not over 21 counts as a
			// win.
			int dealer = outcome.find() ? Integer.parseInt(outcome.group(1)) : 0;
			double money = 90;
			// Each hand carries half of the $10 stake. A win returns 10, a push 5, and a bust or a
			// loss nothing; hands of 19 and 23 against 18 give 90 + 10 + 0 = 100.
			for (int hand : new int[] { first, second })
				money += hand > 21 ? 0 : dealer > 21 || hand > dealer ? 10 : hand == dealer ? 5 : 0;
			assertEquals(settled, money, money(balance(splitter)), 0.001);
			busted |= second > 21 && dealer <= 21;
			at21 |= second == 21;
			pushed |= second == dealer;
			won |= second <= 21 && second > dealer;
		}
		assertTrue(busted && at21 && pushed && won);
	}

	/** Types the action and gives what follows until the next offer or the end of the turn. */
	private String act(Player player, String action)
	{
		int from = player.getReceived().size();
		type(player, action);
		tickUntil(player, from, "Actions:", "next player's turn", "Next player turn", "Everyone has finished");
		server.tick(100);
		String lines = String.join("\n", since(player, from));
		boolean ended = lines.contains("next player's turn") || lines.contains("Next player turn") || lines.contains("Everyone has finished");
		// A turn-end line beside a new offer would mean the player was asked to act after the turn
		// had left them.
		assertFalse(lines, ended && lines.contains("Actions:"));
		return lines;
	}

	/** The total of the player's hand (1 or 2) in the last table view since from. */
	private int hand(Player player, int from, int hand)
	{
		List<String> lines = since(player, from);
		String total = lines.get(lines.lastIndexOf(player.getName() + "'s Hand:") + hand);
		return Integer.parseInt(total.replaceAll(".* = ", ""));
	}

	private String list(Player player)
	{
		int from = player.getReceived().size();
		type(player, "/table list");
		server.tick(40);
		return since(player, from).get(1);
	}

	private Player firstTurn(int from)
	{
		// Takes the first turn announcement in Alice's lines and finds that player online by exact
		// name.
		for (String line : since(alice, from))
			if (line.startsWith("Blackjack → Current turn: "))
				return server.getPlayerExact(line.substring("Blackjack → Current turn: ".length()));
		throw new AssertionError("no turn was announced");
	}

	/** The player's outcome agrees with the totals, and the balance with the outcome and stake. */
	private void assertSettled(Player player, int from, double stake)
	{
		String round = tickUntil(player, from, "Balance = ", "Your Balance: ", "Thanks for playing this game!");
		double won = 0;
		Matcher outcome = OUTCOME.matcher(round);
		if (outcome.find())
		{
			int dealer = Integer.parseInt(outcome.group(1));
			int hand = Integer.parseInt(outcome.group(2));
			// A win pays twice the stake and a push returns it: with stake 10, a dealer at 22 and
			// a hand of 18 gives 20.
			won = dealer > 21 || hand > dealer ? 2 * stake : hand == dealer ? stake : 0;
			assertEquals(round, won == 2 * stake, round.contains("YOU WON!"));
			assertEquals(round, won == stake, round.contains("PUSH!"));
		}
		else
		{
			// A missing outcome line means the player busted, which pays nothing.
			assertTrue(round, round.contains(player.getName() + " has busted"));
		}
		// The balance started at 100 less the stake, so a won double gives 100 - 20 + 40 = 120.
		assertEquals(round, 100 - stake + won, money(balance(player)), 0.001);
	}
}
