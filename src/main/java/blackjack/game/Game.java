/*
 * Plays one simplified blackjack round in chat for a single player, with each drawn card a random
 * value from 1 to 10 and a random suit symbol. startGame charges the bet and deals two cards to
 * the player and one to the dealer. playerHand then shows the table and sets which commands the
 * per-player Condition allows. The public playerHit, playerStand, playerDouble, playerSplit and
 * playerSurrender methods move the round on, and dealerHand draws until it settles the round
 * through playerWin, playerLose or playerPush. Hand text and totals sit in parallel lists, index 0
 * for the first hand and index 1 for the second after a split, and most steps run on the server
 * thread after a 40-tick delay.
 */
package blackjack.game;

import blackjack.account.Gambler;
import blackjack.bank.Bank;
import blackjack.game.condition.Condition;
import blackjack.game.condition.Condition.HandEquiped;
import blackjack.game.stat.Stat;

import core.common.util.C;
import core.common.util.F;
import core.common.util.UtilPlayer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * One instance holds the cards and stake of one player's round. Of the public actions, only
 * playerDouble checks Condition().hasChoice itself; the others act whenever they are called.
 */
public class Game
{

	private Player player;
	/**
	 * Separate Condition for the dealer. The constructor only sets its isPlaying flag, and the
	 * round logic reads the player's Condition instead.
	 */
	private Condition dealer = new Condition();
	/**
	 * Manager used both to schedule delayed tasks through its plugin and to look up the player's
	 * client data.
	 */
	private GameManager Plugin;
	/**
	 * Stake in currency units. playerDouble doubles it in place, so payouts computed after a
	 * double already use the doubled stake.
	 */
	public double betAmount;
	/**
	 * A suit is picked at random for each card and has no effect on totals.
	 */
	private String[] Symbols = { "♠", "♦", "♥", "♣" };
	/**
	 * Appended to every Bet line; playerDouble sets it to an x2 mark.
	 */
	private String doubledMark = "";

	/**
	 * Display text per hand, kept parallel with totalOfPlayer: one entry after dealing, two after
	 * playerSplit. The active split hand carries a '>> ' prefix that is later removed with
	 * replaceAll.
	 */
	private List<String> handOfPlayer = new ArrayList<String>();
	private List<Integer> totalOfPlayer = new ArrayList<Integer>();
	/**
	 * Dealer's shown cards and running total. The dealer starts with one card, and dealerHand
	 * appends one per draw.
	 */
	private String handDealer;
	private int totalDealer;

	/**
	 * Calls reset on the player's Condition before setting the round flags, so reset cannot undo
	 * the four flags set afterwards. No cards are dealt until startGame.
	 */
	public Game(GameManager plugin, Player player, double betAmount)
	{
		this.Plugin = plugin;
		this.player = player;
		this.betAmount = betAmount;

		dealer.isPlaying = true;
		Condition().reset();

		Condition().isPlaying = true;
		Condition().betConfirmed = true;
		Condition().firstRound = true;
		Condition().handEquiped = HandEquiped.First;
	}

	/**
	 * Deals the opening cards. The player's two cards go into Condition, where playerHand compares
	 * them for the split offer, and into the first entry of each hand list; the dealer gets one
	 * card.
	 */
	private void generateCards()
	{
		// nextInt(10) + 1 yields 1 to 10 inclusive, and a new Random is built for each draw.
		int card1 = new Random().nextInt(10) + 1;
		int card2 = new Random().nextInt(10) + 1;

		Condition().card1 = card1;
		Condition().card2 = card2;

		totalOfPlayer.add(card1 + card2);
		handOfPlayer.add(C.cYellow + card1 + C.cGray + randomSuit() + C.cGold + " + "
				+ C.cYellow + card2 + C.cGray + randomSuit());

		// Dealer
		int card3 = new Random().nextInt(10) + 1;
		// totalDealer starts at 0, so this leaves it at the single card's value, e.g. 6 for a
		// drawn 6.
		totalDealer = totalDealer + card3;
		handDealer = C.cYellow + card3 + C.cGray + randomSuit();
	}

	/**
	 * Takes the whole stake from the balance up front, so later payouts return stake plus winnings
	 * rather than the net. For example, a bet of 10 drops the balance by 10 here, and playerWin
	 * adds back 20.
	 */
	public void startGame()
	{
		Bank().Balance -= betAmount;
		generateCards();

		// BigDecimal with scale 2 and HALF_EVEN shows the stake to two decimals, e.g. 7.5 as 7.50.
		UtilPlayer.message(
				player,
				F.base("Blackjack",
						"Confirmed bet: " + C.cYellow + Gambler().getCurrency()
								+ new BigDecimal(betAmount).setScale(2, RoundingMode.HALF_EVEN)));
		// The delay is 40 server ticks, about two seconds at 20 ticks per second, and the task
		// runs on the main server thread.
		Bukkit.getServer()
				.getScheduler()
				.scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
				{

					@Override
					public void run()
					{
						// Reads firstRound through the manager; the constructor set it to true, so
						// the opening display offers the first-round actions.
						playerHand(Plugin.GetClients().Get(player).Gambler().Condition().firstRound);
					}

				}, 40L);
	}

	/**
	 * Checks the current totals, then either shows the table and offers actions, or hands the
	 * round on to the dealer or a result. The split-only checks run before the shared table, and
	 * each prints its own table if it needs one, so one call of this method prints at most one
	 * table. firstRound chooses between the full first-round action list and hit and stand only.
	 */
	private void playerHand(boolean firstRound)
	{

		// Check for 21

		if (totalOfPlayer.get(0) == 21 && !Condition().hasSplit)
		{
			// An unsplit 21 skips any choice and goes straight to the dealer, with no delay.
			dealerHand();
			return;
		}

		// With two hands, handEquiped decides which hand is checked and moved on.
		if (Condition().hasSplit)
		{

			// Both split hands at 21 go to the dealer at once.
			if (totalOfPlayer.get(0) == 21 && totalOfPlayer.get(1) == 21)
			{
				dealerHand();
				return;
			}

			// A split hand that reaches 21 is stood automatically. For the first hand, playerStand
			// moves the '>> ' marker to the second hand.
			if (totalOfPlayer.get(0) == 21
					&& Condition().handEquiped == HandEquiped.First)
			{
				playerStand();
				return;
			}

			if (totalOfPlayer.get(1) == 21
					&& Condition().handEquiped == HandEquiped.Second)
			{
				playerStand();
				return;
			}

			// Check if man busted

			if (totalOfPlayer.get(0) > 21
					&& Condition().handEquiped == HandEquiped.First)
			{
				// First split hand over 21: it is redrawn grey, struck through and italic, with
				// its marker and colours removed, and play moves to the second hand.
				String hand0 = handOfPlayer.get(0);
				String hand1 = handOfPlayer.get(1);

				handOfPlayer.set(
						0,
						C.cGray
								+ C.Strike
								+ C.Italics
								+ ChatColor.stripColor(hand0.replaceAll(
										">> ", "")));
				handOfPlayer.set(1, C.cWhite + C.Bold + ">> " + hand1);

				// Notify to play second hand.

				Condition().handEquiped = HandEquiped.Second;

				UtilPlayer
						.message(player,
								C.cDGray + C.BoldStrike
										+ "===========================");

				UtilPlayer.message(
						player,
						C.cGold + C.Bold + "Bet: " + C.cWhite
								+ Gambler().getCurrency()
								+ new BigDecimal(betAmount).setScale(2, RoundingMode.HALF_EVEN) + doubledMark);
				UtilPlayer.message(player, "");

				UtilPlayer.message(player, "");
				UtilPlayer.message(player, C.cAqua + "Your Hand:");
				for (int i = 0; i < handOfPlayer.size(); i++)
				{
					UtilPlayer
							.message(player, handOfPlayer.get(i) + C.cGold
									+ " = " + C.cWhite + totalOfPlayer.get(i));
				}

				UtilPlayer.message(player, "");
				UtilPlayer.message(player, C.cGreen + "Dealer's Hand:");
				UtilPlayer.message(player, handDealer + C.cGold + " = "
						+ C.cWhite + totalDealer);

				UtilPlayer.message(player, "");
				UtilPlayer.message(player, "");

				UtilPlayer.message(player, C.cDGray + C.BoldStrike
						+ "===========================");

				UtilPlayer
						.message(player,
								F.base("Blackjack",
										"Ooh, too bad! Goodluck with your second hand."));

				UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold
						+ " → " + C.cGray + "Actions: " + C.cYellow + "/hit"
						+ C.cGray + ", " + C.cGreen + "/stand");

				// Clearing these leaves only hit and stand for the second hand, and hasChoice
				// reopens commands.
				Condition().canSurrender = false;
				Condition().canSplit = false;
				Condition().canDouble = false;
				Condition().hasChoice = true;

				return;
			}

			// Both split hands over 21: the second is struck through and the round is lost without
			// the dealer playing.
			if (totalOfPlayer.get(0) > 21
					&& totalOfPlayer.get(1) > 21
					&& Condition().handEquiped == HandEquiped.Second)
			{
				String hand1 = handOfPlayer.get(1);
				handOfPlayer.set(
						1,
						C.cGray
								+ C.Strike
								+ C.Italics
								+ ChatColor.stripColor(hand1.replaceAll(">> ",
										"")));
				UtilPlayer
						.message(player,
								C.cDGray + C.BoldStrike
										+ "===========================");

				UtilPlayer.message(
						player,
						C.cGold + C.Bold + "Bet: " + C.cWhite
								+ Gambler().getCurrency()
								+ new BigDecimal(betAmount).setScale(2, RoundingMode.HALF_EVEN) + doubledMark);
				UtilPlayer.message(player, "");

				UtilPlayer.message(player, "");
				UtilPlayer.message(player, C.cAqua + "Your Hand:");
				for (int i = 0; i < handOfPlayer.size(); i++)
				{
					UtilPlayer
							.message(player, handOfPlayer.get(i) + C.cGold
									+ " = " + C.cWhite + totalOfPlayer.get(i));
				}

				UtilPlayer.message(player, "");
				UtilPlayer.message(player, C.cGreen + "Dealer's Hand:");
				UtilPlayer.message(player, handDealer + C.cGold + " = "
						+ C.cWhite + totalDealer);

				UtilPlayer.message(player, "");
				UtilPlayer.message(player, "");

				UtilPlayer.message(player, C.cDGray + C.BoldStrike
						+ "===========================");
				playerLose();
				return;
			}
			// Only the second hand is over 21 while the first still stands, so the dealer plays
			// out the round.
			if (totalOfPlayer.get(1) > 21
					&& Condition().handEquiped == HandEquiped.Second)
			{
				dealerHand();
				return;
			}

		}

		// Shared table display for the unsplit case and for split states not settled above.
		UtilPlayer.message(player, C.cDGray + C.BoldStrike
				+ "===========================");

		UtilPlayer
				.message(
						player,
						C.cGold + C.Bold + "Bet: " + C.cWhite
								+ Gambler().getCurrency()
								+ new BigDecimal(betAmount).setScale(2, RoundingMode.HALF_EVEN) + doubledMark);
		UtilPlayer.message(player, "");

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, C.cAqua + "Your Hand:");
		for (int i = 0; i < handOfPlayer.size(); i++)
		{
			UtilPlayer.message(player, handOfPlayer.get(i) + C.cGold + " = "
					+ C.cWhite + totalOfPlayer.get(i));
		}

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, C.cGreen + "Dealer's Hand:");
		UtilPlayer.message(player, handDealer + C.cGold + " = " + C.cWhite
				+ totalDealer);

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, "");

		UtilPlayer.message(player, C.cDGray + C.BoldStrike
				+ "===========================");

		// Check if man busted

		if (totalOfPlayer.get(0) > 21
				&& Condition().handEquiped == HandEquiped.First)
		{
			// An unsplit bust ends the round only after the table above has shown the final total.
			if (!Condition().hasSplit)
			{
				playerLose();
				return;
			} else
			{
				Condition().handEquiped = HandEquiped.Second;
			}
		}

		// firstRound is true only for the call scheduled by startGame; hit, double and split all
		// clear it or pass false.
		if (firstRound)
		{
			Condition().canSurrender = true;

			// A pair of equal cards may be split

			if (Condition().card1 == Condition().card2)
			{
				// Split is offered only when the two opening cards are equal, e.g. 8 and 8, using
				// the values generateCards kept in Condition.
				Condition().canSplit = true;

				UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold
						+ " → " + C.cGray + "Actions: " + C.cYellow + "/hit"
						+ C.cGray + ", " + C.cGreen + "/stand" + C.cGray + ", "
						+ C.cRed + "/double" + C.cGray + ", " + C.cAqua
						+ "/split" + C.cGray + ", " + C.cBlue + "/surrender");
			} else
			{
				UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold
						+ " → " + C.cGray + "Actions: " + C.cYellow + "/hit"
						+ C.cGray + ", " + C.cGreen + "/stand" + C.cGray + ", "
						+ C.cRed + "/double" + C.cGray + ", " + C.cBlue
						+ "/surrender");
			}

			Condition().hasChoice = true;
		} else
		{
			// After the first action, surrender, split and double are withdrawn, and only hit and
			// stand remain.
			Condition().canSurrender = false;
			Condition().canSplit = false;
			Condition().canDouble = false;
			Condition().hasChoice = true;

			UtilPlayer.message(
					player,
					C.cGold + "Blackjack" + C.Bold + " → " + C.cGray
							+ "Actions: " + C.cYellow + "/hit" + C.cGray + ", "
							+ C.cGreen + "/stand");
		}

	}

	/**
	 * Draws one dealer card and shows the table. Below 17 it schedules itself again 40 ticks
	 * later, so the dealer keeps drawing until 17 or more, and then it settles the round. Results
	 * compare against the first hand's total and consult the second hand only in the split
	 * branches.
	 */
	private void dealerHand()
	{
		// Commands stay closed while the dealer plays.
		Condition().hasChoice = false;

		int newCardDealer = new Random().nextInt(10) + 1;

		totalDealer = totalDealer + newCardDealer;

		String suit = randomSuit();
		UtilPlayer.message(player, C.cDGray + C.BoldStrike
				+ "===========================");

		UtilPlayer
				.message(
						player,
						C.cGold + C.Bold + "Bet: " + C.cWhite
								+ Gambler().getCurrency()
								+ new BigDecimal(betAmount).setScale(2, RoundingMode.HALF_EVEN) + doubledMark);
		UtilPlayer.message(player, "");

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, C.cAqua + "Your Hand:");
		for (int i = 0; i < handOfPlayer.size(); i++)
		{
			UtilPlayer.message(player, handOfPlayer.get(i) + C.cGold + " = "
					+ C.cWhite + totalOfPlayer.get(i));
		}

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, C.cGreen + "Dealer's Hand:");
		UtilPlayer.message(player,
				handDealer + C.cGold + " + " + C.cYellow + newCardDealer
						+ C.cGray + suit + C.cGold + " = " + C.cWhite
						+ totalDealer);

		UtilPlayer.message(player, "");
		UtilPlayer.message(player, "");

		UtilPlayer.message(player, C.cDGray + C.BoldStrike
				+ "===========================");

		// The new card is appended to handDealer only after printing, because the printed line
		// already adds it separately.
		handDealer = handDealer + C.cGold + " + " + C.cYellow + newCardDealer
				+ C.cGray + suit;

		// Conditions

		if (totalDealer < 21)
		{
			// A dealer total of 17 to 20 settles the round. For example, dealer 18 against a first
			// hand of 20 reaches the higher-total branch and pays out.
			if (totalDealer >= 17)
			{

				// Checks run in order: a lower first hand loses, a first hand of exactly 21 wins,
				// and a higher first hand of at most 21 wins. After that, with a split the second
				// hand decides; otherwise it is a push.
				if (totalOfPlayer.get(0) < totalDealer)
				{
					playerLose();
				} else if (totalOfPlayer.get(0) == 21)
				{
					playerWin();
				} else if (totalOfPlayer.get(0) > totalDealer && totalOfPlayer.get(0) <= 21)
				{
					playerWin();
				} else if (Condition().hasSplit)
				{
					if (totalOfPlayer.get(1) < totalDealer)
					{
						playerLose();
					} else if (totalOfPlayer.get(1) > totalDealer)
					{
						playerWin();
					} else
					{
						playerPush();
					}
				} else
				{
					playerPush();
				}
			} else
			{
				UtilPlayer.message(player,
						C.cGold + "Blackjack" + C.Bold + " " + "→" + " "
								+ C.cGray + "Dealer has " + totalDealer
								+ ", dealer may hit again.");
				// The repeat goes through the scheduler, so each dealer draw is its own task
				// rather than a deeper call.
				Bukkit.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(Plugin.getPlugin(),
								new Runnable()
								{

									@Override
									public void run()
									{
										dealerHand();
									}

								}, 40L);
			}
		} else
		// Dealer has >= 21
		{
			// Dealer exactly 21: a lower first hand loses, and with a split a lower second hand
			// also loses; otherwise it is a push.
			if (totalDealer == 21)
			{
				if (totalOfPlayer.get(0) < totalDealer)
				{
					playerLose();
				} else if (Condition().hasSplit
						&& totalOfPlayer.get(1) < totalDealer)
				{
					playerLose();
				} else
				{
					playerPush();
				}
			} else
			{
				// Dealer over 21, e.g. 16 and then a 7 for 23, pays the player whatever the hands
				// hold.
				playerWin();
			}
		}
	}

	private String randomSuit()
	{
		// Picks one of the four symbols uniformly.
		return Symbols[new Random().nextInt(Symbols.length)];
	}

	/**
	 * Ends the round as a loss. startGame, and playerDouble if used, already took the stake, so
	 * the balance is left as it is and only the loss count rises.
	 */
	private void playerLose()
	{
		UtilPlayer.message(
				player,
				C.cGold + "Blackjack" + C.Bold
						+ " → " + C.cRed + C.Bold + "BUST! "
						+ C.cGray + "Dealer had a " + C.cYellow
						+ totalDealer + C.cGray + ", and you had a "
						+ C.cYellow + totalOfPlayer.get(0) + C.cGray
						+ ".");

		// Clearing these three flags marks the round as over in the player's Condition; every
		// result method and playerSurrender do the same.
		Condition().betConfirmed = false;
		Condition().isPlaying = false;
		Condition().hasChoice = false;

		Stat().gamesLost++;
		UtilPlayer
				.message(
						player,
						C.cGold
								+ "Blackjack"
								+ C.Bold
								+ " → "
								+ C.cGray
								+ "You have lost this hand. Better luck next time!");
		UtilPlayer.message(player,
				F.endLost(Gambler().getCurrency(), Bank().Balance));
	}

	@SuppressWarnings("unused")
	private void playerBlackjack()
	{
		UtilPlayer.message(
				player,
				C.cGold + "Blackjack" + C.Bold
						+ " → " + C.cYellow + C.Bold + "BLACKJACK! "
						+ C.cGray + "You have a perfect score of 21 with only 2 cards!");

		Condition().betConfirmed = false;
		Condition().isPlaying = false;
		Condition().hasChoice = false;

		Stat().gamesWon++;
		Stat().moneyEarned += (betAmount * 2) + (betAmount * 1.5);

		Bank().Balance += (betAmount * 2) + (betAmount * 1.5);
		UtilPlayer.message(
				player,
				F.endBlackjack(Gambler().getCurrency(), betAmount,
						Bank().Balance));
	}

	/**
	 * Pays back the stake plus an equal amount: a bet of 10 returns 20, for a net gain of 10.
	 * After a double, betAmount is already 20, so 40 comes back against 20 paid.
	 */
	private void playerWin()
	{

		if (Condition().hasSplit)
		{
			UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → "
					+ C.cYellow + C.Bold + "YOU WON! " + C.cGray
					+ "Dealer had a " + C.cYellow + totalDealer + C.cGray
					+ ", and you had a " + C.cYellow + totalOfPlayer.get(0)
					+ C.cGray + ".");

		} else
		{
			UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → "
					+ C.cYellow + C.Bold + "YOU WON! " + C.cGray
					+ "Dealer had a " + C.cYellow + totalDealer + C.cGray
					+ ", and you had a " + C.cYellow + totalOfPlayer.get(0)
					+ C.cGray + ".");

		}

		Condition().betConfirmed = false;
		Condition().isPlaying = false;
		Condition().hasChoice = false;

		Stat().gamesWon++;
		// moneyEarned counts the full amount returned, stake included, not the net gain.
		Stat().moneyEarned += (betAmount * 2);

		Bank().Balance += betAmount * 2;
		UtilPlayer.message(
				player,
				F.endWon(Gambler().getCurrency(), betAmount,
						Bank().Balance));
	}

	/**
	 * Returns the stake, so a push leaves the balance where it was before startGame; the win and
	 * loss counts do not change.
	 */
	private void playerPush()
	{
		UtilPlayer.message(
				player,
				C.cGold + "Blackjack" + C.Bold
						+ " → " + C.cYellow + C.Bold + "PUSH! " + C.cGray
						+ "Dealer had a " + C.cYellow + totalDealer + C.cGray
						+ ", and you had a " + C.cYellow
						+ totalOfPlayer.get(0) + C.cGray + ".");

		Condition().betConfirmed = false;
		Condition().isPlaying = false;
		Condition().hasChoice = false;

		Bank().Balance += betAmount;
		UtilPlayer.message(
				player,
				F.endPush(Gambler().getCurrency(), betAmount,
				Bank().Balance));
	}

	/**
	 * Adds a random card to the hand selected by handEquiped, updates its text and total, then
	 * reruns playerHand after 40 ticks to report a bust or offer hit and stand again.
	 */
	public void playerHit()
	{
		// hasChoice stays false until playerHand sets it again, and clearing firstRound withdraws
		// the first-round actions from the next display.
		Condition().hasChoice = false;
		Condition().firstRound = false;

		UtilPlayer.message(player, F.base("Deck", "Dealer grabbing new card..."));

		if (Condition().handEquiped == HandEquiped.First)
		{
			int newCardPlayer = new Random().nextInt(10) + 1;

			int total = totalOfPlayer.get(0);
			total = total + newCardPlayer;
			totalOfPlayer.set(0, total);

			String suit = randomSuit();
			String hand = handOfPlayer.get(0);
			hand = hand + C.cGold + " + " + C.cYellow + newCardPlayer
					+ C.cGray + suit;
			handOfPlayer.set(0, hand);

			Bukkit.getServer().getScheduler()
					.scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
					{

						@Override
						public void run()
						{
							playerHand(false);
						}

					}, 40L);
		} else if (Condition().handEquiped == HandEquiped.Second)
		{
			int newCardPlayer = new Random().nextInt(10) + 1;

			int total = totalOfPlayer.get(1);
			total = total + newCardPlayer;
			totalOfPlayer.set(1, total);

			String suit = randomSuit();
			String hand = handOfPlayer.get(1);
			hand = hand + C.cGold + " + " + C.cYellow + newCardPlayer
					+ C.cGray + suit;
			handOfPlayer.set(1, hand);

			Bukkit.getServer().getScheduler()
					.scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
					{

						@Override
						public void run()
						{
							playerHand(false);
						}

					}, 40L);
		}

	}

	/**
	 * Ends the active hand. An unsplit hand or the second hand goes to the dealer after 40 ticks,
	 * while a split first hand passes the '>> ' marker to the second hand and asks for its play.
	 */
	public void playerStand()
	{
		if (Condition().handEquiped == HandEquiped.First && !Condition().hasSplit)
		{
			Condition().hasChoice = false;
			UtilPlayer.message(player,
					F.base("Blackjack", "You have finished your hand, dealer's turn."));
			Bukkit.getServer().getScheduler()
					.scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
					{

						@Override
						public void run()
						{
							dealerHand();
						}

					}, 40L);

			return;

		} else if (Condition().handEquiped == HandEquiped.First && Condition().hasSplit)
		{
			String hand0 = handOfPlayer.get(0);
			String hand1 = handOfPlayer.get(1);

			// replaceAll removes only the arrow text, so the marker's colour codes stay in front
			// of the first hand.
			handOfPlayer.set(0, hand0.replaceAll(">> ", ""));
			handOfPlayer.set(1, C.cWhite + C.Bold + ">> " + hand1);

			// handEquiped is set before scheduling, so the next playerHand call and any hit act on
			// index 1.
			Condition().handEquiped = HandEquiped.Second;

			UtilPlayer.message(player,
					F.base("Blackjack", "Great! Make your second hand as good as possible"));
			Bukkit.getServer().getScheduler()
					.scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
					{

						@Override
						public void run()
						{
							playerHand(false);
						}

					}, 40L);

			return;

		} else if (Condition().handEquiped == HandEquiped.Second)
		{
			String hand1 = handOfPlayer.get(1);
			handOfPlayer.set(1, hand1.replaceAll(">> ", ""));
			Condition().hasChoice = false;
			UtilPlayer.message(player,
					F.base("Blackjack", "You have finished your hand, dealer's turn."));
			Bukkit.getServer().getScheduler()
					.scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
					{

						@Override
						public void run()
						{
							dealerHand();
						}

					}, 40L);
		}

	}

	/**
	 * Refunds half the stake without dealer play, e.g. 5 back on a bet of 10, a net loss of 5, and
	 * counts the game as lost.
	 */
	public void playerSurrender()
	{
		Condition().betConfirmed = false;
		Condition().isPlaying = false;
		Condition().hasChoice = false;

		Stat().gamesLost++;
		Bank().Balance += betAmount / 2;
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → "
				+ C.cBlue + C.Bold + "SURRENDER! " + C.cGray
				+ "You have forfeited half your wager.");
		UtilPlayer.message(player, F.endSurrender(Gambler().getCurrency(), betAmount,
				Bank().Balance));

	}

	/**
	 * Doubles the stake, draws exactly one red card for the active hand, then ends that hand. The
	 * balance check uses the stake before doubling, because only that much more is charged: a bet
	 * of 10 needs a balance of at least 10 and becomes 20.
	 */
	public void playerDouble()
	{
		if (!Condition().hasChoice)
		{
			return;
		}

		if (Bank().Balance < betAmount)
		{
			UtilPlayer.message(player,
					F.base("Blackjack", "You do not have enough money to double your bet."));
			return;
		}

		// Both flags close before the card is drawn, so this hand gets no further first-round
		// choice.
		Condition().hasChoice = false;
		Condition().firstRound = false;
		doubledMark = C.cRed + " (" + C.cDRed + "x" + C.cRed + "2)";

		betAmount = betAmount * 2;
		// Only the added half of the doubled bet is charged now
		Bank().Balance -= betAmount / 2;

		int newCardPlayer = new Random().nextInt(10) + 1;
		if (Condition().handEquiped == HandEquiped.First)
		{

			int total = totalOfPlayer.get(0);
			total = total + newCardPlayer;
			totalOfPlayer.set(0, total);

			String suit = randomSuit();
			String hand = handOfPlayer.get(0);
			hand = hand + C.cGold + " + " + C.cRed + newCardPlayer + C.cDRed
					+ suit;
			handOfPlayer.set(0, hand);
		}

		if (Condition().handEquiped == HandEquiped.Second)
		{

			int total = totalOfPlayer.get(1);
			total = total + newCardPlayer;
			totalOfPlayer.set(1, total);

			String suit = randomSuit();
			String hand = handOfPlayer.get(1);
			hand = hand + C.cGold + " + " + C.cRed + newCardPlayer + C.cDRed
					+ suit;
			handOfPlayer.set(1, hand);
		}

		// A doubled hand over 21 is lost at once, as a hit over 21 is.
		if (totalOfPlayer.get(0) > 21 && !Condition().hasSplit)
		{
			playerLose();
			return;
		}

		// After the extra card, playerStand sends the hand to the dealer, or moves a split first
		// hand on to the second.
		playerStand();

	}

	/**
	 * Splits by halving the opening total rather than by using the two stored cards: equal cards 8
	 * and 8 give 16, and each hand becomes 8. The bet is neither changed nor charged again here.
	 */
	public void playerSplit()
	{
		Condition().handEquiped = HandEquiped.First;
		Condition().hasSplit = true;
		Condition().firstRound = false;

		int total = totalOfPlayer.get(0) / 2;
		totalOfPlayer.set(0, total);
		totalOfPlayer.add(total);

		// The first hand gets the '>> ' marker as the active one, and both suits are redrawn at
		// random.
		String hand0 = C.cWhite + C.Bold + ">> " + C.cYellow + total + C.cGray
				+ randomSuit();
		String hand1 = C.cYellow + total + C.cGray + randomSuit();
		handOfPlayer.set(0, hand0);
		handOfPlayer.add(hand1);

		UtilPlayer.message(player, F.base("Blackjack", "You chose to split your cards! Play with both hands now."));
		// playerHand(false) then runs the split branch, offering hit and stand for the first hand.
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
				{

					@Override
					public void run()
					{
						playerHand(false);
					}

				}, 40L);

	}

	/**
	 * Looks up the player's Gambler through the manager on each call; the three accessors below go
	 * through the same chain.
	 */
	public Gambler Gambler()
	{
		return Plugin.GetClients().Get(player).Gambler();
	}

	/**
	 * Per-player flags that every action reads and writes; fetched fresh each time, not cached in
	 * a field.
	 */
	public Condition Condition()
	{
		return Plugin.GetClients().Get(player).Gambler().Condition();
	}

	/**
	 * Win and loss counters, updated only by the result methods and playerSurrender.
	 */
	private Stat Stat()
	{
		return Plugin.GetClients().Get(player).Gambler().Stat();
	}

	/**
	 * Holds the Balance that startGame and playerDouble debit and the result methods credit.
	 */
	public Bank Bank()
	{
		return Plugin.GetClients().Get(player).Gambler().Bank();
	}

}
