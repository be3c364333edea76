/*
 * Declares the per-player service that the plug-in installs in ADUtils. It maps a player to an
 * IPlayerClass and keeps that player's YAML file and configuration. It also tracks energy and its
 * regeneration task, and clears the player's metadata.
 */
package api.aimandev.interfaces;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Gives players their classes, keeps their energy and saves their class to their own file.
 */
public interface IClassHelper {

    IPlayerClass getClassByPlayer(Player player);

    File getPlayerData(Player player);

    YamlConfiguration getPlayerConfig(Player player);

    void savePlayerData(Player player);

    boolean hasClass(Player player);

    void setToPlayerDefaultClass(Player player);

    void setToPlayerClass(IPlayerClass playerClass, Player player);

    int getEnergy(Player player);

    void setEnergy(int energy, Player player);

    /**
     * In the tests this returns false and leaves energy unchanged when the result would pass the
     * maximum or go below zero.
     */
    boolean addEnergy(int add, Player player);

    boolean subtractEnergy(int subtract, Player player);

    void stopRegen(Player player);

    void clearMeta(Player player);

    IPlayerClass getClass(String className);

    void loadPlayer(Player player);

    void updatePlayerAttributes(Player player);
}
