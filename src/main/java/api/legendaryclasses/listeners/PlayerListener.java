/*
 * Connects Bukkit events to the shared ClassHelper and to each player's class hooks. On join,
 * player data is loaded after a delay. On quit, regeneration stops, data is saved, metadata is
 * cleared and any menu reopen task is cancelled. Attack, damage and death events go to the
 * player's class when hasClass reports one. Clicks inside the class menu are cancelled and
 * forwarded to UI.interact.
 */
package api.legendaryclasses.listeners;

import api.aimandev.interfaces.IPlayerClass;
import api.aimandev.utils.ADUtils;
import api.legendaryclasses.LegendaryClasses;
import api.legendaryclasses.UI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Waits 40 ticks (two seconds), longer than the 20-tick delay before the plugin installs
        // its ClassHelper.
        Bukkit.getScheduler().runTaskLater(LegendaryClasses.getInstance(), new Runnable() {
            @Override
            public void run() {
                ADUtils.getClassHelper().loadPlayer(event.getPlayer());
            }
        }, 40L);
    }

    @EventHandler
    public void onPlayerExit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        // Regeneration stops and data is saved before clearMeta runs.
        ADUtils.getClassHelper().stopRegen(p);
        ADUtils.getClassHelper().savePlayerData(p);
        ADUtils.getClassHelper().clearMeta(p);
        UI.stopReOpen(p);
    }

    @EventHandler
    public void onPlayerAttackEntity(EntityDamageByEntityEvent event) {
        Entity damager = event.getDamager();
        Entity damaged = event.getEntity();

        // Checks the damager type before the Player cast, so non-player damagers never reach the
        // cast.
        if (damager.getType().equals(EntityType.PLAYER)) {
            Player player = (Player) damager;

            // Only living targets are passed to the class hook.
            if (damaged instanceof LivingEntity) {
                LivingEntity entity = (LivingEntity) damaged;

                // hasClass is checked before getClassByPlayer, so players without a class skip the
                // hook. The same pattern is used in the damage and death handlers.
                if (ADUtils.getClassHelper().hasClass(player)) {
                    IPlayerClass clas = ADUtils.getClassHelper().getClassByPlayer(player);
                    clas.onPlayerAttackEntity(player, entity);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerDamaged(EntityDamageEvent event) {
        Entity entity = event.getEntity();
        EntityDamageEvent.DamageCause cause = event.getCause();

        // Handles every damage cause, including damage from entities, which also triggers
        // onPlayerAttackEntity for the attacker.
        if (entity.getType().equals(EntityType.PLAYER)) {
            Player player = (Player) entity;

            if (ADUtils.getClassHelper().hasClass(player)) {
                IPlayerClass clas = ADUtils.getClassHelper().getClassByPlayer(player);
                clas.onPlayerDamaged(player, cause);
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();

        if (ADUtils.getClassHelper().hasClass(player)) {
            IPlayerClass clas = ADUtils.getClassHelper().getClassByPlayer(player);

            clas.onPlayerDeath(player);
        }
    }

    @EventHandler
    public void onPlayerInteract(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        // The menu is recognised only by its title string.
        if (inventory.getTitle().equals(UI.TITLE)) {
            // Empty slots and air are not forwarded, but the click is still cancelled below.
            if (!(event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR))) {
                ItemStack itemStack = event.getCurrentItem();
                if (itemStack.hasItemMeta()) {
                    UI.interact((Player) event.getWhoClicked(), event.getCurrentItem());
                }
            }
            // Every click on the menu is cancelled, so its items can't be taken out or moved.
            event.setCancelled(true);
        }
    }

}
