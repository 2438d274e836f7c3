package core.hash;

import java.util.HashMap;

/**
 * The key-value store that the client caches keep their entries in.
 */
public class GameHash<K, V> {

    /**
     * Plain HashMap: unsynchronised, and null keys and values are allowed.
     */
    private final HashMap<K, V> map = new HashMap<K, V>();

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /**
     * Null for a missing key and for a key mapped to null; containsKey tells them apart.
     */
    public V get(K key) {
        return map.get(key);
    }

    /**
     * Returns the value the key held before, or null.
     */
    public V put(K key, V value) {
        return map.put(key, value);
    }

}
