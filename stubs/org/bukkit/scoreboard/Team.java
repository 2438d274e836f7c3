// Stand-in for the Bukkit API (no registry serves it): a class here, an interface in the real API.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

    final Set<String> entries = new HashSet<>();
    private String suffix = "";

    /**
     * Unlike Bukkit, the entry stays in any other team too.
     */
    public void addEntry(String entry) {
        entries.add(entry);
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
