// Stand-in for the Bukkit API (no registry serves it): a class here, an interface in the real API.
package org.bukkit.scoreboard;

public class Score {

    int score;
    boolean set;

    public void setScore(int score) {
        this.score = score;
        set = true;
    }
}
