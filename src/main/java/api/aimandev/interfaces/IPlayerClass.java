/*
 * Describes one selectable class: its energy maximum and regeneration, its boss bar color, its
 * walk speed, the icon and lore the class menu shows, and three event hooks. getClassName is the
 * key used by commands, by saved player files ("class: NAME") and by class lookup.
 */
package api.aimandev.interfaces;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.inventivetalent.bossbar.BossBarAPI;

/**
 * A player class: its settings, whose setters return the class so they can be chained, and the
 * hooks PlayerListener calls.
 */
public interface IPlayerClass {

    void onPlayerAttackEntity(Player player, LivingEntity otherEntity);

    void onPlayerDamaged(Player player, EntityDamageEvent.DamageCause damageCause);

    void onPlayerDeath(Player player);

    IPlayerClass setMaxEnergy(int energy);

    int getMaxEnergy();

    IPlayerClass setEnergyRegen(int regen);

    int getEnergyRegen();

    /**
     * The menu lore reads this as seconds per regeneration step, and TestClass, with 1 and 1,
     * gains 2 points in 40 ticks.
     */
    IPlayerClass setRegenTime(int time);

    int getRegenTime();

    BossBarAPI.Color getColor();

    IPlayerClass setColor(BossBarAPI.Color color);

    String getClassName();

    IPlayerClass setPlayerSpeed(float speed);

    float getPlayerSpeed();

    IPlayerClass setMatForUI(Material material);

    Material getMatForUI();

    IPlayerClass setLore(String[] strings);

    String[] getLore();
}
