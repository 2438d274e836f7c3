/*
 * Deals a one-player blackjack round for a Player and prints it to their chat. The constructor
 * stores the stake and then runs generate, draw and check in that order, so the opening cards
 * exist before they are printed and before the first choice is offered. Each hand is kept twice,
 * as a display string in hand and as a number in total, at matching indexes: 0 for the opening
 * hand and 1 for the split hand. Which hand a move applies to comes from the player's Condition,
 * whose hasSplit and handEquiped fields steer check, hit and nextHand.
 */
package blackjack.game;

import blackjack.account.Gambler;
import blackjack.bank.Bank;
import blackjack.game.condition.Condition;
import blackjack.game.stat.Stat;

import core.common.util.C;
import core.common.util.F;
import core.common.util.UtilPlayer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;

public class GameBeta
{
	private GameManager plugin;

	private Player player;

	private double amount;

	private List<String> hand = new ArrayList<>();

	private List<Integer> total = new ArrayList<>();

	/**
	 * firstHandFlags holds two flags for the opening hand and splitHandFlags the same two for the
	 * split hand. Index 0 means the cards total 21, and index 1 means both cards are equal.
	 */
	private List<Boolean> firstHandFlags = new ArrayList<>();
	private List<Boolean> splitHandFlags = new ArrayList<>();

	/**
	 * Suits are picked at random for display only and never change a total.
	 */
	private String[] Symbols = new String[] { "♠", "♦", "♥", "♣" };

	private String doubledMark = "";

	/**
	 * dealerHand and dealerTotal are appended to and never reset in generate, so a second call on
	 * the same object adds to the earlier dealer card.
	 */
	private String dealerHand = "";

	private int dealerTotal;

	public GameBeta(GameManager plugin, Player player, double amount)
	{
		this.plugin = plugin;

		this.player = player;

		this.amount = amount;

		initiate();
	}

	private void initiate()
	{
		generate();

		draw();

		check(true);
	}

	private void generate()
	{
		total.clear();

		hand.clear();

		// nextInt(11) + 1 yields 1 to 11 inclusive, and 11 is shown as "1/11" but counted as 11 in
		// the total.
		int card1 = new Random().nextInt(11) + 1;

		int card2 = new Random().nextInt(11) + 1;

		// Two elevens would total 22 and bust the opening deal, so the second becomes 1, giving
		// 12.
		if (card1 == 11 && card2 == 11)
		{
			card2 = 1;
		}

		total.add(card1 + card2);

		hand.add(C.cYellow + (card1 == 11 ? "1/11" : card1) + C.cGray + randomSuit() + C.cGold + " + " + C.cYellow + (card2 == 11 ? "1/11" : card2) + C.cGray + randomSuit());

		int card3 = new Random().nextInt(11) + 1;

		dealerTotal += card3;

		dealerHand += C.cYellow + (card3 == 11 ? "1/11" : card3) + randomSuit();

		// The flags are cleared before adding so that index 0 and index 1 always describe the
		// current opening hand; for example, 10 and 11 set flag 0 to true, and 5 and 5 set flag 1
		// to true.
		firstHandFlags.clear();

		firstHandFlags.add(card1 + card2 == 21);

		firstHandFlags.add(card1 == card2);
	}

	private void draw()
	{
		UtilPlayer.message(player, C.cDGray + C.BoldStrike + "===========================");

		UtilPlayer.message(player, C.cGold + C.Bold + "Bet: " + C.cWhite + Gambler().getCurrency() + new BigDecimal(amount).setScale(2, RoundingMode.HALF_EVEN) + doubledMark);

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, "");

		UtilPlayer.message(player, C.cAqua + "Your Hand:");

		// getHand and getTotal are 1-based, so the loop runs from 1 to size, which is 1 before a
		// split and 2 after it.
		for (int i = 1; i <= hand.size(); i++)
		{
			UtilPlayer.message(player, getHand(i) + C.cGold + " = " + C.cWhite + getTotal(i));

		}

		UtilPlayer.message(player, "");

		UtilPlayer.message(player, C.cGreen + "Dealer's Hand:");

		UtilPlayer.message(player, dealerHand + C.cGold + " = " + C.cWhite + dealerTotal);

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, "");

		UtilPlayer.message(player, C.cDGray + C.BoldStrike + "===========================");
	}

	private void makeChoice(boolean split, boolean first)
	{
		// DOUBLE is offered only when first is true and SPLIT only when split is true, while HIT,
		// STAND and SURRENDER are always listed.
		String choices = C.cYellow + C.Bold + "/HIT" + C.cGray + ", " + C.cGreen + C.Bold + "/STAND" + C.cGray + ", " + (first ? C.cRed + "/DOUBLE" + C.cGray + ", " : "") + (split ? C.cAqua + "/SPLIT" + C.cGray + ", " : "") + C.cBlue + "/SURRENDER";

		UtilPlayer.message(player, F.base("Game", choices));
	}

	private void makeChoice()
	{
		makeChoice(false, false);
	}

	private void hit()
	{
		getCurrentHand();

		int total = getCurrentTotal();

		int card = new Random().nextInt(11) + 1;

		if (!Condition().hasSplit)
		{
			// Without a split, the new card enters the total only if it is 1 or 11 and the current
			// total is below 11; for example, 9 plus an 11 becomes 20, while a 7 leaves the total
			// at 9 and is still appended to the display string.
			boolean allowedEleven = getCurrentTotal() < 11;

			if ((card == 11 || card == 1) && allowedEleven)
			{
				total += card;
			}
		}

		// handEquiped First maps to list slot 0 and any other value to slot 1, so the total and
		// the display string below are written to the same hand.
		int index = Condition().handEquiped == Condition.HandEquiped.First ? 0 : 1;

		this.total.set(index, total);

		// The new card is appended to the string read from the current hand, so earlier cards stay
		// in the display.
		hand.set(index, getCurrentHand() + C.cGold + " + " + C.cYellow + (card == 11 ? "1/11" : card) + C.cGray + randomSuit());
	}

	private void stand()
	{

	}

	private void doubledown()
	{

	}

	private void split()
	{
		int card1 = new Random().nextInt(11) + 1;

		int card2 = new Random().nextInt(11) + 1;

		if (card1 == 11 && card2 == 11)
		{
			card2 = 1;
		}

		// The split hand is dealt from two new random cards, with the same double-eleven rule as
		// the opening deal, and is appended at index 1.
		total.add(card1 + card2);

		hand.add(C.cYellow + (card1 == 11 ? "1/11" : card1) + C.cGray + randomSuit() + C.cGold + " + " + C.cYellow + (card2 == 11 ? "1/11" : card2) + C.cGray + randomSuit());

		splitHandFlags.add(card1 + card2 == 21);

		splitHandFlags.add(card1 == card2);

		// Passing false keeps DOUBLE out of the choices offered after a split.
		check(false);
	}

	private void dealer()
	{

	}

	private void check(boolean first)
	{
		// Before a split, a 21 on the opening deal (first is true and flag 0 is set) goes straight
		// to the dealer. Otherwise, a total below 21 offers choices, with SPLIT only for a pair,
		// and a total of 21 or more also goes to the dealer.
		if (!Condition().hasSplit)
		{
			if (first && firstHandFlags.get(0))
			{
				dealer();

				return;
			}

			if (getTotal(1) < 21)                              // First Hand Less Than Twenty-One
			{
				makeChoice(firstHandFlags.get(1), first);
			}

			else if (getTotal(1) == 21) 					// First Hand Twenty-One
			{
				dealer();
			}

			else if (getTotal(1) > 21) 						// First Hand Greater Than Twenty-One
			{
				dealer();
			}
		}

		else {
			// After a split, only the hand named by handEquiped is tested: reaching 21 or more
			// moves on through nextHand, and a lower total leads to no action here.
			if (getTotal(1) == 21 && Condition().handEquiped == Condition.HandEquiped.First) 					// First Hand Twenty-One
			{
				nextHand();
			}

			else if (getTotal(1) > 21 && Condition().handEquiped == Condition.HandEquiped.First) 				// First Hand Greater Than Twenty-One
			{
				nextHand();
			}

			else if (getTotal(2) == 21 && Condition().handEquiped == Condition.HandEquiped.Second) 			// Second Hand Twenty-One
			{
				nextHand();
			}

			else if (getTotal(2) > 21 && Condition().handEquiped == Condition.HandEquiped.Second) 			// Second Hand Greater Than Twenty-One
			{
				nextHand();
			}
		}
	}

	private void nextHand()
	{
		// From the second hand, play passes to the dealer. From the first hand, handEquiped
		// switches to Second, both hands are redrawn, and choices are offered with SPLIT taken
		// from splitHandFlags index 1, which split must have filled or get(1) throws
		// IndexOutOfBoundsException.
		if (Condition().handEquiped == Condition.HandEquiped.Second)
		{
			dealer();

			return;
		}

		else if (Condition().handEquiped == Condition.HandEquiped.First)
		{
			Condition().handEquiped = Condition.HandEquiped.Second;
		}

		draw();

		makeChoice(splitHandFlags.get(1), true);
	}

	private int getCurrentTotal()
	{
		return Condition().handEquiped == Condition.HandEquiped.First ? getTotal(1) : getTotal(2);
	}

	private String getCurrentHand()
	{
		return Condition().handEquiped == Condition.HandEquiped.First ? getHand(1) : getHand(2);
	}

	/**
	 * i is 1-based, so getTotal(2) before a split throws IndexOutOfBoundsException because total
	 * holds one entry.
	 */
	private int getTotal(int i)
	{
		return total.get(i - 1);
	}

	private String getHand(int i)
	{
		return hand.get(i - 1);
	}

	private String randomSuit()
	{
		return Symbols[new Random().nextInt(Symbols.length)];
	}

	/**
	 * Each accessor looks up the player's record through GetClients().Get(player) on every call
	 * instead of caching it.
	 */
	public Gambler Gambler()
	{
		return plugin.GetClients().Get(player).Gambler();
	}

	public Condition Condition()
	{
		return plugin.GetClients().Get(player).Gambler().Condition();
	}

	private Stat Stat()
	{
		return plugin.GetClients().Get(player).Gambler().Stat();
	}

	public Bank Bank()
	{
		return plugin.GetClients().Get(player).Gambler().Bank();
	}
}
