/*
 * Prints a two-page summary of blackjack player actions to a caller holding the blackjack.player
 * permission. Execute stays silent while the caller's isPlaying flag is set. It shows page 1
 * through help for a null array or for any single argument other than "2", and prints page 2
 * itself only for exactly "2". Both pages repeat the same separator and title lines, so a header
 * change must be made in both places.
 */
package blackjack.command;

import blackjack.Blackjack;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import org.bukkit.entity.Player;

public class RulesCommand extends CommandBase<Blackjack>
{
    public RulesCommand(Blackjack plugin)
    {
        super(plugin, Rank.ALL, "rules");
    }

    @Override
    public void Execute(Player caller, String[] args)
    {
        if (!caller.hasPermission("blackjack.player"))
        {
            UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
            return;
        }
        // Only the isPlaying flag is checked here, not isPlayingMulti; a caller who is playing
        // gets no reply.
        if (Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying)
        {
            return;
        }
        // Null Check
        if (args == null)
        {
            // A non-null array with zero arguments or more than one passes every check below and
            // prints nothing.
            help(caller);
            return;
        }
        // Page argument
        if (args.length == 1)
        {
            // Get page
            if (!args[0].equals("2"))
            {
                // Any single argument other than exactly "2", such as "1", "3" or "x", lands on
                // page 1.
                help(caller);
                return;
            }
            // Rules Header
            UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
            // The run of leading spaces pads the title toward the middle of the chat line.
            UtilPlayer.message(caller, C.cGold + C.Bold + "                 BLACKJACK" + C.cYellow + C.Italics + ": The java version");
            UtilPlayer.message(caller, "");
            UtilPlayer.message(caller, C.cYellow + C.Bold + "Split" + C.cGray + ": If the player has a pair, or any two 10-point cards, then he may double his bet and separate his cards into two individual hands. The dealer will automatically give each card a second card. Then, the player may hit, stand, or double normally. However, when splitting aces, each ace gets only one card. Sometimes doubling after splitting is not allowed. If the player gets a ten and ace after splitting, then it counts as 21 points, not a blackjack. Usually the player may keep re-splitting up to a total of four hands. Sometimes re-splitting aces is not allowed.");
            UtilPlayer.message(caller, " ");
            // The footer hard-codes the total of 2 pages, so adding a page means updating this
            // line and the matching line in help.
            UtilPlayer.message(caller, C.cGreen + "Page:" + C.cWhite + C.Bold + " 2" + C.cGray + " of" + C.cWhite + C.Bold + " 2" + C.cGray + " (/rules n)");
            UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
        }
    }

    /**
     * Prints page 1, which serves both as the default and as the fallback for an unrecognized page
     * argument; it keeps no state.
     */
    private void help(Player caller)
    {
        // Rules Header
        UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
        UtilPlayer.message(caller, C.cGold + C.Bold + "                 BLACKJACK" + C.cYellow + C.Italics + ": The java version");
        UtilPlayer.message(caller, "");
        UtilPlayer.message(caller, C.cYellow + C.Bold + "Hit" + C.cGray + ": Player draws another card (and more if he wishes). If this card causes the player's total points to exceed 21 (known as \"breaking\" or \"busting\") " + "then he loses.");
        UtilPlayer.message(caller, " ");
        UtilPlayer.message(caller, C.cYellow + C.Bold + "Stand" + C.cGray + ": Player stands pat with his cards. If the dealer's total points exceed the player's total, the player loses, and vice versa.");
        UtilPlayer.message(caller, " ");
        UtilPlayer.message(caller, C.cYellow + C.Bold + "Double Down" + C.cGray + ": Player doubles his bet and gets one, and only one, more card.");
        UtilPlayer.message(caller, " ");
        UtilPlayer.message(caller, C.cYellow + C.Bold + "Surrender" + C.cGray + ": The player forfeits half his wager, keeping the other half, and does not play out his hand.");
        UtilPlayer.message(caller, " ");
        UtilPlayer.message(caller, C.cGreen + "Page:" + C.cWhite + C.Bold + " 1" + C.cGray + " of" + C.cWhite + C.Bold + " 2" + C.cGray + " (/rules n)");
        UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
    }
}
