// Stand-in for the Minecraft server's Bukkit API: an entity is hurt by another one.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

    private final Entity damager;

    public EntityDamageByEntityEvent(final Entity damager, final Entity damaged, final DamageCause cause) {
        super(damaged, cause);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
