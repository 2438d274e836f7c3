/*
 * Keeps one LoginClient per player name and rebuilds it on every login with a fresh Gambler and
 * the ALL rank.
 */
package core.account;

import blackjack.account.Gambler;

import core.Core;
import core.common.util.Rank;
import core.hash.GameHash;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LoginManager extends Core {
    
    private GameHash<String, LoginClient> _clientList
            = new GameHash<String, LoginClient>();

    public LoginManager(JavaPlugin plugin) {
        super("Client Manager", plugin);
    }

    /**
     * An older client under the same name is replaced and has Delete called, so anything still
     * holding it sees a null name and player.
     */
    private LoginClient Add(String name) {
        LoginClient newClient = new LoginClient(name);
        LoginClient oldClient = _clientList.put(name, newClient);

        if (oldClient != null) {
            oldClient.Delete();
        }

        return newClient;
    }

    public LoginClient Get(Player player) {
        return _clientList.get(player.getName());
    }

    /**
     * LOWEST priority runs this before other handlers of the login event, and the login event
     * precedes the join event where Storage fills the new Gambler from disk.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void Login(PlayerLoginEvent event) {
        Add(event.getPlayer().getName());
        LoginClient client = Get(event.getPlayer());
        Gambler gambler = new Gambler();

        client.SetPlayer(event.getPlayer());
        client.SetRank(Rank.ALL);
        client.SetGambler(gambler);
    }
    
}
