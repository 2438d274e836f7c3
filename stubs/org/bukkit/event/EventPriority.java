// Stand-in for the Bukkit API (no registry serves it). Handlers run in this order, LOWEST first.
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    LOW,
    /**
     * Bukkit also has HIGH, HIGHEST and MONITOR, run after NORMAL.
     */
    NORMAL
}
