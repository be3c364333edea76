// Stand-in for the Minecraft server's Bukkit API: a player dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Extends Event directly; Bukkit's extends EntityDeathEvent.
 */
public class PlayerDeathEvent extends Event {

    private final Player player;

    public PlayerDeathEvent(final Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }
}
