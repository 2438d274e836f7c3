// Stand-in for the Bukkit API (no registry serves it): only the members this plugin calls. Values
// sit in nested maps and are reached by dotted paths such as "stats.gamesWon".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

    protected Map<String, Object> map = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private FileConfiguration defaults;

    public FileConfigurationOptions options() {
        return options;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // An empty path is accepted here, while Bukkit throws IllegalArgumentException for it.
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    /** The value at the path, else the defaults' value there, else null. */
    public Object get(String path) {
        // A path that leads to a section gives the raw nested Map here, where Bukkit gives a
        // ConfigurationSection.
        Object value = getOwn(path);
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value;
    }

    /** The value's text, so a number gives its digits; null where nothing is set. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        // A non-Boolean value that is set gives false here, where Bukkit falls back to the
        // defaults' Boolean.
        return value instanceof Boolean && (Boolean) value;
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            copyMissing(defaults.map, "");
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();

    private Object getOwn(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private void copyMissing(Map<?, ?> section, String prefix) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            String path = prefix + entry.getKey();
            if (entry.getValue() instanceof Map) {
                copyMissing((Map<?, ?>) entry.getValue(), path + ".");
            } else if (getOwn(path) == null) {
                set(path, entry.getValue());
            }
        }
    }
}
