// Stand-in for the Minecraft server's Bukkit API: a metadata value that never changes.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {

    private final Object value;

    public FixedMetadataValue(final JavaPlugin owner, final Object value) {
        this.value = value;
    }

    @Override
    public int asInt() {
        // Non-numbers throw here; Bukkit gives 0.
        return ((Number) value).intValue();
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }
}
