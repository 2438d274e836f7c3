/*
 * Caches one data object per player name, created on the first Get for that name through the
 * subclass's add method.
 */
package core;

import core.hash.GameHash;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CoreClient<DataType> extends Core {
    
    private static final Object lock = new Object();
    private GameHash<String, DataType> data;

    public CoreClient(String name, JavaPlugin plugin) {
        super(name, plugin);
        this.data = new GameHash<String, DataType>();
    }

    public DataType Get(String name) {

        // The lock is static, so lookups across every CoreClient instance are serialized, and add
        // runs at most once per name per instance.
        synchronized (lock) {
            if (!data.containsKey(name)) {
                data.put(name, add(name));
            }

            return data.get(name);
        }

    }

    public DataType Get(Player player) {
        return Get(player.getName());
    }

    protected abstract DataType add(String name);
    
}
