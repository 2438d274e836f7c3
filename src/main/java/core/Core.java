/*
 * Base for plugin modules that are also event listeners: the constructor runs the enable hooks,
 * which call addCommands, and then registers the module with Bukkit's plugin manager; addCommand
 * hands commands to CommandCenter.
 */
package core;

import core.command.CommandCenter;
import core.command.ICommand;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class Core implements Listener {

    private String name;
    private JavaPlugin plugin;

    public Core(String name, JavaPlugin plugin) {
        this.name = name;
        this.plugin = plugin;
        // Runs inside the superclass constructor, so a subclass's addCommands override runs before
        // that subclass's own field initializers.
        onEnable();
        registerEvents(this);
    }

    public void addCommands() {
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    private void registerEvents(Listener listener) {
        plugin.getServer().getPluginManager().registerEvents(listener, plugin);
    }

    public final String getName() {
        return name;
    }

    private void enable() {
    }

    private void onEnable() {
        System.currentTimeMillis();
        enable();
        addCommands();
    }

    private void log(String message) {
        System.out.println(name + "-> " + message);
    }

    protected void addCommand(ICommand command) {
        CommandCenter.Instance.AddCommand(command);
    }

}
