/*
 * Defines the class catalogue as static fields that the rest of the plugin reads. Constructing a
 * ClassList fills those fields: a Farmer class with no energy, and a "TestClass" with empty event
 * hooks unless Config.DISABLE_TEST_CLASS is set. The flag is read inside the constructor, so
 * Config must be loaded first.
 */
package api.legendaryclasses;

import api.aimandev.interfaces.IPlayerClass;
import api.legendaryclasses.player.PlayerClass;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class ClassList {
    /**
     * Keyed by name. UI.buildUI walks this map to build its menu. Nothing in the constructor adds
     * entries to it.
     */
    public static final HashMap<String, IPlayerClass> list = Maps.newHashMap();

    public static IPlayerClass farmer;

    public static IPlayerClass testClass;

    /**
     * Each construction replaces both static fields. When the test class is disabled, testClass
     * keeps its earlier value, which is null on a first run.
     */
    public ClassList(){
        farmer = new PlayerClass("Farmer")
                .setMaxEnergy(0)
                .setEnergyRegen(0)
                .setRegenTime(0);
        if (!Config.DISABLE_TEST_CLASS) {
            testClass = new PlayerClass("TestClass") {
                @Override
                public void onPlayerAttackEntity(Player player, LivingEntity entity) {
                }

                @Override
                public void onPlayerDamaged(Player player, EntityDamageEvent.DamageCause cause) {
                }

                @Override
                public void onPlayerDeath(Player player) {
                }
            }
                    .setMaxEnergy(20)
                    .setEnergyRegen(1)
                    .setRegenTime(1)
                    .setPlayerSpeed(1f)
                    .setMatForUI(Material.BEDROCK)
                    .setLore(new String[]{"Test class with maximum speed!"});
        }
    }
}
