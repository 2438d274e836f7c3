/*
 * Plugin module named "Lend Manager" that keeps the LoginManager it is given, registers
 * LendManagerCommand, and hands the LoginManager out through GetClients().
 */
package blackjack.bank.lend;

import blackjack.bank.lend.command.LendManagerCommand;

import core.Core;
import core.account.LoginManager;

import org.bukkit.plugin.java.JavaPlugin;

public class LendManager extends Core
{
    private LoginManager loginManager;

    public LendManager(JavaPlugin plugin, LoginManager loginManager)
    {
        super("Lend Manager", plugin);

        this.loginManager = loginManager;
    }

    @Override
    public void addCommands()
    {
        addCommand(new LendManagerCommand(this));
    }

    public LoginManager GetClients() { return loginManager; }
}
