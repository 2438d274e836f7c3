// Stand-in for the Minecraft server that hosts the plugin; it is not a Minecraft server. It loads
// the plugin that plugin.yml names, keeps the online players, fires their events, ticks the
// scheduler and draws sidebars. Its package ends in v1_8_R3, as a 1.8 server's does: the plugin
// reads the version from it.
package stub.v1_8_R3;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class StubServer implements Server {

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = message -> System.out.println(ChatColor.stripColor(message));
    private final File folder;

    /** The plugins' data goes under folder/plugins/. */
    public StubServer(File folder) {
        this.folder = folder;
    }

    /** Makes the class that plugin.yml names as main, hands it its data folder and enables it. */
    public JavaPlugin start() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        Object permissions = description.get("permissions");
        if (permissions instanceof Map) {
            for (Map.Entry<?, ?> permission : ((Map<?, ?>) permissions).entrySet()) {
                if (permission.getValue() instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) permission.getValue()).get("default"))) {
                    defaultPermissions.add(permission.getKey().toString());
                }
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(new File(folder, "plugins"), description.getString("name")));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** A login, then a join; a name already online gives the player who is there. */
    public Player join(String name) {
        Player player = getPlayerExact(name);
        if (player != null) {
            return player;
        }
        player = new Player(name, defaultPermissions);
        player.setOp(operators.contains(name.toLowerCase(Locale.ROOT)));
        // The login result is never read here; a real server turns the player away when the event
        // disallows it.
        pluginManager.callEvent(new PlayerLoginEvent(player));
        players.put(name.toLowerCase(Locale.ROOT), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
        return player;
    }

    public void quit(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            return;
        }
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + name + " left the game");
        pluginManager.callEvent(event);
        players.remove(name.toLowerCase(Locale.ROOT));
        broadcast(event.getQuitMessage());
    }

    /** The name holds every permission from now on, online or not. */
    public void op(String name) {
        operators.add(name.toLowerCase(Locale.ROOT));
        Player player = getPlayerExact(name);
        if (player != null) {
            player.setOp(true);
        }
    }

    /** A line the player types: a command when it starts with a slash, else chat for everyone. */
    public void type(Player player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            // Every command left uncancelled is unknown here; a real server dispatches it to
            // registered commands.
            if (!event.isCancelled()) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            }
        } else {
            // Fired on the caller's thread; a real server fires chat off the main thread and sends
            // the event's own message.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                broadcast("<" + player.getName() + "> " + text);
            }
        }
    }

    private void broadcast(String message) {
        if (message == null) {
            return;
        }
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Fixed here; a real server reads it from its settings.
     */
    @Override
    public int getMaxPlayers() {
        return 20;
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    /** The player's sidebar as a client draws it; empty for a name that is not online. */
    public List<String> board(String name) {
        Player player = getPlayerExact(name);
        return player == null ? new ArrayList<>() : player.getScoreboard().getSidebar();
    }
}
