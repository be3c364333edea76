// Stand-in for the Minecraft server's Bukkit API: the materials the plug-in names.
package org.bukkit;

/**
 * Only two of Bukkit's materials.
 */
public enum Material {
    AIR, BEDROCK
}
