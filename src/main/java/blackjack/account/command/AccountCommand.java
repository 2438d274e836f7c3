/*
 * Admin command /account (alias acc) that changes another online player's bank balance. It needs
 * the blackjack.account permission and expects exactly three arguments: player name, operation and
 * amount. The operation word becomes a Bank.Type, which Bank.setBalance applies to the target's
 * Gambler. Any other argument count, an unknown operation, a player who is not online or an amount
 * that can't be parsed ends in the usage line.
 */
package blackjack.account.command;

import blackjack.Blackjack;
import blackjack.bank.Bank;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AccountCommand extends CommandBase<Blackjack>
{
    public AccountCommand(Blackjack plugin)
    {
        super(plugin, Rank.ALL, "account", "acc");
    }

    @Override
    public void Execute(Player caller, String[] args)
    {
        if (caller.hasPermission("blackjack.account"))
        {
            // A null argument array prints the command list; an empty array has length 0 and gets
            // the usage line below.
            if (args == null)
            {
                UtilPlayer.message(caller, F.base("Properties", "Listing commands;"));
                UtilPlayer.message(caller, C.cYellow + "/acc <player> add <amount>" + C.cGray + " Add to player's balance");
                UtilPlayer.message(caller, C.cYellow + "/acc <player> deduct <amount>" + C.cGray + " Deduct from player's balance");
                UtilPlayer.message(caller, C.cYellow + "/acc <player> set <amount>" + C.cGray + " Set player's balance");
            }
            else if (args.length == 3)
            {
                // Only online players are found; a null result sends the usage line.
                Player targetPlayer = Bukkit.getPlayerExact(args[0]);

                try
                {
                    // Because only these three words pass, in any letter case, toUpperCase
                    // followed by valueOf below always yields ADD, DEDUCT or SET.
                    if (targetPlayer != null && args[1] != null && args[2] != null && (args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("deduct") || args[1].equalsIgnoreCase("set")))
                    {
                        // The amount is parsed before setBalance runs, so a non-numeric amount
                        // throws before the balance changes. "/acc <name> add 2.5" raises the
                        // balance by 2.5, and since no sign check is made, "add -5" lowers it.
                        Plugin.GetClients().Get(targetPlayer).Gambler().Bank().setBalance(Double.parseDouble(args[2]), Bank.Type.valueOf(args[1].toUpperCase()));

                        UtilPlayer.message(caller, F.accountProperties("SEND", caller, targetPlayer, Double.parseDouble(args[2]), Bank.Type.valueOf(args[1].toUpperCase())));
                        UtilPlayer.message(caller, F.accountProperties("RECEIVE", caller, targetPlayer, Double.parseDouble(args[2]), Bank.Type.valueOf(args[1].toUpperCase())));
                    }
                    else
                    {
                        UtilPlayer.message(caller, C.cGold + "Properties" + C.Bold + " → " + C.cGray + "Usage:" + C.cYellow + " /acc <player> add/deduct/set <amount>");
                    }
                }
                catch (Exception e)
                {
                    UtilPlayer.message(caller, C.cGold + "Properties" + C.Bold + " → " + C.cGray + "Usage:" + C.cYellow + " /acc <player> add/deduct/set <amount>");
                }
            }
            else
            {
                UtilPlayer.message(caller, C.cGold + "Properties" + C.Bold + " → " + C.cGray + "Usage:" + C.cYellow + " /acc <player> add/deduct/set <amount>");
            }
        }
        else
        {
            UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
        }
    }
}
