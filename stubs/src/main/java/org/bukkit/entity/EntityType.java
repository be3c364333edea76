// Stand-in for the Minecraft server's Bukkit API: the kinds of entity the plug-in and the console use.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE
}
