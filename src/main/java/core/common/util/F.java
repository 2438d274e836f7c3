/*
 * Builds colored chat messages: account change notices and end-of-round blackjack balance
 * breakdowns. Each breakdown works back from the new balance to show the old balance plus what was
 * paid out. Every amount becomes a BigDecimal rounded half-even to two places, and every message
 * goes through base.
 */
package core.common.util;

import blackjack.bank.Bank;

import java.math.BigDecimal;

import org.bukkit.entity.Player;

public class F 
{		
	/**
	 * Picks the message from accountType and type. SEND is the line for the caller about the
	 * target player, and RECEIVE is the line for the target. SET ignores type, and ADD or DEDUCT
	 * with any other type breaks out of the switch and returns an empty string.
	 */
	public static String accountProperties(String type, Player caller, Player player, double amount, Bank.Type accountType)
	{
		// Rounds half-even to cents, so 0.125, which a double holds exactly, prints as 0.12 rather
		// than 0.13.
		BigDecimal Amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		switch (accountType)
		{
			case ADD:
				if (type.equalsIgnoreCase("SEND"))
				{
					return base("Properties", C.cYellow + player.getName() + C.cGray + " received " + C.cYellow + "$" + Amount + C.cGray + " from " + C.cYellow + caller.getName());
				}	
				else if (type.equalsIgnoreCase("RECEIVE"))
				{
					return base("Properties", "You received " + C.cYellow + "$" + Amount + C.cGray + " from " + C.cYellow + caller.getName()); 
				}												
				break;
			case DEDUCT:
				if (type.equalsIgnoreCase("SEND"))
				{
					return base("Properties", C.cYellow + "$" + Amount + C.cGray + " was deducted from " + C.cYellow + player.getName() + C.cGray + " by " + C.cYellow + caller.getName());
				}
				else if (type.equalsIgnoreCase("RECEIVE"))
				{
					return base("Properties", C.cYellow + "$" + Amount + C.cGray + " was deducted from your balance by " + C.cYellow + caller.getName()); 
				}					
				break;
			case SET:
				return base("Properties", C.cYellow + player.getName() +  C.cGray + " his/her balance has been set to " + C.cYellow + "$" + Amount);
		}
		return "";
	}
	
	/**
	 * Payout for a natural is the stake doubled plus a 1.5x bonus. With bet 10 and new balance
	 * 135, the old balance is 135 - 20 - 15 = 100, and the line reads 100.00 + 20.00 + 15.00 =
	 * 135.00.
	 */
	public static String endBlackjack(String currency, double betAmount, double balanceNew)
	{
		double betExtra = betAmount * 1.5;
		double balanceOld = (balanceNew - (betAmount*2)) - betExtra;
		return base("Blackjack", "Balance = " + C.cGreen + currency + new BigDecimal(balanceOld).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " + " + C.cGreen + currency + new BigDecimal(betAmount*2).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cYellow +" + " + C.cGold + currency + new BigDecimal(betExtra).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " = " + currency + new BigDecimal(balanceNew).setScale(2, BigDecimal.ROUND_HALF_EVEN));
	}
	
	public static String endWon(String currency, double betAmount, double balanceNew)
	{
		// balanceNew must already include the doubled stake; bet 10 and new balance 120 show
		// 100.00 + 20.00 = 120.00.
		double balanceOld = balanceNew - (betAmount*2);
		return base("Blackjack", "Balance = " + C.cGreen + currency + new BigDecimal(balanceOld).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " + " + C.cGreen + currency + new BigDecimal(betAmount*2).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " = " + C.cYellow + currency + new BigDecimal(balanceNew).setScale(2, BigDecimal.ROUND_HALF_EVEN));
	}
	
	public static String endPush(String currency, double betAmount, double balanceNew)
	{
		// A push returns only the stake, so a single bet is subtracted.
		double balanceOld = balanceNew - betAmount;
		return base("Blackjack", "Balance = " + C.cGreen + currency + new BigDecimal(balanceOld).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " + " + C.cGreen + currency + new BigDecimal(betAmount).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " = " + C.cYellow + currency + new BigDecimal(balanceNew).setScale(2, BigDecimal.ROUND_HALF_EVEN));
	}
	
	public static String endLost(String currency, double balanceNew)
	{
		return base("Blackjack", "Your Balance: " + C.cYellow + currency + new BigDecimal(balanceNew).setScale(2, BigDecimal.ROUND_HALF_EVEN));
	}
	
	public static String endSurrender(String currency, double betAmount, double balanceNew)
	{
		// Surrender gives back half the bet: bet 10 and new balance 55 show 50.00 + 5.00 = 55.00.
		double balanceOld = balanceNew - (betAmount/2);
		return base("Blackjack", "Balance = " + C.cGreen + currency + new BigDecimal(balanceOld).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " + " + C.cGreen + currency + new BigDecimal(betAmount/2).setScale(2, BigDecimal.ROUND_HALF_EVEN) + C.cWhite + " = " + C.cYellow + currency + new BigDecimal(balanceNew).setScale(2, BigDecimal.ROUND_HALF_EVEN));
	}
	
	/**
	 * Shared prefix for every message here: gold module name, bold arrow, then text that starts
	 * gray.
	 */
	public static String base(String module, String text)
	{
		return C.cGold + module + C.Bold + " \u2192 " + C.cGray + text;
	}
}
