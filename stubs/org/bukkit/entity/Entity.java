// Stand-in for the Bukkit API (no registry serves it): only the members this plugin calls.
package org.bukkit.entity;

public interface Entity {

    void remove();

    boolean eject();

    boolean leaveVehicle();
}
