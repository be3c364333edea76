// Stand-in for the Minecraft server's Bukkit API: anything in the world, known only by its type.
package org.bukkit.entity;

public class Entity {

    private final EntityType type;

    public Entity(final EntityType type) {
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }
}
