// Stand-in for the Bukkit API (no registry serves it): only the members this plugin calls.
package org.bukkit.entity;

import org.bukkit.GameMode;

public interface HumanEntity extends Entity {

    GameMode getGameMode();
}
