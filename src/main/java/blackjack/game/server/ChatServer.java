/*
 * Runs one multiplayer blackjack table: a map of seated players to their bets, a status and a
 * delayed start. addPlayer records the bet and announces it, then checkStatus starts a 10-second
 * countdown once two or three players are seated, or cancels a pending one when the table drops to
 * one or none. When the countdown fires, start moves the table in game and starts the MultiGame
 * built from the players. playerQuit announces the departure, clears the gambler's table flags and
 * rechecks status.
 */
package blackjack.game.server;

import blackjack.game.GameManager;
import blackjack.game.MultiGame;

import core.common.util.C;
import core.common.util.F;
import core.common.util.UtilPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatServer {
    
    public String name;

    private GameManager Plugin;

    /**
     * Player to bet amount; the join and leave messages treat three as the table's capacity.
     */
    public HashMap<Player, Double> players = new HashMap<Player, Double>();

    public ChatStatus status = ChatStatus.WAITING;

    /**
     * Cleared when the table falls below two players, so a countdown that still fires does nothing
     * in start().
     */
    private boolean confirmStart;

    /**
     * Scheduler task ids of pending countdowns, kept so checkStatus can cancel them.
     */
    private List<Integer> countdowns = new ArrayList<Integer>();

    public MultiGame multiGame;

    public enum ChatStatus {
        
        WAITING(ChatColor.GREEN, "Waiting"),
        STARTING(ChatColor.YELLOW, "Starting"),
        INGAME(ChatColor.RED, "In-Game"),
        END(ChatColor.BLUE, "Ending");

        ChatColor Color;
        String Name;

        ChatStatus(ChatColor color, String name) {
            Color = color;
            Name = name;
        }

        public String Get() {
            return Color + Name;
        }

    }

    public ChatServer(GameManager plugin, boolean isPrivate){
        // Named from the current server count, e.g. with two servers already in multiServers this
        // gives "BLJ-3".
        this.name = "BLJ-" + (plugin.multiServers.size() + 1);
        Plugin = plugin;
    }

    public ChatServer(GameManager plugin, String name, boolean isPrivate){
        this.name = name;
        Plugin = plugin;
    }

    public void checkStatus() {
        // Only reverts a table that is counting down; an in-game table left with one player is not
        // changed here.
        if (players.size() <= 1 && status == ChatStatus.STARTING) {
            status = ChatStatus.WAITING;
            confirmStart = false;

            for (int countdown : countdowns) {
                Bukkit.getServer().getScheduler().cancelTask(countdown);
            }
            countdowns.clear();

            for (Player player : players.keySet()) {
                UtilPlayer.message(player, F.base("Game", "Countdown canceled. Not enough players to start a game."));
            }

        } else if (players.size() == 2) {
            
            multiGame = new MultiGame(Plugin, this, this.players);
            
            confirmStart = true;
            status = ChatStatus.STARTING;

            for (Player player : players.keySet()) {
                UtilPlayer.message(player, F.base("Game", "Server has enough players to start, game starting in 10 seconds..."));
            }
            
            // 200 ticks is 10 seconds at 20 ticks per second. The task runs on the main thread, and
            // a cancelled countdown cancels it.
            countdowns.add(Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 200L));
        } else if (players.size() == 3) {
            
            // Reaching three during the two-player countdown replaces multiGame and schedules a
            // second timer without cancelling the first; start runs at the first timer, and the
            // second finds INGAME and returns.
            multiGame = new MultiGame(Plugin, this, this.players);
            
            confirmStart = true;
            status = ChatStatus.STARTING;

            for (Player player : players.keySet()) {
                UtilPlayer.message(player, F.base("Game", "Server is now full, game starting in 10 seconds..."));
            }
            
            countdowns.add(Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 200L));
        }

    }

    private void start() {
        if (confirmStart && status == ChatStatus.STARTING) {
            status = ChatStatus.INGAME;
            multiGame.startGame();
        }
    }

    private void playerJoin(Player player) {
        for (Player all : players.keySet()) {
            // Called after the put, so the count includes the newcomer: when the second player
            // joins, the message reads 2/3.
            UtilPlayer.message(all, F.base("Game", player.getName() + " has joined the table (" + C.cYellow + players.size() + "/3" + C.cGray + ")"));
        }
    }

    public void addPlayer(Player player, double betAmount) {
        players.put(player, betAmount);
        playerJoin(player);
        checkStatus();
    }

    public void playerQuit(Player player) {

        for (Player all : players.keySet()) {
            // The leaving player is still in the map here, so they get this message too, and the
            // count is size minus one.
            UtilPlayer.message(all, F.base("Game", player.getName() + " has left the table (" + C.cYellow + (players.size()-1) + "/3" + C.cGray + ")"));
        }

        UtilPlayer.message(player, F.base("Game", "You have left table-server: " + C.cYellow + name));

        players.remove(player);
        Plugin.GetClients().Get(player).Gambler().Condition().joinedServer = false;
        Plugin.GetClients().Get(player).Gambler().Condition().isPlayingMulti = false;
        Plugin.GetClients().Get(player).Gambler().Condition().isPlaying = false;

        // confirmStart is cleared before checkStatus, so an already scheduled start is ignored
        // even when status is not STARTING.
        if (players.size() < 2) {
            confirmStart = false;
            checkStatus();
        }

    }

    public void removePlayer(Player player) {
        // Unlike playerQuit, this sends no messages, leaves the gambler's Condition flags
        // untouched and does not recheck status.
        players.remove(player);
    }

}
