/*
 * Tests single-player blackjack started with /bet: the stake charge, the deal, the dealer drawing
 * to 17, settlement, refusals, surrender, double and split. Cards are dealt at random, so tests
 * that need a certain hand repeat rounds until it turns up. The balance is then checked against
 * the totals the round reported. Each action is followed by ticks until the next offer or
 * settlement arrives.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class SinglePlayerTest extends PluginHost
{
	/**
	 * Matches the settlement line, capturing the dealer's total and then the player's.
	 */
	private static final Pattern OUTCOME = Pattern.compile("Dealer had a (\\d+), and you had a (\\d+)\\.");

	private Player alice;
	private Player carol;

	@Before
	public void joinWithMoney()
	{
		alice = server.join("Alice");
		carol = operator("Carol");
		// Every test starts with Alice holding $100, set by Carol, an operator.
		type(carol, "/acc Alice set 100");
	}

	@Test
	public void betIsChargedDealtAndSettledAfterTheDealerDrawsToSeventeen()
	{
		int from = alice.getReceived().size();
		assertEquals(Arrays.asList("Blackjack → Confirmed bet: $10.00"), type(alice, "/bet 10"));
		assertEquals("$90.00", balance(alice));
		// Forty ticks let the deal finish before the action offer is read.
		server.tick(40);
		List<String> dealt = since(alice, from);
		assertTrue(dealt.contains("Dealer's Hand:"));
		assertTrue(dealt.get(dealt.size() - 1).startsWith("Blackjack → Actions: /hit, /stand, /double"));

		type(alice, "/stand");
		String round = finish(from);
		Matcher outcome = OUTCOME.matcher(round);
		assertTrue(round, outcome.find());
		int dealer = Integer.parseInt(outcome.group(1));
		int player = Integer.parseInt(outcome.group(2));
		// The dealer's final total is never below 17.
		assertTrue(round, dealer >= 17);

		List<String> stats = type(alice, "/stats");
		// A win pays back twice the stake, so 90 + 20 = 110; a push returns it, giving 100; a loss
		// leaves 90.
		if (dealer > 21 || player > dealer)
		{
			assertTrue(round, round.contains("YOU WON!"));
			assertTrue(stats.containsAll(Arrays.asList("Balance: $110.00", "Games Won: 1")));
		}
		else if (player == dealer)
		{
			assertTrue(round, round.contains("PUSH!"));
			assertTrue(stats.containsAll(Arrays.asList("Balance: $100.00", "Games Won: 0", "Games Lost: 0")));
		}
		else
		{
			assertTrue(stats.containsAll(Arrays.asList("Balance: $90.00", "Games Lost: 1")));
		}
	}

	@Test
	public void badStakesAndActionsOutsideARoundAreRefused()
	{
		assertEquals("Account → You can't bet more than you already have.", type(alice, "/bet 150").get(0));
		assertEquals("Account → You can't bet less than or equal to $0.00", type(alice, "/bet 0").get(0));
		assertEquals(Arrays.asList("Message → Please confirm your bet with /bet [Bet]"), type(alice, "/bet abc"));
		// NaN parses as a number but is not above zero, so it gets the amount refusal rather than
		// the confirm prompt that abc gets.
		assertEquals("Account → You can't bet less than or equal to $0.00", type(alice, "/bet NaN").get(0));
		assertEquals(Arrays.asList("Blackjack → Do /bet to play singleplayer and/table to play with others!"), type(alice, "/hit"));
		assertEquals("$100.00", balance(alice));

		type(alice, "/bet 10");
		assertEquals(Arrays.asList("Message → You are already in a game."), type(alice, "/bet 10"));
		// The second bet is refused without a charge, so only the first $10 has left the balance.
		assertEquals("$90.00", balance(alice));
	}

	@Test
	public void surrenderGivesBackHalfTheStake()
	{
		type(alice, "/bet 10");
		server.tick(40);

		assertTrue(type(alice, "/surrender").contains("Blackjack → SURRENDER! You have forfeited half your wager."));
		// Half of the 10 comes back, 90 + 5 = 95, and the round counts as lost.
		assertTrue(type(alice, "/stats").containsAll(Arrays.asList("Balance: $95.00", "Games Lost: 1")));
	}

	@Test
	public void doubleChargesTheStakeOnceMoreDrawsOneCardAndADoubledHandOverTwentyOneLoses()
	{
		// A large balance lets up to 60 doubled rounds run without the money running out.
		type(carol, "/acc Alice set 10000");
		boolean busted = false;
		for (int round = 0; round < 60 && !busted; round++)
		{
			double before = money(balance(alice));
			int from = alice.getReceived().size();
			type(alice, "/bet 10");
			server.tick(40);
			type(alice, "/double");
			// Doubling charges the stake once more, so 20 is gone before settlement.
			assertEquals(before - 20, money(balance(alice)), 0.001);

			Matcher outcome = OUTCOME.matcher(finish(from));
			assertTrue(outcome.find());
			int dealer = Integer.parseInt(outcome.group(1));
			int player = Integer.parseInt(outcome.group(2));
			busted = player > 21;
			// With 20 staked, a bust pays 0 even if the dealer busts, as does a lower total than
			// the dealer's; a push returns 20; any other result pays 40.
			double won = busted || (dealer <= 21 && player < dealer) ? 0 : player == dealer && dealer <= 21 ? 20 : 40;
			assertEquals(finish(from), before - 20 + won, money(balance(alice)), 0.001);
		}
		// Sixty doubled rounds are expected to take at least one hand over 21.
		assertTrue(busted);
	}

	@Test
	public void splitIsTakenOnlyOnAPair()
	{
		type(carol, "/acc Alice set 10000");
		// Matches the first hand line: two card numbers, each followed by one non-space character,
		// then the total.
		Pattern hand = Pattern.compile("(\\d+)\\S \\+ (\\d+)\\S = \\d+");
		boolean pair = false;
		boolean other = false;
		for (int round = 0; round < 300 && !(pair && other); round++)
		{
			int from = alice.getReceived().size();
			type(alice, "/bet 10");
			server.tick(40);
			Matcher cards = hand.matcher(String.join("\n", since(alice, from)));
			assertTrue(cards.find());
			List<String> split = type(alice, "/split");
			// Equal card numbers make a pair; split answers only then and sends nothing otherwise.
			if (cards.group(1).equals(cards.group(2)))
			{
				pair = true;
				assertEquals(Arrays.asList("Blackjack → You chose to split your cards! Play with both hands now."), split);
				server.tick(40);
			}
			else
			{
				other = true;
				assertTrue(split.isEmpty());
			}
			// Surrender ends each round, so the next bet can start.
			type(alice, "/surrender");
		}
		assertTrue(pair && other);
	}

	@Test
	public void splitHandsEndOnceAndABustedFirstHandNeverWins()
	{
		type(carol, "/acc Alice set 100000");
		boolean firstBusted = false;
		boolean secondBusted = false;
		boolean secondAt21 = false;
		for (int round = 0; round < 3000 && !(firstBusted && secondBusted && secondAt21); round++)
		{
			int from = alice.getReceived().size();
			type(alice, "/bet 10");
			// A round whose first offer lacks /split is given up at once.
			if (!tickUntil(alice, from, "Actions:").contains("/split"))
			{
				type(alice, "/surrender");
				continue;
			}
			double before = money(balance(alice));
			// Even rounds hit the first hand until play moves on and then stand, while odd rounds
			// stand on it and hit the second, so both hands get busted in turn.
			boolean bustFirst = round % 2 == 0;
			String lines = act("/split");
			// "second hand" marks the end of the first hand, and "Balance" marks settlement.
			while (!lines.contains("second hand"))
				lines = act(bustFirst ? "/hit" : "/stand");
			while (!lines.contains("Balance"))
				lines = act(bustFirst ? "/stand" : "/hit");

			List<String> played = since(alice, from);
			// The last "Your Hand:" block gives the first hand and then the second, each line
			// ending in "= total".
			int hand = played.lastIndexOf("Your Hand:");
			int first = Integer.parseInt(played.get(hand + 1).replaceAll(".* = ", ""));
			int second = Integer.parseInt(played.get(hand + 2).replaceAll(".* = ", ""));
			Matcher outcome = OUTCOME.matcher(lines);
			assertTrue(lines, outcome.find());
			int dealer = Integer.parseInt(outcome.group(1));
			if (bustFirst && first > 21)
			{
				// Only rounds where the dealer ended below 21 count, and the balance must be
				// unchanged from before the split, or 20 higher if the dealer busted.
				firstBusted |= dealer < 21;
				assertEquals(lines, before + (dealer > 21 ? 20 : 0), money(balance(alice)), 0.001);
			}
			secondBusted |= !bustFirst && second > 21;
			secondAt21 |= !bustFirst && second == 21;
		}
		assertTrue(firstBusted && secondBusted && secondAt21);
	}

	/** Types the action and gives what follows until the next offer or the settlement. */
	private String act(String action)
	{
		int from = alice.getReceived().size();
		type(alice, action);
		// Waits for an offer or either settlement line, then ticks 100 more to collect lines sent
		// late.
		tickUntil(alice, from, "Actions:", "Balance = ", "Your Balance: ");
		server.tick(100);
		String lines = String.join("\n", since(alice, from));
		boolean dealer = lines.contains("dealer's turn") || lines.contains("dealer may hit again") || lines.contains("Dealer had a");
		// A dealer line beside a new offer would mean the player was asked to act after play
		// passed to the dealer.
		assertFalse(lines, dealer && lines.contains("Actions:"));
		return lines;
	}

	private String finish(int from)
	{
		return tickUntil(alice, from, "Balance = ", "Your Balance: ");
	}
}
