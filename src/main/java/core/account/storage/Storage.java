/*
 * Loads and saves each player's account, stats, bank and lend state as a YAML file named by the
 * player's UUID in a players folder under the plugin's data folder. On join, it either writes a
 * default file for a first-time player or reads every stored value into the Gambler that
 * LoginManager created at login, then passes the configuration to Gambler.setFile. The quit
 * handler and savePlayer write the in-memory values back only when Gambler.file() is set, which
 * happens at the end of a successful join load. The accessor methods at the bottom reach that
 * Gambler through LoginManager.
 */
package core.account.storage;

import blackjack.account.Gambler;
import blackjack.bank.Bank;
import blackjack.bank.lend.Lend;
import blackjack.game.stat.Stat;

import core.account.LoginManager;
import core.common.util.C;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Storage implements Listener {
    
    private JavaPlugin plugin;
    private LoginManager loginManager;
    
    /**
     * Shared by all handlers and reassigned on each call, so it holds only the most recently
     * loaded file.
     */
    FileConfiguration config;
    private File player;
    private FileConfiguration fileConfig;

    public Storage(JavaPlugin plugin, LoginManager loginManager) {
        this.plugin = plugin;
        this.loginManager = loginManager;
    }
    
    @SuppressWarnings("deprecation")
    @EventHandler
    public void PlayerJoin(PlayerJoinEvent event) {

        Player player = event.getPlayer();

        try{
            // Files are keyed by UUID rather than name, so a renamed player keeps the same file;
            // PlayerQuit and savePlayer build the same path.
            File playerFile = new File(plugin.getDataFolder() + File.separator + "players" + File.separator + event.getPlayer().getUniqueId().toString() + ".yml");
            // For a missing file, Bukkit's loader yields an empty configuration, which the
            // new-player branch then fills.
            config = YamlConfiguration.loadConfiguration(playerFile);

            if (!playerFile.exists()) {
                playerFile.createNewFile();
                // Runs before bank.accountNumber is written below, so the file stores the number
                // the Bank holds after create().
                loginManager.Get(event.getPlayer()).Gambler().Bank().create();
                config.set("account.name", event.getPlayer().getName());
                config.set("account.uuid", event.getPlayer().getUniqueId().toString());
                // This string is passed to Gambler.Currency.valueOf on a later join, so it must
                // match a constant name exactly; an unknown name throws there and is not caught.
                config.set("account.currency", "USD");
                config.set("account.join_time", System.currentTimeMillis());
                // "-" marks that the player has not quit yet; PlayerQuit overwrites it with a
                // millisecond timestamp.
                config.set("account.quit_time", "-");
                config.set("stats.gamesWon", 0);
                config.set("stats.gamesLost", 0);
                config.set("stats.gamesPlayed", 0);
                config.set("stats.blackjackHits", 0);
                config.set("bank.accountBalance", 0);
                config.set("bank.accountNumber", loginManager.Get(event.getPlayer()).Gambler().Bank().bankNumber);
                config.set("lend.isActive", false);
                config.set("lend.debtAmount", 0);
                // "-" fails Long.valueOf on the next join, and the inner catch there turns it into
                // 0.
                config.set("lend.createdOn", "-");
                config.set("lend.dueTo", "-");
                config.save(playerFile);

                // Setting the file last is what enables saving on quit; if anything above throws,
                // this player is not saved for the session.
                loginManager.Get(event.getPlayer()).Gambler().setFile(config);
                
                Bukkit.getServer().getConsoleSender().sendMessage(C.cYellow + "loaded player: " + event.getPlayer().getName());
                
            } else {

                // Only the join time is changed before the rest is read, and it reaches disk with
                // the save below.
                config.set("account.join_time", System.currentTimeMillis());
                
                // Numbers are read as strings and parsed. A missing key makes parseInt throw, and
                // only IOException is caught, so a damaged file aborts the whole load and is not
                // saved over on quit.
                Stat(player).gamesWon = Integer.parseInt(config.getString("stats.gamesWon"));
                Stat(player).gamesLost = Integer.parseInt(config.getString("stats.gamesLost"));
                Stat(player).timesPlayed = Integer.parseInt(config.getString("stats.gamesPlayed"));
                Stat(player).blackjackHits = Integer.parseInt(config.getString("stats.blackjackHits"));
                
                Bank(player).setBalance(Double.parseDouble(config.getString("bank.accountBalance")), Bank.Type.SET);
                Bank(player).setBankNumber(config.getString("bank.accountNumber"));
                
                Gambler(player).currency = Gambler.Currency.valueOf(config.getString("account.currency"));
                
                Lend(player).setActive(Boolean.parseBoolean(config.getString("lend.isActive")));
                Lend(player).setLendAmount(Double.parseDouble(config.getString("lend.debtAmount")));
                
                // "-" is stored when no lend exists, which fails to parse
                try {
                    Lend(player).setCreated(Long.valueOf(config.getString("lend.createdOn")));
                    Lend(player).setExpire(Long.valueOf(config.getString("lend.dueTo")));
                } catch (Exception e) {
                    // Both timestamps fall back to 0, so after the next save the file holds 0
                    // instead of "-".
                    Lend(player).setCreated(0L);
                    Lend(player).setExpire(0L);
                }
                
                
                config.save(playerFile);
             
                Gambler(player).setFile(config);
                
                Bukkit.getServer().getConsoleSender().sendMessage(C.cGreen + "loaded player: " + event.getPlayer().getName());
                
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Writes the in-memory state back to disk. If no LoginClient exists for the player, the
     * lookups below throw before anything is saved. A file that did not load is left as it is.
     */
    @EventHandler
    public void PlayerQuit(PlayerQuitEvent event) {

        Player player = event.getPlayer();

        if (Gambler(player).file() == null) {
            return;
        }

        try{
            File playerFile = new File(plugin.getDataFolder() + File.separator + "players" + File.separator + event.getPlayer().getUniqueId().toString() + ".yml");
            // The file is reloaded rather than reusing the join configuration, so keys not set
            // below, such as account.name, account.uuid, account.join_time and bank.accountNumber,
            // keep their stored values.
            config = YamlConfiguration.loadConfiguration(playerFile);

            config.set("account.quit_time", System.currentTimeMillis());
            config.set("account.currency", Gambler(player).currency.name());
            config.set("stats.gamesWon", Stat(player).gamesWon);
            config.set("stats.gamesLost", Stat(player).gamesLost);
            // Each in-memory field goes back to the key it was read from on join; timesPlayed is
            // stored as stats.gamesPlayed.
            config.set("stats.gamesPlayed", Stat(player).timesPlayed);
            config.set("stats.blackjackHits", Stat(player).blackjackHits);
            config.set("bank.accountBalance", Bank(player).Balance);
            config.set("lend.isActive", Lend(player).lendActive);
            config.set("lend.debtAmount", Lend(player).lendAmount);
            config.set("lend.createdOn", Lend(player).lendDate);
            config.set("lend.dueTo", Lend(player).lendExpire);
            config.save(playerFile);
            
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Performs the same write as PlayerQuit for any player whose file was loaded, using the data
     * folder of the plugin passed in rather than the stored one.
     */
    public void savePlayer(JavaPlugin plugin, Player player) {
        
        if (Gambler(player).file() == null) {
            return;
        }

        try {
            File playerFile = new File(plugin.getDataFolder() + File.separator + "players" + File.separator + player.getUniqueId().toString() + ".yml");
            config = YamlConfiguration.loadConfiguration(playerFile);
            
            config.set("account.quit_time", System.currentTimeMillis());
            config.set("account.currency", Gambler(player).currency.name());
            config.set("stats.gamesWon", Stat(player).gamesWon);
            config.set("stats.gamesLost", Stat(player).gamesLost);
            config.set("stats.gamesPlayed", Stat(player).timesPlayed);
            config.set("stats.blackjackHits", Stat(player).blackjackHits);
            config.set("bank.accountBalance", Bank(player).Balance);
            config.set("lend.isActive", Lend(player).lendActive);
            config.set("lend.debtAmount", Lend(player).lendAmount);
            config.set("lend.createdOn", Lend(player).lendDate);
            config.set("lend.dueTo", Lend(player).lendExpire);
            config.save(playerFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Each accessor repeats the LoginManager lookup by player name, so it sees whatever
     * LoginClient the latest login created.
     */
    public Gambler Gambler(Player player) {
        return loginManager.Get(player).Gambler();
    }
    
    public Stat Stat(Player player) {
        return loginManager.Get(player).Gambler().Stat();
    }
    
    public Bank Bank(Player player) {
        return loginManager.Get(player).Gambler().Bank();
    }
    
    public Lend Lend(Player player) {
        return loginManager.Get(player).Gambler().Lend();
    }
    
}
