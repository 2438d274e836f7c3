// Stand-in for the Bukkit API (no registry serves it): an item, of which the plugin only clears lists.
package org.bukkit.inventory;

public class ItemStack {
}
