package core.update;

import core.update.event.UpdateEvent;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Scheduled every tick; fires an UpdateEvent of type TICK on each run and of type SEC on every
 * 20th.
 */
public class Updater implements Runnable {

    private JavaPlugin plugin;
    private int ticks;

    public Updater(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // TICK fires before SEC, so on every 20th run TICK handlers see the tick first.
        plugin.getServer().getPluginManager().callEvent(new UpdateEvent(UpdateType.TICK));

        // Pre-increment, so the first SEC comes on the 20th run, not the first.
        if (++ticks % 20 == 0) {
            plugin.getServer().getPluginManager().callEvent(new UpdateEvent(UpdateType.SEC));
        }
    }

}
