/*
 * Implements the stats command: after a permission check, it looks up the caller's Gambler and
 * sends one chat line per figure, from wins and losses through balance, earnings, blackjack hits
 * and bank number.
 */
package blackjack.game.stat.command;

import blackjack.Blackjack;
import blackjack.account.Gambler;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.bukkit.entity.Player;

public class StatCommand extends CommandBase<Blackjack> {

    public StatCommand(Blackjack plugin) {
        super(plugin, Rank.ALL, "stats");
    }

    @Override
    public void Execute(Player caller, String[] args) {
        // Besides the rank passed to CommandBase, the caller needs the blackjack.player
        // permission.
        if (!caller.hasPermission("blackjack.player")) {
            UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
            return;
        }
        
        Gambler gambler = Plugin.GetClients().Get(caller).Gambler();
        
        // Money is fixed to two decimals, e.g. a balance of 12.5 prints as 12.50, and exact halves
        // round to the even digit.
        BigDecimal Balance = new BigDecimal(gambler.Bank().Balance).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal Earned = new BigDecimal(gambler.Stat().moneyEarned).setScale(2, RoundingMode.HALF_EVEN);
        
        UtilPlayer.message(caller, C.cGold + "Stats of " + caller.getName() + C.Bold + " \u2192");
        UtilPlayer.message(caller, C.cYellow + "Games Won: " + C.cWhite + gambler.Stat().gamesWon);
        UtilPlayer.message(caller, C.cYellow + "Games Lost: " + C.cWhite + gambler.Stat().gamesLost);
        // Printed without formatting, so 1 win and 3 losses shows 0.3333333333333333.
        UtilPlayer.message(caller, C.cYellow + "W/L Ratio: " + C.cWhite + gambler.Stat().Ratio());
        UtilPlayer.message(caller, C.cYellow + "Balance: " + C.cWhite + gambler.getCurrency() + Balance);
        UtilPlayer.message(caller, C.cYellow + "Times Played: " + C.cWhite + gambler.Stat().timesPlayed);
        UtilPlayer.message(caller, C.cYellow + "Money Earned: " + C.cWhite + gambler.getCurrency() + Earned);
        UtilPlayer.message(caller, C.cYellow + "Blackjack Hits: " + C.cWhite + gambler.Stat().blackjackHits);
        UtilPlayer.message(caller, C.cYellow + "Bank Number: " + C.cWhite + gambler.Bank().bankNumber);
    }

}
