// Stand-in for the Minecraft server's Bukkit API: the base of every event.
package org.bukkit.event;

/**
 * Has no getHandlers, which every Bukkit event must define.
 */
public abstract class Event {
}
