// Stand-in for the Bukkit API (no registry serves it): a class here, an interface in the real API.
package org.bukkit.scoreboard;

public class ScoreboardManager {

    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }
}
