// Stand-in for the Bukkit API (no registry serves it): only the members this plugin calls.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
