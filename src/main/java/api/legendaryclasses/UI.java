/*
 * Builds and handles the class-selection chest menu. buildUI puts one item per ClassList entry
 * into a 36-slot inventory and, when enabled, starts a repeating task that reopens the menu
 * whenever the player leaves it. The task id is stored in "reopen" player metadata, which
 * stopReOpen reads to cancel the task. interact turns a clicked item back into a class name and
 * dispatches the /lc set command.
 */
package api.legendaryclasses;

import api.aimandev.interfaces.IPlayerClass;
import api.aimandev.utils.ADUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public class UI {

    /**
     * PlayerListener matches inventories against this exact string, including colour codes, to
     * recognise the menu.
     */
    public static final String TITLE = ChatColor.GREEN + "§lChoose you class";

    public static void buildUI(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 36, TITLE);

        Iterator<Map.Entry<String, IPlayerClass>> entries = ClassList.list.entrySet().iterator();
        // Items fill consecutive slots starting at 11. With three shown classes they land in slots
        // 11, 12 and 13, in HashMap iteration order.
        int i = 11;

        while (entries.hasNext()) {
            Map.Entry<String, IPlayerClass> classEntry = entries.next();
            IPlayerClass clas = classEntry.getValue();

            Material mat = clas.getMatForUI();
            // Classes whose UI material is AIR are skipped without using up a slot.
            if (mat.equals(Material.AIR)) continue;
            ItemStack itemClass = new ItemStack(mat);
            ItemMeta metaClass = itemClass.getItemMeta();
            metaClass.setDisplayName(ChatColor.GREEN + "§l" + clas.getClassName());

            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Maximum energy: " + ChatColor.GREEN + clas.getMaxEnergy());
            lore.add(ChatColor.GRAY + "Energy regeneration: " + ChatColor.GREEN + clas.getEnergyRegen() + ChatColor.GRAY + " energy points in " +
                    ChatColor.GREEN + clas.getRegenTime() + ChatColor.GRAY + " seconds.");
            lore.add(ChatColor.GRAY + "Player speed: " + ChatColor.GREEN + clas.getPlayerSpeed());

            // The blank line separates the stats block from the class's own lore.
            lore.add("");
            for (String cLore : clas.getLore())
                lore.add(cLore);

            metaClass.setLore(lore);
            itemClass.setItemMeta(metaClass);

            inventory.setItem(i, itemClass);
            i++;
        }

        player.openInventory(inventory);

        if (Config.SHOW_MENU_AGAIN_IF_PLAYER_CLOSE) startTaskWithReOpen(player);
    }

    private static void startTaskWithReOpen(Player player){
        // a reopen task is already running for this player
        if (player.hasMetadata("reopen")) return;
        // Starts immediately and repeats every 60 ticks (three seconds), rebuilding the menu
        // whenever the player's open view has a different title.
        int taskId = Bukkit.getScheduler().runTaskTimer(LegendaryClasses.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (!player.getOpenInventory().getTitle().equals(TITLE)){
                    buildUI(player);
                }
            }
        }, 0, 60L).getTaskId();
        player.setMetadata("reopen", new FixedMetadataValue(LegendaryClasses.getInstance(), taskId));
    }

    public static void stopReOpen(Player player){
        // Returns without doing anything when no task is recorded, so calling this on quit is
        // harmless for players who never had one.
        if (!player.hasMetadata("reopen")) return;
        int taskId = player.getMetadata("reopen").get(0).asInt();
        Bukkit.getScheduler().cancelTask(taskId);
        player.removeMetadata("reopen", LegendaryClasses.getInstance());
        player.closeInventory();
    }

    public static void interact(Player player, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // Strips the bold and green codes added in buildUI, so "§a§lFarmer" becomes "Farmer".
        String name = meta.getDisplayName().replace("§l", "").replace("§a", "");
        IPlayerClass clas = ADUtils.getClassHelper().getClass(name);
        if (clas != null) {
            // The command runs as the clicking player, so LCCommand's permission check applies to
            // menu choices too.
            Bukkit.dispatchCommand(player, "lc set " + name + " " + player.getName());
            stopReOpen(player);
        }
    }

}
