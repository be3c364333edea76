// Stand-in for the Minecraft server's Bukkit API: an online player, with metadata, an open inventory, a
// display name that starts as the account name and a walk speed; the messages sent to it are printed
// as "[NAME] text" and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private String displayName;
    private final Set<String> permissions;
    private final Map<String, MetadataValue> metadata = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final Inventory ownInventory = new Inventory(36, "Inventory");
    private Inventory openInventory = ownInventory;
    private float walkSpeed = 0.2f;

    public Player(final String name, final Set<String> permissions) {
        super(EntityType.PLAYER);
        this.name = name;
        this.displayName = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    @Override
    public boolean hasPermission(final String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(final String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMetadata(final String key, final MetadataValue value) {
        metadata.put(key, value);
    }

    public List<MetadataValue> getMetadata(final String key) {
        return hasMetadata(key) ? Collections.singletonList(metadata.get(key)) : Collections.<MetadataValue>emptyList();
    }

    public boolean hasMetadata(final String key) {
        return metadata.containsKey(key);
    }

    /**
     * The owner is ignored here, while Bukkit removes only the value that this plugin set.
     */
    public void removeMetadata(final String key, final JavaPlugin owner) {
        metadata.remove(key);
    }

    public void openInventory(final Inventory inventory) {
        openInventory = inventory;
    }

    /** With nothing open, the player's own inventory. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * Unlike Bukkit, this fires no InventoryCloseEvent.
     */
    public void closeInventory() {
        openInventory = ownInventory;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * Any speed is stored here, while Bukkit throws for a speed outside -1 to 1.
     */
    public void setWalkSpeed(final float speed) {
        walkSpeed = speed;
    }
}
