/*
 * Plugin module named "Blackjack" that keeps the LoginManager it is given and registers the stat,
 * nation bank, currency, account and rules commands, which reach player data through GetClients().
 */
package blackjack;

import blackjack.account.command.AccountCommand;
import blackjack.bank.command.CurrencyCommand;
import blackjack.bank.command.NationBankCommand;
import blackjack.command.RulesCommand;
import blackjack.game.stat.command.StatCommand;

import core.Core;
import core.account.LoginManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Blackjack extends Core
{
    private LoginManager loginManager;

    public Blackjack(JavaPlugin plugin, LoginManager loginManager)
    {
        super("Blackjack", plugin);

        this.loginManager = loginManager;
    }

    @Override
    public void addCommands()
    {
        addCommand(new StatCommand(this));
        addCommand(new NationBankCommand(this));
        addCommand(new CurrencyCommand(this));
        addCommand(new AccountCommand(this));
        addCommand(new RulesCommand(this));
    }

    /**
     * Commands call this to look up a player's client record, and from that record they reach the
     * player's Gambler.
     */
    public LoginManager GetClients() { return loginManager; }
}
