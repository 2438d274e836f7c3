/*
 * Handles the /lend command, which lets a holder of the blackjack.lend permission inspect or clear
 * another online player's lend. Execute checks the permission first. It does nothing while the
 * caller is in a single or multi game. It then dispatches on the arguments: a null array prints
 * the usage list, "monitor <player>" shows the target's lend state and bank balance, and "remove
 * <player>" resets an active lend. All lend and bank state is read from and written to the
 * target's Gambler, reached through the plugin's client list.
 */
package blackjack.bank.lend.command;

import blackjack.account.Gambler;
import blackjack.bank.lend.LendManager;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.bukkit.entity.Player;

public class LendManagerCommand extends CommandBase<LendManager>
{
    public LendManagerCommand(LendManager plugin)
    {
        super(plugin, Rank.ALL, "lend");
    }

    @Override
    public void Execute(Player caller, String[] args)
    {
        // The permission check runs before the game-state check, so a caller without the node is
        // told so even in the middle of a game.
        if (!caller.hasPermission("blackjack.lend"))
        {
            UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
            return;
        }
        // While either game flag is set the whole body is skipped and the caller gets no reply.
        if (!Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying && !Plugin.GetClients().Get(caller).Gambler().Condition().isPlayingMulti)
        {
            // Null Check
            if (args == null)
            {
                UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
                UtilPlayer.message(caller, F.base("Lend", "Listing commands:"));
                UtilPlayer.message(caller, C.cYellow + "/lend monitor <player>" + C.cGray + " Monitor someones lend for info.");
                UtilPlayer.message(caller, C.cYellow + "/lend remove <player>" + C.cGray + " Remove a lend from a player.");
                UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
                return;
            }
            // Only exactly two arguments with "monitor" first reach this branch; an unknown name
            // makes searchExact return null, which shows the usage list rather than an error.
            if (args.length == 2 && args[0].equalsIgnoreCase("monitor"))
            {
                Player player = UtilPlayer.searchExact(args[1]);
                if (player == null)
                {
                    UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
                    UtilPlayer.message(caller, F.base("Lend", "Listing commands:"));
                    UtilPlayer.message(caller, C.cYellow + "/lend monitor <player>" + C.cGray + " Monitor someones lend for info.");
                    UtilPlayer.message(caller, C.cYellow + "/lend remove <player>" + C.cGray + " Remove a lend from a player.");
                    UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
                }
                else
                {
                    // Any NullPointerException from the client lookup or from the Gambler's lend
                    // and bank parts is reported as the player being offline, possibly after the
                    // opening separator has already been sent.
                    try
                    {
                        UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
                        Gambler g = Plugin.GetClients().Get(player).Gambler();
                        // Scale 2 with HALF_EVEN rounds ties to the even digit, so an amount of
                        // 0.125 shows as 0.12 and 2.5 shows as 2.50.
                        BigDecimal Amount = new BigDecimal(g.Lend().lendAmount).setScale(2, RoundingMode.HALF_EVEN);
                        UtilPlayer.message(caller, C.cGold + player.getName() + "'s Lend " + C.Bold + "" + "\u2192");
                        UtilPlayer.message(caller, C.cYellow + "Lend Active: " + C.cWhite + g.Lend().lendActive());
                        UtilPlayer.message(caller, C.cYellow + "Lend Amount: " + C.cWhite + g.getCurrency() + Amount);
                        UtilPlayer.message(caller, C.cYellow + "Date: " + C.cWhite + g.Lend().lendDate() + C.cGray + ", " + C.cYellow + "Billing Date: " + C.cWhite + g.Lend().lendExpire());
                        BigDecimal Balance = new BigDecimal(g.Bank().Balance).setScale(2, RoundingMode.HALF_EVEN);
                        UtilPlayer.message(caller, C.cYellow + "Balance: " + C.cWhite + g.getCurrency() + Balance);
                        UtilPlayer.message(caller, C.cDGray + C.BoldStrike + "=============================================");
                    }
                    catch (NullPointerException e)
                    {
                        UtilPlayer.message(caller, C.cGold + F.base("Player Search", C.cRed + "Player: " + args[1] + " is not online."));
                    }
                }
                return;
            }
            else if (args.length == 2)
            {
                // Two arguments whose first is neither "monitor" nor "remove" reach the return
                // below with no message; with zero or one non-null argument no branch matches and
                // nothing is sent.
                if (args[0].equalsIgnoreCase("remove"))
                {
                    Player player = UtilPlayer.searchExact(args[1]);
                    if (player == null)
                    {
                        UtilPlayer.message(caller, C.cGold + F.base("Lend", C.cRed + "Please use the following arguments: Player"));
                    }
                    else
                    {
                        try
                        {
                            Gambler g = Plugin.GetClients().Get(player).Gambler();
                            // Only an active lend is cleared; an inactive one is left as is and
                            // reported.
                            if (g.Lend().lendActive)
                            {
                                // All four fields are reset together so the record reads as an
                                // empty lend: inactive, no expiry, no creation time and a zero
                                // amount.
                                g.Lend().setActive(false);
                                g.Lend().setExpire(0);
                                g.Lend().setCreated(0);
                                g.Lend().setLendAmount(0);
                                UtilPlayer.message(caller, C.cGold + F.base("Lend", "Successully removed lend from player: " + C.cYellow + player.getName()));
                            }
                            else
                            {
                                UtilPlayer.message(caller, C.cGold + F.base("Lend", "This player does not have an active lend. "));
                            }
                        }
                        catch (NullPointerException e)
                        {
                            UtilPlayer.message(caller, C.cGold + F.base("Player Search", C.cRed + "Player: " + args[1] + " is not online."));
                        }
                    }
                }
                return;
            }
            else if (args.length > 2)
            {
                // More than two arguments is the only case that gets an explicit argument error.
                UtilPlayer.message(caller, C.cGold + F.base("Lend", C.cRed + "Please use the correct arguments"));
                return;
            }
        }
    }
}
