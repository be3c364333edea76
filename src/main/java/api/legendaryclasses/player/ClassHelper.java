/*
 * Tracks each player's class and energy in player metadata ("class", "energy", "regenTask") and
 * falls back to a per-player YAML file in the plugin folder when no class metadata is present.
 * Assigning a class cancels any running regen task and clears the bars, rewrites the metadata,
 * saves the class name to the file, and starts a repeating scheduler task that changes energy and
 * redraws a boss bar titled "Energy". Energy changes go through addEnergy and subtractEnergy,
 * which accept a change only if the result stays within 0 and the class maximum. setEnergy then
 * stores the value and updates the bar. On join, loadPlayer either restores a saved class or
 * assigns the farmer default.
 */
package api.legendaryclasses.player;

import api.aimandev.interfaces.IClassHelper;
import api.aimandev.interfaces.IPlayerClass;
import api.aimandev.utils.ADUtils;
import api.legendaryclasses.ClassList;
import api.legendaryclasses.Config;
import api.legendaryclasses.LegendaryClasses;
import api.legendaryclasses.UI;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.inventivetalent.bossbar.BossBar;
import org.inventivetalent.bossbar.BossBarAPI;

public class ClassHelper implements IClassHelper {


    @Override
    public IPlayerClass getClassByPlayer(final Player player) {
        // Metadata takes precedence over the file, and only its first value is read. If the
        // metadata names a class that is not in ClassList.list, the result is null and the file is
        // not consulted.
        if (player.hasMetadata("class")) {
            String className = player.getMetadata("class").get(0).asString();
            return getClass(className);
        }
        // loadClassFromConfig does not write metadata, so each call made without metadata reads
        // the file again. It returns null when there is no file or when the file names an unknown
        // class, and hasClass treats that as having no class.
        return loadClassFromConfig(player);
    }

    @Override
    public File getPlayerData(final Player player) {
        // The file is keyed by account name, so a nickname or prefix in the display name keeps the
        // same file.
        final String playerName = player.getName();
        final String fileName = playerName + ".yml";
        final File pluginFolder = LegendaryClasses.getInstance().getDataFolder();
        return new File(pluginFolder, fileName);
    }

    @Override
    public YamlConfiguration getPlayerConfig(final Player player) {
        final File playerData = getPlayerData(player);
        // A missing file gives null rather than an empty configuration, and savePlayerData relies
        // on this to start a new one.
        if (playerData.exists()) {
            return YamlConfiguration.loadConfiguration(playerData);
        }
        return null;
    }

    @Override
    public void savePlayerData(final Player player) {
        final IPlayerClass playerClass = getClassByPlayer(player);
        final File playerData = getPlayerData(player);
        // Loading the existing file first keeps any other keys already in it, so only "class" is
        // overwritten. A failed save is printed and not rethrown, so callers carry on.
        YamlConfiguration config = getPlayerConfig(player);
        if (config == null) {
            config = new YamlConfiguration();
        }

        // The player must already resolve to a class. setToPlayerClass ensures this by writing the
        // class metadata before it calls this method.
        config.set("class", playerClass.getClassName());

        try {
            config.save(playerData);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean hasClass(final Player player) {
        return getClassByPlayer(player) != null;
    }

    /**
     * Only metadata is set here. Nothing is saved to the file, no regen task starts and no bar is
     * added, so energy stays at the farmer maximum and setEnergy finds no bar to update.
     */
    public void setToPlayerDefaultClass(final Player player) {
        final IPlayerClass playerClass = ClassList.farmer;
        player.setMetadata("class", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getClassName()));
        player.setMetadata("energy", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getMaxEnergy()));
    }

    @Override
    public void setToPlayerClass(final IPlayerClass playerClass, final Player player) {
        // Order matters here. stopRegen also removes the old class metadata, and the new metadata
        // is written before savePlayerData and startRegen, so both of them resolve the new class
        // rather than the file's. Energy resets to the new class's maximum.
        stopRegen(player);
        clearBars(player);
        player.setMetadata("class", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getClassName()));
        player.setMetadata("energy", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getMaxEnergy()));
        savePlayerData(player);
        startRegen(player);
        updatePlayerAttributes(player);

        // Classes are compared by name, and a farmer also gets a broadcast and the UI.
        if (playerClass.getClassName().equals(ClassList.farmer.getClassName())) {
            Bukkit.broadcastMessage("i farmer " + playerClass.getClassName());
            UI.buildUI(player);
        }
    }

    public IPlayerClass loadClassFromConfig(final Player player) {
        final YamlConfiguration config = getPlayerConfig(player);

        if (config != null) {
            final String className = config.getString("class");
            return getClass(className);
        }
        return null;
    }

    @Override
    public int getEnergy(final Player player) {
        // Requires "energy" metadata, which setToPlayerClass and setToPlayerDefaultClass both
        // write. Without it there is no first element to read.
        return player.getMetadata("energy").get(0).asInt();
    }

    @Override
    public void setEnergy(final int energy, final Player player) {
        player.setMetadata("energy", new FixedMetadataValue(LegendaryClasses.getInstance(), energy));
        final IPlayerClass playerClass = getClassByPlayer(player);
        final BossBar bossBar = getBossBar(ChatColor.GRAY + "Energy", player);
        final int maxEnergy = playerClass.getMaxEnergy();
        // Float division so progress is a fraction; for example 25 energy of a 50 maximum gives
        // 0.5. A maximum of zero gives infinity or NaN rather than an exception. A player without
        // the bar, such as one given the default class, only has the energy stored.
        final float progress = (float) energy / maxEnergy;
        if (bossBar != null) {
            bossBar.setProgress(progress);
        }
    }

    @Override
    public boolean addEnergy(final int add, final Player player) {
        final IPlayerClass playerClass = getClassByPlayer(player);
        final int energy = getEnergy(player);
        final int maxEnergy = playerClass.getMaxEnergy();
        final int finalEnergy = energy + add;

        // An overflow is rejected as a whole rather than clamped. For example, at 45 of 50, adding
        // 10 gives 55, so the method returns false and energy is unchanged.
        if (finalEnergy <= maxEnergy) {
            setEnergy(finalEnergy, player);
            return true;
        }
        return false;
    }

    @Override
    public boolean subtractEnergy(final int subtract, final Player player) {
        final int energy = getEnergy(player);
        final int finalEnergy = energy - subtract;

        // An underflow is rejected the same way. For example, at 5 energy, subtracting 8 gives -3,
        // so the method returns false and energy is unchanged.
        if (finalEnergy >= 0) {
            setEnergy(finalEnergy, player);
            return true;
        }
        return false;
    }

    /**
     * we start the regen functionality here to allow the player to regain energy.
     */
    public void startRegen(final Player player) {
        final IPlayerClass playerClass = getClassByPlayer(player);
        final int regen = playerClass.getEnergyRegen();
        final int regenTicks = playerClass.getRegenTime() * 20;
        // The bar starts at 0.0 progress even though energy was just set to the maximum. The first
        // task run, 20 ticks later, redraws it from the stored energy.
        BossBarAPI.addBar(player, new TextComponent(ChatColor.GRAY + "Energy"), playerClass.getColor(), BossBarAPI.Style.NOTCHED_20, 0.0f, new BossBarAPI.Property[0]);
        // Runs first after 20 ticks and then every regenTicks ticks, where regenTicks is
        // getRegenTime() seconds times 20; for example 3 seconds gives 60 ticks. The task id is
        // kept in "regenTask" metadata so stopRegen can cancel it.
        int task = Bukkit.getScheduler().runTaskTimer(LegendaryClasses.getInstance(), new Runnable() {
            @Override
            public void run() {
                final BossBar bossBar = getBossBar(ChatColor.GRAY + "Energy", player);
                // A positive regen adds energy up to the maximum, a negative one subtracts its
                // absolute value, and zero cancels the task and keeps the bar and class.
                if (regen > 0) {
                    // Math.min keeps the addition within the cap, so addEnergy never rejects it.
                    // For example, a regen of 5 at 48 of 50 adds 2, and at full energy it adds 0,
                    // which succeeds and leaves energy unchanged.
                    addEnergy(Math.min(regen, playerClass.getMaxEnergy() - getEnergy(player)), player);
                } else if (regen < 0) {
                    subtractEnergy(-regen, player);
                } else if (regen == 0 || bossBar == null) {
                    Bukkit.getScheduler().cancelTask(player.getMetadata("regenTask").get(0).asInt());
                }
                // Both operands are floats, so the division gives a fraction instead of integer
                // division.
                final float maxEnergy = playerClass.getMaxEnergy();
                final float energy = getEnergy(player);
                final float progress = energy / maxEnergy;
                bossBar.setProgress(progress);
            }
        }, 20L, regenTicks).getTaskId();
        player.setMetadata("regenTask", new FixedMetadataValue(LegendaryClasses.getInstance(), task));
    }

    /**
     * gets the boss bar specifically by the name
     */
    public BossBar getBossBar(final String name, final Player player) {
        for (final BossBar bossBar : BossBarAPI.getBossBars(player)) {
            // Strips quotes, colons, braces and the word "text", so a message in the form
            // {"text":"X"} reduces to X before the comparison. Any of those characters, or the
            // word "text", inside the title itself are removed as well.
            final String bossbarName = bossBar.getMessage().replace("\"", "").replace("text", "").replace(":", "").replace("{", "")
                    .replace("}", "");
            if (bossbarName.equals(name)) {
                return bossBar;
            }
        }
        return null;
    }

    /**
     * stops the runnables from adding or subtracting energy
     */
    public void stopRegen(final Player player) {
        // A player who never had a regen task, such as one on the default class, returns here with
        // their bars and class metadata left in place.
        if(!player.hasMetadata("regenTask")) {
            return;
        }
        final List<MetadataValue> metadata = player.getMetadata("regenTask");
        if (metadata.size() > 0) {
            final int task = metadata.get(0).asInt();
            Bukkit.getScheduler().cancelTask(task);
        }
        clearBars(player);
        clearMeta(player);
    }

    /**
     * clear class meta
     */
    public void clearMeta(final Player player) {
        // Metadata is removed only for this plugin's key. "energy" is kept and is overwritten when
        // a class is next assigned.
        if (player.hasMetadata("class")) {
            player.removeMetadata("class", LegendaryClasses.getInstance());
        }
        if (player.hasMetadata("regenTask")) {
            player.removeMetadata("regenTask", LegendaryClasses.getInstance());
        }
        clearBars(player);
    }

    public void clearBars(final Player player) {
        BossBarAPI.removeAllBars(player);
    }

    @Override
    public IPlayerClass getClass(final String className) {
        // Lookup is an exact, case-sensitive match on the registered name, and unknown names give
        // null.
        if (ClassList.list.containsKey(className)) {
            return ClassList.list.get(className);
        }
        return null;
    }

    @Override
    public void loadPlayer(final Player player) {
        // Calls go through whichever helper ADUtils returns, not necessarily this instance.
        // stopRegen clears the class metadata first, so hasClass then depends on the saved file. A
        // player with a saved class goes through setToPlayerClass, which saves again and starts
        // regen. Any other player gets the farmer default without a file.
        ADUtils.getClassHelper().stopRegen(player);
        if (ADUtils.getClassHelper().hasClass(player)) {
            final IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);
            ADUtils.getClassHelper().setToPlayerClass(playerClass, player);
        } else {
            ADUtils.getClassHelper().setToPlayerDefaultClass(player);
        }
        // After the branch above, the class metadata is set, so hasClass is answered from
        // metadata. Only farmer players get the menu here, and only when the config flag is on.
        if(Config.SHOW_MENU_ON_PLAYER_JOIN && ADUtils.getClassHelper().hasClass(player)) {
            final IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);
            if ( playerClass.getClassName().equals(ClassList.farmer.getClassName())) {
                UI.buildUI(player);
            }
        }
    }

    @Override
    public void updatePlayerAttributes(final Player player) {
        if (ADUtils.getClassHelper().hasClass(player)) {
            final IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);
            final float speed = playerClass.getPlayerSpeed();
            // A speed of zero or below leaves the current walk speed unchanged. PlayerClass
            // defaults to 0.25.
            if (speed > 0) {
                player.setWalkSpeed(speed);
            }
        }
    }

}
