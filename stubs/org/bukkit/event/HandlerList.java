// Stand-in for the Bukkit API (no registry serves it). Each event type declares one; the host's
// PluginManager finds handlers by reflection, so it holds nothing here.
package org.bukkit.event;

public class HandlerList {
}
