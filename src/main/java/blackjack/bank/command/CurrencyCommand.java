/*
 * Player command /currency that changes which currency symbol the caller's Gambler shows. It needs
 * the blackjack.player permission and is ignored while the gambler's Condition reports a game in
 * progress. Otherwise the first argument, in any letter case, picks EUR, USD or GBP, and the
 * matching symbol is echoed back.
 */
package blackjack.bank.command;

import blackjack.Blackjack;
import blackjack.account.Gambler;

import core.command.CommandBase;
import core.common.util.C;
import core.common.util.F;
import core.common.util.Rank;
import core.common.util.UtilPlayer;

import org.bukkit.entity.Player;

public class CurrencyCommand extends CommandBase<Blackjack>
{
    public CurrencyCommand(Blackjack plugin)
    {
        super(plugin, Rank.ALL, "currency");
    }

    @Override
    public void Execute(Player caller, String[] args)
    {
        if (caller.hasPermission("blackjack.player"))
        {
            // A currency change is refused while a game is in progress, and no message is sent
            // when isPlaying is true.
            if (!Plugin.GetClients().Get(caller).Gambler().Condition().isPlaying)
            {
                // A null argument array lists the choices. Only args[0] is read, so extra words
                // are ignored.
                if (args == null)
                {
                    UtilPlayer.message(caller, C.cGold + F.base("Currency", "Please choose between: EUR, USD, GBP"));
                    UtilPlayer.message(caller, C.cYellow + "/currency [USD, EUR, GBP]" + C.cGray + " Sets given valuta as your currency");
                }
                else
                {
                    if (args[0].equalsIgnoreCase("EUR"))
                    {
                        // The field is written directly rather than through setCurrency, so the
                        // argument here is the currency code, not the symbol.
                        Plugin.GetClients().Get(caller).Gambler().currency = Gambler.Currency.EUR;
                        UtilPlayer.message(caller, F.base("Currency", "Currency has been set to: " + C.cYellow + "€"));
                    }
                    else if (args[0].equalsIgnoreCase("USD"))
                    {
                        Plugin.GetClients().Get(caller).Gambler().currency = Gambler.Currency.USD;
                        UtilPlayer.message(caller, F.base("Currency", "Currency has been set to: " + C.cYellow + "$"));
                    }
                    else if (args[0].equalsIgnoreCase("GBP"))
                    {
                        Plugin.GetClients().Get(caller).Gambler().currency = Gambler.Currency.GBP;
                        UtilPlayer.message(caller, F.base("Currency", "Currency has been set to: " + C.cYellow + "£"));
                    }
                    else
                    {
                        // Unknown codes keep the current currency and repeat the usage line.
                        UtilPlayer.message(caller, F.base("Currency", "Invalid currency: " + args[0]));
                        UtilPlayer.message(caller, C.cYellow + "/currency [USD, EUR, GBP]" + C.cGray + " Sets given valuta as your currency");
                    }
                }
            }
        }
        else
        {
            UtilPlayer.message(caller, F.base("Permission", "You do not have permission to execute this."));
        }
    }
}
