/*
 * Runs one round of multiplayer blackjack among a group of chat players and a dealer, with card
 * values of 1 to 10 and suits for show only. The constructor records each player's bet, startGame
 * charges the bets and deals, and each turn then runs through playerHand, which shows the table
 * and waits for one of the action methods (hit, double, split, stand, surrender). These change the
 * active hand and, through delayed Bukkit scheduler tasks, call playerHand again or nextPlayer.
 * nextPlayer passes the turn in list order and, once no one is waiting, starts dealerHand, which
 * draws until 17 or more, settles money and stats, and detaches the game from its server. Turn
 * state is shared through currentPlayer, the player lists here, and each player's MultiPlayer data
 * and Condition flags reached through the Gambler accessors.
 */
package blackjack.game;

import blackjack.account.Gambler;
import blackjack.bank.Bank;
import blackjack.game.condition.Condition;
import blackjack.game.condition.Condition.HandEquiped;
import blackjack.game.server.ChatServer;
import blackjack.game.server.ChatServer.ChatStatus;
import blackjack.game.stat.Stat;

import core.common.util.C;
import core.common.util.F;
import core.common.util.UtilPlayer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MultiGame
{
	/**
	 * The chat table this game runs on; at the end its players list is emptied of this game's
	 * players, its status returns to WAITING and its multiGame link is cleared.
	 */
	private ChatServer Server;
	private GameManager Plugin;

	/**
	 * Players still in the round, in turn order; nextPlayer walks it by index and
	 * playerRemove(Player) shrinks it.
	 */
	public List<Player> players = new ArrayList<Player>();
	/**
	 * Players whose turn has ended, filled only by nextPlayer; it is how nextPlayer skips those
	 * who have already played.
	 */
	private List<Player> donePlayers = new ArrayList<Player>();
	/**
	 * Players who busted every hand or surrendered; dealerHand sends them only a thanks message
	 * and settles no money for them.
	 */
	private List<Player> bustPlayers = new ArrayList<Player>();

	/**
	 * Every player the game started with and never shrunk, so settlement and the final reset still
	 * reach players dropped from players.
	 */
	private List<Player> originalPlayers = new ArrayList<Player>();
	
	/**
	 * Suit glyphs picked at random for display; no total depends on them.
	 */
	private String[] Symbols = {"♠", "♦", "♥", "♣"};

	/**
	 * Chat text of the dealer's cards so far; totalDealer below is their running sum, printed
	 * after it as " = total".
	 */
	private String handDealer;
	private int totalDealer;

	/**
	 * Whose turn it is; playerHand and the hit, double, split and stand handlers all read and
	 * change this player's state, and nextPlayer moves it on.
	 */
	public Player currentPlayer;

	/**
	 * Each map entry becomes a player with that bet, in the map's key iteration order, which is
	 * then the turn order. Each player's Gambler gets a fresh MultiPlayer holding hands and bet,
	 * plus a link back to this game.
	 */
	public MultiGame(GameManager plugin, ChatServer server, HashMap<Player, Double> map)
	{
		Server = server;
		Plugin = plugin;

		for (Player player : map.keySet())
		{
			handDealer = "";
			totalDealer = 0;

			players.add(player);
			originalPlayers.add(player);				 

			Gambler(player).multiGame = this;
			Gambler(player).multiPlayer = new MultiPlayer();
			Gambler(player).multiPlayer.betAmount = map.get(player);
			Condition(player).reset();
			
			// The Condition is reset first and then marked for a multiplayer round with the bet
			// already confirmed, on the first round and playing the first hand.
			Condition(player).isPlayingMulti = true;
			Condition(player).betConfirmed = true;
			Condition(player).firstRound = true;
			Condition(player).handEquiped = Condition.HandEquiped.First;
		}
	}


	/**
	 * Deals each player two cards of 1 to 10, keeps them as card1 and card2 for the split check,
	 * and stores their sum and label at index 0 of the parallel total and hand lists; then gives
	 * the dealer one up card. Every call redeals all players and replaces the dealer card.
	 */
	private void generateCards()
	{
		for (Player player : players)
		{
			// Clearing both lists leaves index 0 as the only hand, so the label at index i always
			// pairs with the total at i; e.g. cards 4 and 7 give total 11.
			Data(player).totalOfPlayer.clear();
			Data(player).handOfPlayer.clear();

			int card1 = new Random().nextInt(10)+1;
			int card2 = new Random().nextInt(10)+1;

			Condition(player).card1 = card1;
			Condition(player).card2 = card2;
			
			Data(player).totalOfPlayer.add(card1+card2);
			Data(player).handOfPlayer.add(C.cYellow + card1 + C.cGray + randomSuit() + C.cGold + " + " + C.cYellow + card2 + C.cGray + randomSuit());
		}
		
		int card3 = new Random().nextInt(10)+1;
		
		totalDealer = card3;
		handDealer = C.cYellow + card3 + C.cGray + randomSuit();
	}
	
	
	/**
	 * Each bet leaves the bank here, before any card is dealt, so settlement later only credits
	 * money back. After 100 ticks, about 5 seconds, the table goes to everyone except the first
	 * player and that player's turn opens with playerHand(true).
	 */
	public void startGame()
	{
		for (Player player : players)
		{
			Bank(player).Balance -= Data(player).betAmount;
			
			// generateCards redeals every player on each pass, so the hands in play are the ones
			// from the last pass of this loop.
			generateCards();
			
			UtilPlayer.message(player, F.base("Blackjack", "Confirmed bet: " + C.cYellow + Gambler(player).getCurrency() + new BigDecimal(Data(player).betAmount).setScale(2, RoundingMode.HALF_EVEN)));
			// The first player in list order always starts.
			currentPlayer = players.get(0);
			UtilPlayer.message(player, F.base("Blackjack", "Current turn: " + C.cYellow + currentPlayer.getName()));
			UtilPlayer.message(player, F.base("Countdown", "Game starting in 5 seconds..."));
		}
		
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
		{
			public void run()
			{
				showSpectators();
				playerHand(true);
			}
		}, 1*100L);
	}
	
	
	/**
	 * Prints the whole table to every player except currentPlayer: their own bet with any double
	 * mark, whose turn it is, each player's hands as label = total (two lines after a split) and
	 * the dealer's cards.
	 */
	private void showSpectators()
	{
		for (Player spec : players)
		{
			if (spec != currentPlayer)
			{
				UtilPlayer.message(spec, C.cDGray + C.BoldStrike  + "===========================");
				UtilPlayer.message(spec, C.cGold + C.Bold + "Your Bet: " + C.cWhite + Gambler(spec).getCurrency() + new BigDecimal(Data(spec).betAmount).setScale(2, RoundingMode.HALF_EVEN) + Data(spec).doubledMark);
				UtilPlayer.message(spec, C.cGold + C.Bold + "Current Turn: " + C.cWhite + currentPlayer.getName());
				UtilPlayer.message(spec, "");
				UtilPlayer.message(spec, "");
				for (Player playing : players)
				{
					UtilPlayer.message(spec, C.cAqua + playing.getName() + "'s Hand:");
					for (int i=0 ; i < Data(playing).handOfPlayer.size() ; i++)
					{
						UtilPlayer.message(spec, Data(playing).handOfPlayer.get(i) + C.cGold + " = " + C.cWhite + Data(playing).totalOfPlayer.get(i));
					}
					UtilPlayer.message(spec, " ");
				}
				UtilPlayer.message(spec, "");
				UtilPlayer.message(spec, C.cGreen + "Dealer's Hand:");
				UtilPlayer.message(spec, handDealer + C.cGold + " = " + C.cWhite + totalDealer);
				UtilPlayer.message(spec, "");
				UtilPlayer.message(spec, "");
				UtilPlayer.message(spec, C.cDGray + C.BoldStrike + "===========================");
			}
		}
	}

	
	/**
	 * Ends currentPlayer's turn and gives the turn to the first player in list order who is not in
	 * donePlayers, opening it with playerHand(true) after 60 ticks; when nobody is left, the
	 * dealer plays.
	 */
	public void nextPlayer()
	{
		Condition(currentPlayer).hasChoice = false;
		Condition(currentPlayer).doneHand = true;
		donePlayers.add(currentPlayer);

		// When the finishing player is last in the list, no later player can still be waiting, so
		// the dealer goes next at once.
		if (players.indexOf(currentPlayer) == players.size()-1)
		{
			initiateDealer();
			return;
		}
		else
		{
			try
			{
				// s is the candidate index. A done player bumps it by one; a waiting player adds
				// 999, which ends the while loop while break ends the for. If all are done, s
				// reaches players.size(), get(s) throws, and the catch starts the dealer. Example:
				// players A, B, C with A done: get(0) is done so s becomes 1, get(1) is B, and B
				// takes the turn.
				int s = 0;
				while (s <= players.size())
				{
					for (Player newp : players)
					{
						Player newPlayer = players.get(s);

						if (!donePlayers.contains(newPlayer))
						{
							s = s + 999;
							// Everyone except newp gets the notice here and newp gets it just
							// below, so each player receives it exactly once; newp is only the
							// for-loop element, not the new turn holder.
							for (Player other : players)
							{
								if (other != newp)
								{
									UtilPlayer.message(other, F.base("Blackjack", "Next player turn: " + C.cYellow + newPlayer.getName()));
								}
							}
							UtilPlayer.message(newp, F.base("Blackjack", "Next player turn: " + C.cYellow + newPlayer.getName()));
							UtilPlayer.message(newPlayer, F.base("Blackjack", "Goodluck! Try not to bust obviously and play smart!"));

							// The new turn holder is looked up again among online players by exact
							// name.
							currentPlayer = Bukkit.getPlayerExact(newPlayer.getName());

							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
							{
								public void run()
								{
									playerHand(true);
								}
							}, 3*20L);
							break;
						}
						else
						{
							s++;
						}
					}
				}
			}
			catch(IndexOutOfBoundsException e)
			{
				initiateDealer();
				return;
			}
		}
	}
	
	
	/**
	 * Tells every remaining player that all hands are done and starts dealerHand after 60 ticks.
	 */
	private void initiateDealer()
	{
		for (Player player : players)
		{
			UtilPlayer.message(player, "");
			UtilPlayer.message(player, F.base("Blackjack", "Everyone has finished their hands."));
			UtilPlayer.message(player, F.base("Blackjack", "Next player turn: " + C.cYellow + "Dealer"));
		}
		
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
		{
			public void run()
			{
				dealerHand();
			}
		}, 3*20L);
	}
	
	
	/**
	 * Opens or continues currentPlayer's turn: strikes busted hands, shows the table, then either
	 * ends or advances the turn on a 21 or a bust, or offers the actions and waits. firstRound is
	 * true only from startGame and nextPlayer and offers surrender, double and, for a pair, split;
	 * false offers only hit and stand.
	 */
	private void playerHand(boolean firstRound)
	{
		//Strikes out hand if player busts.
		if (Condition(currentPlayer).hasSplit && Data(currentPlayer).totalOfPlayer.get(0) > 21 && Data(currentPlayer).totalOfPlayer.get(1) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.Second)
		{
			String hand1 = Data(currentPlayer).handOfPlayer.get(1);
			
			// A struck label loses its ">> " marker and colors and is redrawn gray, struck and
			// italic; here both split hands are over 21 while on the second, so the second hand is
			// struck.
			Data(currentPlayer).handOfPlayer.set(1, C.cGray + C.Strike + C.Italics + ChatColor.stripColor((hand1.replaceAll(">> ", ""))));
		}
		
		
		if (Data(currentPlayer).totalOfPlayer.get(0) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.First)
		{
			String hand0 = Data(currentPlayer).handOfPlayer.get(0);
			
			Data(currentPlayer).handOfPlayer.set(0, C.cGray + C.Strike + C.Italics + ChatColor.stripColor(hand0.replaceAll(">> ", "")));
			
			// With a split, the first hand going over makes the second hand active, so the ">> "
			// marker moves onto it.
			if (Condition(currentPlayer).hasSplit)
			{
				String hand1 = Data(currentPlayer).handOfPlayer.get(1);
				
				Data(currentPlayer).handOfPlayer.set(1, C.cWhite + C.Bold + ">> " + hand1);
			}
		}
		
		
		UtilPlayer.message(currentPlayer, C.cDGray + C.BoldStrike  + "===========================");
		UtilPlayer.message(currentPlayer, C.cGold + C.Bold + "Bet: " + C.cWhite + Gambler(currentPlayer).getCurrency() + new BigDecimal(Data(currentPlayer).betAmount).setScale(2, RoundingMode.HALF_EVEN) + Data(currentPlayer).doubledMark);
		UtilPlayer.message(currentPlayer, "");
		UtilPlayer.message(currentPlayer, "");
		for (Player playing : players)
		{
			UtilPlayer.message(currentPlayer, C.cAqua + playing.getName() + "'s Hand:");
			for (int i=0 ; i < Data(playing).handOfPlayer.size() ; i++)
			{
				UtilPlayer.message(currentPlayer, Data(playing).handOfPlayer.get(i) + C.cGold + " = " + C.cWhite + Data(playing).totalOfPlayer.get(i));
			}
			UtilPlayer.message(currentPlayer, " ");
		}
		UtilPlayer.message(currentPlayer, "");
		UtilPlayer.message(currentPlayer, C.cGreen + "Dealer's Hand:");
		UtilPlayer.message(currentPlayer, handDealer + C.cGold + " = " + C.cWhite + totalDealer);
		UtilPlayer.message(currentPlayer, "");
		UtilPlayer.message(currentPlayer, "");
		UtilPlayer.message(currentPlayer, C.cDGray + C.BoldStrike + "===========================");
		
		
		// An unsplit 21 ends the turn at once, with no delay, through nextPlayer.
		if (Data(currentPlayer).totalOfPlayer.get(0) == 21 && !Condition(currentPlayer).hasSplit)
		{
			UtilPlayer.message(currentPlayer, F.base("Blackjack", "You got a perfect score! You can no longer hit."));
			nextPlayer();
			return;
		}

		// A 21 on the active split hand goes through playerStand, which moves from the first to
		// the second hand or finishes the turn. Example: both hands at 21 while on the first:
		// playerStand switches to the second and reruns playerHand(false), which finds both at 21
		// again and stands the second hand.
		if (Condition(currentPlayer).hasSplit)
		{
			if (Data(currentPlayer).totalOfPlayer.get(0) == 21 && Data(currentPlayer).totalOfPlayer.get(1) == 21)
			{
				UtilPlayer.message(currentPlayer, F.base("Blackjack", "You got a perfect score! You can no longer hit."));
				playerStand();
				return;
			}
			
			if (Data(currentPlayer).totalOfPlayer.get(0) == 21 && Condition(currentPlayer).handEquiped == HandEquiped.First)
			{
				playerStand();
				return;
			}
			
			if (Data(currentPlayer).totalOfPlayer.get(1) == 21 && Condition(currentPlayer).handEquiped == HandEquiped.Second)
			{
				playerStand();
				return;
			}
			
			// The first split hand went over 21, so play continues on the second hand with only
			// hit and stand.
			if (Data(currentPlayer).totalOfPlayer.get(0) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.First)
			{
				Condition(currentPlayer).handEquiped = HandEquiped.Second;
				
				UtilPlayer.message(currentPlayer, F.base("Blackjack", "Ooh, too bad! Goodluck with your second hand."));
				UtilPlayer.message(currentPlayer, C.cGold + "Blackjack" + C.Bold + " → " + C.cGray + "Actions: " + C.cYellow + "/hit" + C.cGray + ", " + C.cGreen + "/stand");
				
				Condition(currentPlayer).canSurrender = false;
				Condition(currentPlayer).canSplit = false;
				Condition(currentPlayer).canDouble = false;
				
				Condition(currentPlayer).hasChoice = true;
				return;
			}
			
			// Both split hands are over 21: the player is out and the next turn comes after 100
			// ticks.
			if (Data(currentPlayer).totalOfPlayer.get(0) > 21 && Data(currentPlayer).totalOfPlayer.get(1) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.Second)
			{	
				showSpectators();
				
				bustPlayers.add(currentPlayer);
				
				for (Player other : players)
				{
					if (other != currentPlayer)
					{
						UtilPlayer.message(other, F.base("Blackjack", C.cYellow + currentPlayer.getName() + C.cGray + " has busted, he is now out the game."));
						UtilPlayer.message(other, F.base("Blackjack", "Next player getting round in 5 seconds..."));
					}
				}
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
				{
					public void run()
					{
						nextPlayer();
					}
				}, 5*20L);
				return;
			}
			
			// Only the second hand is over; the first still counts at settlement, so the turn
			// simply ends.
			if (Data(currentPlayer).totalOfPlayer.get(1) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.Second)
			{
				nextPlayer();
				return;
			}
		}
		
		// An unsplit hand over 21 is a bust: the others see the table, the player joins
		// bustPlayers and the next turn is scheduled after 100 ticks.
		if (Data(currentPlayer).totalOfPlayer.get(0) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.First)
		{
			showSpectators();
			
			if (!Condition(currentPlayer).hasSplit)
			{			
				bustPlayers.add(currentPlayer);
				
				for (Player other : players)
				{								
					UtilPlayer.message(other, F.base("Blackjack", C.cYellow + currentPlayer.getName() + C.cGray + " has busted, he is now out the game."));
					UtilPlayer.message(other, F.base("Blackjack", "Next player getting round in 5 seconds..."));
				}
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
				{
					public void run()
					{
						nextPlayer();
					}
				}, 5*20L);
				return;
			}
			else
			{
				Condition(currentPlayer).handEquiped = HandEquiped.Second;
			}
		}
		
		// Split is offered only for a pair, card1 equal to card2, e.g. 8 and 8.
		if (firstRound)
		{
			Condition(currentPlayer).canSurrender = true;

			if (Condition(currentPlayer).card1 == Condition(currentPlayer).card2)
			{
				Condition(currentPlayer).canSplit = true;
				UtilPlayer.message(currentPlayer, C.cGold + "Blackjack" + C.Bold + " → " + C.cGray + "Actions: " + C.cYellow + "/hit" + C.cGray + ", " + C.cGreen + "/stand" + C.cGray + ", " + C.cRed + "/double" + C.cGray + ", " + C.cAqua + "/split" + C.cGray + ", " + C.cBlue + "/surrender");
			}
			else
			{
				UtilPlayer.message(currentPlayer, C.cGold + "Blackjack" + C.Bold + " → " + C.cGray + "Actions: " + C.cYellow + "/hit" + C.cGray + ", " + C.cGreen + "/stand" + C.cGray + ", " + C.cRed + "/double" + C.cGray + ", " + C.cBlue + "/surrender");
			}

			// hasChoice is cleared when an action starts and set here once the turn waits for the
			// player's command.
			Condition(currentPlayer).hasChoice = true;
		}
		else
		{
			Condition(currentPlayer).canSurrender = false;
			Condition(currentPlayer).canSplit = false;
			Condition(currentPlayer).canDouble = false;

			Condition(currentPlayer).hasChoice = true;
			UtilPlayer.message(currentPlayer, C.cGold + "Blackjack" + C.Bold + " → " + C.cGray + "Actions: " + C.cYellow + "/hit" + C.cGray + ", " + C.cGreen + "/stand");
		}
	}
	
	
	/**
	 * Drops one player from the turn list and the server's list; originalPlayers still holds them,
	 * so settlement and the final reset include them.
	 */
	public void playerRemove(Player player)
	{
		players.remove(player);
		Server.players.remove(player);
	}

	
	/**
	 * Ends the game for everyone who started it: resets each Condition, removes them from the
	 * server's list, and unlinks this game from the server.
	 */
	public void playerRemove()
	{
		for (Player player : originalPlayers)
		{
			Condition(player).reset();
			
			Server.players.remove(player);
		}
		
		//reset games
		Server.multiGame = null;
	}
	
	
	/**
	 * Draws one card of 1 to 10 onto the active hand, index 0 for the first hand or 1 for the
	 * second, updates its total and label, and after 40 ticks reruns playerHand(false), which
	 * handles a 21 or a bust and offers only hit and stand. Example: 12 plus a drawn 9 is 21, and
	 * the turn moves on.
	 */
	public void playerHit()
	{
		Condition(currentPlayer).hasChoice = false;
		Condition(currentPlayer).firstRound = false;

		UtilPlayer.message(currentPlayer, F.base("Deck", "Dealer grabbing new card..."));

		if (Condition(currentPlayer).handEquiped == HandEquiped.First)
		{
			int newCardPlayer = new Random().nextInt(10)+1;

			int total = Data(currentPlayer).totalOfPlayer.get(0);
			total += newCardPlayer;
			Data(currentPlayer).totalOfPlayer.set(0, total);

			String suit = randomSuit();
			String hand = Data(currentPlayer).handOfPlayer.get(0);
			hand = hand + C.cGold + " + " + C.cYellow + newCardPlayer + C.cGray + suit;
			Data(currentPlayer).handOfPlayer.set(0, hand);
			
			// Spectators see the new card unless it pushed the first hand over 21; then playerHand
			// strikes the hand first and, for an unsplit hand, shows spectators the table itself.
			if (Data(currentPlayer).totalOfPlayer.get(0) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.First || Data(currentPlayer).totalOfPlayer.get(0) > 21 && Data(currentPlayer).totalOfPlayer.get(1) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.Second && Condition(currentPlayer).hasSplit)
			{	
			}
			else
			{
				showSpectators();
			}
			
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
			{
				public void run()
				{
					playerHand(false);
				}
			}, 2*20L);
			return;
		}

		if (Condition(currentPlayer).handEquiped == HandEquiped.Second)
		{
			int newCardPlayer = new Random().nextInt(10)+1;

			int total = Data(currentPlayer).totalOfPlayer.get(1);
			total += newCardPlayer;
			Data(currentPlayer).totalOfPlayer.set(1, total);

			String suit = randomSuit();
			String hand = Data(currentPlayer).handOfPlayer.get(1);
			hand = hand + C.cGold + " + " + C.cYellow + newCardPlayer + C.cGray + suit;
			Data(currentPlayer).handOfPlayer.set(1, hand);
			
			// On the second hand only the second clause can hold: spectators are skipped when both
			// split hands are over 21, since playerHand strikes the second hand and then shows
			// them the table.
			if (Data(currentPlayer).totalOfPlayer.get(0) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.First || Data(currentPlayer).totalOfPlayer.get(0) > 21 && Data(currentPlayer).totalOfPlayer.get(1) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.Second && Condition(currentPlayer).hasSplit)
			{	
			}
			else
			{
				showSpectators();
			}
			
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
			{
				public void run()
				{
					playerHand(false);
				}
			}, 2*20L);
		}
	}

	
	/**
	 * Doubles the bet, draws exactly one card onto the active hand in red, and ends the turn:
	 * nextPlayer follows after 40 ticks, or after 100 ticks when the draw busts an unsplit hand.
	 */
	public void playerDouble()
	{
		Condition(currentPlayer).hasChoice = false;
		Condition(currentPlayer).firstRound = false;

		// The doubledMark suffix is appended after the bet in every later table view.
		Data(currentPlayer).doubledMark = C.cRed + " (" + C.cDRed + "x" + C.cRed + "2)";
		Data(currentPlayer).betAmount *= 2;
		// Only the added half of the doubled bet is charged now, e.g. a bet of 10 becomes 20 and
		// 10 is taken here.
		Bank(currentPlayer).Balance -= Data(currentPlayer).betAmount / 2;

		// One card is drawn and added to whichever hand is active.
		int newCardPlayer = new Random().nextInt(10)+1;

		if (Condition(currentPlayer).handEquiped == HandEquiped.First)
		{
			int total = Data(currentPlayer).totalOfPlayer.get(0);
			total += newCardPlayer;
			Data(currentPlayer).totalOfPlayer.set(0, total);

			String suit = randomSuit();
			String hand = Data(currentPlayer).handOfPlayer.get(0);
			hand = hand + C.cGold + " + " + C.cRed + newCardPlayer + C.cDRed + suit;
			Data(currentPlayer).handOfPlayer.set(0, hand);
		}

		if (Condition(currentPlayer).handEquiped == HandEquiped.Second)
		{
			int total = Data(currentPlayer).totalOfPlayer.get(1);
			total += newCardPlayer;
			Data(currentPlayer).totalOfPlayer.set(1, total);

			String suit = randomSuit();
			String hand = Data(currentPlayer).handOfPlayer.get(1);
			hand = hand + C.cGold + " + " + C.cRed + newCardPlayer + C.cDRed + suit;
			Data(currentPlayer).handOfPlayer.set(1, hand);
		}
		
		for (Player all : players)
		{
			UtilPlayer.message(all, F.base("Blackjack", C.cYellow + currentPlayer.getName() + C.cGray + " has finished his/her hand."));
		}
		
		// A first hand over 21 is struck, and with a split the ">> " marker moves to the second
		// hand; an unsplit player is then out.
		if (Data(currentPlayer).totalOfPlayer.get(0) > 21 && Condition(currentPlayer).handEquiped == HandEquiped.First)
		{
			String hand0 = Data(currentPlayer).handOfPlayer.get(0);
			
			Data(currentPlayer).handOfPlayer.set(0, C.cGray + C.Strike + C.Italics + ChatColor.stripColor(hand0.replaceAll(">> ", "")));
			

			if (Condition(currentPlayer).hasSplit)
			{
				String hand1 = Data(currentPlayer).handOfPlayer.get(1);
				
				Data(currentPlayer).handOfPlayer.set(1, C.cWhite + C.Bold + ">> " + hand1);
			}
			
			showSpectators();
			
			if (!Condition(currentPlayer).hasSplit)
			{
				bustPlayers.add(currentPlayer);
				
				for (Player other : players)
				{								
					UtilPlayer.message(other, F.base("Blackjack", C.cYellow + currentPlayer.getName() + C.cGray + " has busted, he is now out the game."));
					UtilPlayer.message(other, F.base("Blackjack", "Next player getting round in 5 seconds..."));
				}
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
				{
					public void run()
					{
						nextPlayer();
					}
				}, 5*20L);
				return;
			}
			else
			{
				playerHand(false);
			}
		}
		
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
		{
			public void run()
			{
				nextPlayer();
			}
		}, 2*20L);
	}
	
	
	/**
	 * Turns the pair into two hands of equal value, e.g. two 7s totalling 14 become two hands of
	 * 7. betAmount is left as it is, and the split overloads of playerWin and playerPush settle
	 * each hand on half of it. Hand 0 takes the ">> " marker as the active hand, both labels get
	 * new random suits, and playerHand(false) follows after 40 ticks, so only hit and stand
	 * remain.
	 */
	public void playerSplit()
	{
		Condition(currentPlayer).handEquiped = HandEquiped.First;
		Condition(currentPlayer).hasSplit = true;
		Condition(currentPlayer).firstRound = false;

		int total = Data(currentPlayer).totalOfPlayer.get(0)/2; //each hand gets half of the original total

		Data(currentPlayer).totalOfPlayer.set(0, total);
		// Appending gives index 1, so the total and label lists grow together to two entries.
		Data(currentPlayer).totalOfPlayer.add(total);

		String hand0 = C.cWhite + C.Bold + ">> " + C.cYellow + total + C.cGray + randomSuit();

		String hand1 = C.cYellow + total + C.cGray + randomSuit();

		Data(currentPlayer).handOfPlayer.set(0, hand0);
		Data(currentPlayer).handOfPlayer.add(hand1);


		UtilPlayer.message(currentPlayer, F.base("Blackjack", "You chose to split your cards! Play with both hands now."));
		
		showSpectators();

		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
		{
			public void run()
			{
				playerHand(false);
			}
		}, 2*20L);
	}
	
	
	/**
	 * Standing finishes an unsplit hand, moves a split player from the first hand to the second,
	 * or finishes the second hand; turn-ending cases schedule nextPlayer after 40 ticks.
	 */
	public void playerStand()
	{
		if (Condition(currentPlayer).handEquiped == HandEquiped.First && !Condition(currentPlayer).hasSplit)
		{
			Condition(currentPlayer).hasChoice = false;
			for (Player player : players)
			{
				UtilPlayer.message(player, F.base("Blackjack", C.cYellow + currentPlayer.getName() + C.cGray + " has finished his/her hand."));
			}

			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
			{
				public void run()
				{
					nextPlayer();
				}
			}, 2*20L);
			return;
		}

		// Split and on the first hand: the ">> " marker moves from hand 0 to hand 1 and play
		// reruns on the second hand.
		if (Condition(currentPlayer).handEquiped == HandEquiped.First && Condition(currentPlayer).hasSplit)
		{
			String hand0 = Data(currentPlayer).handOfPlayer.get(0);
			String hand1 = Data(currentPlayer).handOfPlayer.get(1);

			Data(currentPlayer).handOfPlayer.set(0, hand0.replaceAll(">> ", ""));
			Data(currentPlayer).handOfPlayer.set(1, C.cWhite + C.Bold + ">> " + hand1);

			Condition(currentPlayer).handEquiped = HandEquiped.Second;

			UtilPlayer.message(currentPlayer, F.base("Blackjack", "Great! Make your second hand as good as possible"));
			
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
			{
				public void run()
				{
					playerHand(false);
				}
			}, 2*20L);
		}
		else if (Condition(currentPlayer).handEquiped == HandEquiped.Second)
		{
			// The second hand is done, so its marker is removed and the whole turn ends.
			String hand1 = Data(currentPlayer).handOfPlayer.get(1);
			Data(currentPlayer).handOfPlayer.set(1, hand1.replaceAll(">> ", ""));

			Condition(currentPlayer).hasChoice = false;
			UtilPlayer.message(currentPlayer, F.base("Blackjack", "You have finished your hand, next player's turn."));
			for (Player player : players)
			{
				UtilPlayer.message(player, F.base("Blackjack", C.cYellow + currentPlayer.getName() + C.cGray + " has finished his/her hand."));
			}

			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
			{
				public void run()
				{
					nextPlayer();
				}
			}, 2*20L);
		}
	}


	/**
	 * Draws one dealer card per call and shows all players the table with it. Below 17 it calls
	 * itself again after 40 ticks; from 17 up it settles every original player and ends the game.
	 * Example: up card 6 plus 9 is 15, so another card; plus 4 is 19, so a player at 20 wins, 19
	 * pushes and 18 loses.
	 */
	private void dealerHand()
	{
		// Status is END from the dealer's first draw; it returns to WAITING once the game is
		// settled.
		Server.status = ChatStatus.END;
		
		for (Player player : players)
		{
			Condition(player).hasChoice = false;
		}

		int newCardDealer = new Random().nextInt(10)+1;
		totalDealer = totalDealer + newCardDealer;
		String suit = randomSuit();
		
		for (Player player : players)
		{
			UtilPlayer.message(player, C.cDGray + C.BoldStrike + "===========================");
			UtilPlayer.message(player, C.cGold + C.Bold + "Bet: " + C.cWhite + Gambler(player).getCurrency() + new BigDecimal(Data(player).betAmount).setScale(2, RoundingMode.HALF_EVEN) + Data(player).doubledMark);
			UtilPlayer.message(player, C.cGold + C.Bold + "Current Turn: " + C.cWhite + "Dealer");
			UtilPlayer.message(player, "");
			UtilPlayer.message(player, "");
			for (Player playing : players)
			{
				UtilPlayer.message(player, C.cAqua + playing.getName() + "'s Hand:");
				for (int i=0 ; i < Data(playing).handOfPlayer.size() ; i++)
				{
					UtilPlayer.message(player, Data(playing).handOfPlayer.get(i) + C.cGold + " = " + C.cWhite + Data(playing).totalOfPlayer.get(i));
				}
				UtilPlayer.message(player, " ");
			}
			UtilPlayer.message(player, "");
			UtilPlayer.message(player, C.cGreen + "Dealer's Hand:");
			// The new card is printed as an extra "+ card" here and joined to handDealer only
			// after the loop; the total shown already includes it.
			UtilPlayer.message(player, handDealer + C.cGold + " + " + C.cYellow + newCardDealer + C.cGray + suit + C.cGold + " = " + C.cWhite + totalDealer);
			UtilPlayer.message(player, "");
			UtilPlayer.message(player, "");
			UtilPlayer.message(player, C.cDGray + C.BoldStrike + "===========================");
		}
		
		handDealer = handDealer + C.cGold + " + " + C.cYellow + newCardDealer + C.cGray + suit;

		// A dealer total of 17 to 20 settles now; below 17 the dealer draws again.
		if (totalDealer < 21)
		{
			if (totalDealer >= 17)
			{
				//GAME ENDS
				for (Player player : originalPlayers)
				{
					if (bustPlayers.contains(player))
					{
						UtilPlayer.message(player, F.base("Blackjack", "Thanks for playing this game!"));
						continue;
					}
					
					// Each split hand wins when it is 21 or under and at least the dealer's total,
					// and pushes when equal. Example: dealer 18, hands 20 and 17: the first wins
					// and the second loses.
					if (Condition(player).hasSplit)
					{
						boolean card1Won = Data(player).totalOfPlayer.get(0) <= 21 && Data(player).totalOfPlayer.get(0) >= totalDealer;
						boolean card2Won = Data(player).totalOfPlayer.get(1) <= 21 && Data(player).totalOfPlayer.get(1) >= totalDealer;
						
						if (card1Won || card2Won)
						{
							UtilPlayer.message(player, F.base("Outcome", "Final outcome of your first hand:"));
							
							if (card1Won)
							{
								if (Data(player).totalOfPlayer.get(0) == totalDealer)
								{
					 				playerPush(player, Data(player).totalOfPlayer.get(0));
								}
								else
								{
									playerWin(player, Data(player).totalOfPlayer.get(0));
								}
							}
							else
							{
								playerLose(player, Data(player).totalOfPlayer.get(0));
							}
							
							UtilPlayer.message(player, "");
							
							UtilPlayer.message(player, F.base("Outcome", "Final outcome of your second hand:"));
							if (card2Won)
							{
								if (Data(player).totalOfPlayer.get(1) == totalDealer)
								{
					 				playerPush(player, Data(player).totalOfPlayer.get(1));
								}
								else
								{
									playerWin(player, Data(player).totalOfPlayer.get(1));
								}
							}
							else
							{
								playerLose(player, Data(player).totalOfPlayer.get(1));
							}
						}
						else
						{
							playerLose(player, Data(player).totalOfPlayer.get(0));
							playerLose(player, Data(player).totalOfPlayer.get(1));
						}
						
						// Stats count the game as lost if any hand failed and as won if any hand
						// succeeded, so a mixed result counts once each.
						if (!card1Won || !card2Won)
						{
							Stat(player).gamesLost += 1;
						}
						if (card1Won || card2Won)
						{
							Stat(player).gamesWon += 1;
						}
					}
					else
					{
						// An unsplit hand pushes when equal, loses when lower, wins when higher
						// and 21 or under, and loses otherwise.
						if (Data(player).totalOfPlayer.get(0) == totalDealer)
						{
			 				playerPush(player);
						}
						else if (Data(player).totalOfPlayer.get(0) < totalDealer && !Condition(player).hasSplit)
						{
			 				playerLose(player);
						}
						else if (Data(player).totalOfPlayer.get(0) > totalDealer && !Condition(player).hasSplit && Data(player).totalOfPlayer.get(0) <= 21)
						{
							playerWin(player);
						}
						else
						{
							playerLose(player);
						}
					}
				}

				// playerRemove() clears every original player in a single call.
				for (Player all : originalPlayers)
				{
					System.out.println("DEBUG: removed Player: " + all.getName());
					Server.status = ChatStatus.WAITING;
					playerRemove();
				}
				return;
			}
			else
			{
				for (Player player : originalPlayers)
				{
					UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cGray + "Dealer has " + totalDealer + ", dealer may hit again.");
				}

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
				{
					public void run()
					{
						dealerHand();
					}
				}, 2*20L);
			}
		}
		else if (totalDealer == 21)
		{
			//GAME ENDS AFTER DEALER
			for (Player player : originalPlayers)
			{
				if (bustPlayers.contains(player))
				{
					UtilPlayer.message(player, F.base("Blackjack", "Thanks for playing this game!"));
					continue;
				}
				
				// Against a dealer 21 a hand can only push, and only when it is 21 itself; every
				// other hand loses.
				if (Condition(player).hasSplit)
				{
					boolean card1Won = Data(player).totalOfPlayer.get(0) == 21;
					boolean card2Won = Data(player).totalOfPlayer.get(1) == 21;
					
					if (card1Won || card2Won)
					{
						UtilPlayer.message(player, F.base("Outcome", "Final outcome of your first hand:"));
						
						if (card1Won)
						{
							playerPush(player, Data(player).totalOfPlayer.get(0));
						}
						else
						{
							playerLose(player, Data(player).totalOfPlayer.get(0));
						}
						
						UtilPlayer.message(player, "");
						
						UtilPlayer.message(player, F.base("Outcome", "Final outcome of your second hand:"));
						if (card2Won)
						{
							playerPush(player, Data(player).totalOfPlayer.get(1));
						}
						else
						{
							playerLose(player, Data(player).totalOfPlayer.get(1));
						}
					}
					else
					{
						playerLose(player, Data(player).totalOfPlayer.get(0));
						playerLose(player, Data(player).totalOfPlayer.get(1));
					}
					
					if (!card1Won || !card2Won)
					{
						Stat(player).gamesLost += 1;
					}
					if (card1Won || card2Won)
					{
						Stat(player).gamesWon += 1;
					}
				}
				else
				{
					if (Data(player).totalOfPlayer.get(0) == 21)
					{
		 				playerPush(player);
					}
					else
					{
						playerLose(player);
					}
				}
			}

			for (Player all : players)
			{
				System.out.println("DEBUG: removed Player: " + all.getName());
				Server.status = ChatStatus.WAITING;
				playerRemove();
			}
		}
		else if (totalDealer > 21)
		{
			//Dealer busts
			for (Player player : originalPlayers)
			{
				// When the dealer busts, every player not in bustPlayers wins; surrendered players
				// are in that list and get nothing more.
				if (!bustPlayers.contains(player))
				{
					// A split hand over 21 has lost its half of the stake, so only the other hand wins.
					if (Condition(player).hasSplit && Math.max(Data(player).totalOfPlayer.get(0), Data(player).totalOfPlayer.get(1)) > 21)
					{
						// This counts as one game won and one lost; the smaller total is the hand
						// still at 21 or under.
						Stat(player).gamesLost += 1;
						Stat(player).gamesWon += 1;
						playerWin(player, Math.min(Data(player).totalOfPlayer.get(0), Data(player).totalOfPlayer.get(1)));
					}
					else
					{
						playerWin(player);
					}
				}
				else
				{
					UtilPlayer.message(player, F.base("Blackjack", "Thanks for playing this game!"));
				}
			}

			for (Player all : players)
			{
				System.out.println("DEBUG: removed Player: " + all.getName());
				Server.status = ChatStatus.WAITING;
				playerRemove();
			}
		}
	}

	
	//MISC.	
	private String randomSuit()
	{
		// A fresh Random picks one of the four glyphs with equal chance.
		return Symbols[(new Random().nextInt(Symbols.length))];
	}
	
	
	/**
	 * Unsplit loss: nothing is credited, since the bet left the bank in startGame, and one game
	 * lost is counted.
	 */
	private void playerLose(Player player)
	{
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cRed + C.Bold + "BUST! " + C.cGray + "Dealer had a " + C.cYellow + totalDealer + C.cGray + ", and you had a " + C.cYellow + Data(player).totalOfPlayer.get(0) + C.cGray + ".");

		Stat(player).gamesLost += 1;

		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cGray + "You have lost this hand. Better luck next time!");
		UtilPlayer.message(player, F.endLost(Gambler(player).getCurrency(), Bank(player).Balance));
	}

	
	/**
	 * Per-hand loss for split hands: marks doneHand and credits nothing; the caller counts games
	 * won and lost.
	 */
	private void playerLose(Player player, int totalCard)
	{
		Condition(player).doneHand = true;
		
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cRed + C.Bold + "BUST! " + C.cGray + "Dealer had a " + C.cYellow + totalDealer + C.cGray + ", and you had a " + C.cYellow + totalCard + C.cGray + ".");
		UtilPlayer.message(player, F.endLost(Gambler(player).getCurrency(), Bank(player).Balance));
	}
	

	/**
	 * Credits twice the bet plus one and a half bets, so a bet of 10 returns 35.
	 */
	private void playerBlackjack(Player player)
	{
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cYellow + C.Bold + "BLACKJACK! " + C.cGray + "You have a perfect score of 21 with only 2 cards!");

		Stat(player).gamesWon += 1;
		Stat(player).moneyEarned += (Data(player).betAmount*2 + (Data(player).betAmount*1.5));
		Bank(player).Balance += (Data(player).betAmount*2 + (Data(player).betAmount*1.5));

		UtilPlayer.message(player, F.endBlackjack(Gambler(player).getCurrency(), Data(player).betAmount, Bank(player).Balance));
	}

	
	/**
	 * Same amounts and stats as the overload above; totalCard does not enter the message or the
	 * sums.
	 */
	private void playerBlackjack(Player player, int totalCard)
	{
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cYellow + C.Bold + "BLACKJACK! " + C.cGray + "You have a perfect score of 21 with only 2 cards!");

		Stat(player).gamesWon += 1;
		Stat(player).moneyEarned += (Data(player).betAmount*2 + (Data(player).betAmount*1.5));
		Bank(player).Balance += (Data(player).betAmount*2 + (Data(player).betAmount*1.5));

		UtilPlayer.message(player, F.endBlackjack(Gambler(player).getCurrency(), Data(player).betAmount, Bank(player).Balance));
	}
	

	/**
	 * Per-hand win for split hands. Each hand carries half the stake, so a win credits twice that
	 * half; games won and lost are left to the caller.
	 */
	private void playerWin(Player player, int totalCard)
	{
		// Example: a bet of 10 carries 5 per hand, so a winning hand credits 10 and reports 5 won.
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cYellow + C.Bold + "YOU WON! " + C.cGray + "Dealer had a " + C.cYellow + totalDealer + C.cGray + ", and you had a " + C.cYellow + totalCard + C.cGray + ".");

		Stat(player).moneyEarned += Data(player).betAmount;
		Bank(player).Balance += Data(player).betAmount;

		UtilPlayer.message(player, F.endWon(Gambler(player).getCurrency(), Data(player).betAmount / 2, Bank(player).Balance));
	}
	

	/**
	 * Unsplit win: the stake comes back plus an equal win, e.g. a bet of 10 credits 20. After a
	 * double betAmount is 20, so 40 is credited against the 20 charged.
	 */
	private void playerWin(Player player)
	{
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cYellow + C.Bold + "YOU WON! " + C.cGray + "Dealer had a " + C.cYellow + totalDealer + C.cGray + ", and you had a " + C.cYellow + Data(player).totalOfPlayer.get(0) + C.cGray + ".");
		
		Stat(player).gamesWon += 1;
		Stat(player).moneyEarned += (Data(player).betAmount*2);
		Bank(player).Balance += (Data(player).betAmount*2);
		
		UtilPlayer.message(player, F.endWon(Gambler(player).getCurrency(), Data(player).betAmount, Bank(player).Balance));
	}


	/**
	 * Unsplit push: the full betAmount comes back, a doubled amount included.
	 */
	private void playerPush(Player player)
	{
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cYellow + C.Bold + "PUSH! " + C.cGray + "Dealer had a " + C.cYellow + totalDealer + C.cGray + ", and you had a " + C.cYellow + Data(player).totalOfPlayer.get(0) + C.cGray + ".");

		Bank(player).Balance += Data(player).betAmount;

		UtilPlayer.message(player, F.endPush(Gambler(player).getCurrency(), Data(player).betAmount, Bank(player).Balance));
	}
	
	
	/**
	 * Per-hand push for split hands; it returns the half of the stake that the hand carries.
	 */
	private void playerPush(Player player, int totalCard)
	{
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cYellow + C.Bold + "PUSH! " + C.cGray + "Dealer had a " + C.cYellow + totalDealer + C.cGray + ", and you had a " + C.cYellow + totalCard + C.cGray + ".");

		Bank(player).Balance += Data(player).betAmount / 2;

		UtilPlayer.message(player, F.endPush(Gambler(player).getCurrency(), Data(player).betAmount / 2, Bank(player).Balance));
	}
	
	
	/**
	 * Surrender refunds half the bet, e.g. 5 of 10, counts a game lost and puts the player in
	 * bustPlayers so settlement skips them. nextPlayer after 100 ticks ends currentPlayer's turn,
	 * not the given player's.
	 */
	public void playerSurrender(Player player)
	{
		Condition(player).betConfirmed = false;
		Condition(player).isPlayingMulti = false;
		Condition(player).hasChoice = false;
		
		bustPlayers.add(player);
		
		Stat(player).gamesLost++;
		Bank(player).Balance += (Data(player).betAmount/2);
		
		UtilPlayer.message(player, C.cGold + "Blackjack" + C.Bold + " → " + C.cBlue + C.Bold + "SURRENDER! " + C.cGray + "You have forfeited half your wager.");
		UtilPlayer.message(player, F.endSurrender(Gambler(player).getCurrency(), Data(player).betAmount, Bank(player).Balance));
		
		for (Player other : players)
		{
			UtilPlayer.message(other, "");
			UtilPlayer.message(other, F.base("Blackjack", C.cYellow + player.getName() + "has surrendered, he is now out the game."));
			UtilPlayer.message(other, F.base("Blackjack", "Next player getting round in 5 seconds..."));
		}
		
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable()
		{
			public void run()
			{
				nextPlayer();
			}
		}, 5*20L);
	}
	

	//ACCESS DATA
	private MultiPlayer Data(Player player)
	{
		// Per-game hand and bet state, created in the constructor for each player.
		return Gambler(player).multiPlayer;
	}

	
	public Gambler Gambler(Player player)
	{
		// Each accessor looks the player up again through the plugin's clients; Condition, Stat
		// and Bank all reach through this Gambler.
		return Plugin.GetClients().Get(player).Gambler();
	}


	public Condition Condition(Player player)
	{
		return Plugin.GetClients().Get(player).Gambler().Condition();
	}


	private Stat Stat(Player player)
	{
		return Plugin.GetClients().Get(player).Gambler().Stat();
	}


	public Bank Bank(Player player)
	{
		return Plugin.GetClients().Get(player).Gambler().Bank();
	}
}
