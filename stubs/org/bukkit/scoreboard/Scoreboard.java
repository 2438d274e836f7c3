// Stand-in for the Bukkit API (no registry serves it): a class here, an interface in the real API.
// getSidebar is the host's: it draws the sidebar as a client would.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final List<Objective> objectives = new ArrayList<>();

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team();
        teams.put(name, team);
        return team;
    }

    /**
     * A name already in use is accepted here; Bukkit throws IllegalArgumentException.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective(name);
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives) {
            if (objective.getDisplaySlot() == slot) {
                return objective;
            }
        }
        return null;
    }

    public void resetScores(String entry) {
        for (Objective objective : objectives) {
            objective.scores.remove(entry);
        }
    }

    /**
     * The sidebar as a client draws it: the title, then each entry with a score set, highest score
     * first, each followed by the suffix of the team that holds it. Empty without a sidebar.
     */
    public List<String> getSidebar() {
        List<String> lines = new ArrayList<>();
        Objective sidebar = getObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            return lines;
        }
        lines.add(sidebar.getDisplayName());
        List<Map.Entry<String, Score>> set = new ArrayList<>();
        for (Map.Entry<String, Score> score : sidebar.scores.entrySet()) {
            if (score.getValue().set) {
                set.add(score);
            }
        }
        set.sort((a, b) -> Integer.compare(b.getValue().score, a.getValue().score));
        for (Map.Entry<String, Score> score : set) {
            String line = score.getKey();
            for (Team team : teams.values()) {
                if (team.entries.contains(line)) {
                    line += team.getSuffix();
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
