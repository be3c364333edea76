// Stand-in for the Minecraft server's Bukkit API: a file of top-level keys and values, read and written
// by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(final File file) {
        final YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                final Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) {
                    config.values.putAll(loaded);
                }
            } catch (final IOException e) {
                // Bukkit logs a read error and returns an empty configuration, whereas this stub
                // throws.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public String getString(final String path) {
        final Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(final String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public void set(final String path, final Object value) {
        // The path is one flat key here, while Bukkit splits a dotted path into nested sections.
        values.put(path, value);
    }

    public void save(final File file) throws IOException {
        file.getParentFile().mkdirs();
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, writer);
        }
    }
}
