// Stand-in for the Minecraft server's Bukkit API: an item of one material, with its meta once one is set.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(final Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        // Gives the stored meta itself; Bukkit gives a copy.
        return hasItemMeta() ? meta : new ItemMeta();
    }

    public void setItemMeta(final ItemMeta meta) {
        this.meta = meta;
    }
}
