// Stand-in for the Minecraft server's Bukkit API: a value kept on a player under a key.
package org.bukkit.metadata;

public interface MetadataValue {

    int asInt();

    String asString();
}
