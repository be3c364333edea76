// Stand-in for the Minecraft server's Bukkit API: an entity that can be hurt, such as a mob or a player.
package org.bukkit.entity;

public class LivingEntity extends Entity {

    public LivingEntity(final EntityType type) {
        super(type);
    }
}
