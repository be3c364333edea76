/*
 * Plugin entry point. On enable it registers the listener and the /lc and /legendaryclasses
 * executors, and copies config values into Config. It then builds ClassList and, a second later,
 * installs the ClassHelper and loads every online player. On disable it saves each online player's
 * data through that helper.
 */
package api.legendaryclasses;

import api.aimandev.utils.ADUtils;
import api.legendaryclasses.commands.LCCommand;
import api.legendaryclasses.listeners.PlayerListener;
import api.legendaryclasses.player.ClassHelper;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryClasses extends JavaPlugin {

    private static LegendaryClasses instance;

    @Override
    public void onEnable() {
        this.instance = this;

        getServer().getPluginManager().registerEvents(new PlayerListener(), instance);
        getCommand("lc").setExecutor(new LCCommand());
        getCommand("legendaryclasses").setExecutor(new LCCommand());

        // Writes the bundled config file if none exists, so the getBoolean reads below find the
        // keys.
        saveDefaultConfig();

        // These copies must happen before new ClassList(), because its constructor checks
        // DISABLE_TEST_CLASS.
        Config.DISABLE_TEST_CLASS = getConfig().getBoolean("DISABLE_TEST_CLASS");
        Config.SHOW_MENU_AGAIN_IF_PLAYER_CLOSE = getConfig().getBoolean("SHOW_MENU_AGAIN_IF_PLAYER_CLOSE");
        Config.SHOW_MENU_ON_PLAYER_JOIN = getConfig().getBoolean("SHOW_MENU_ON_PLAYER_JOIN");

        new ClassList();

        // Runs 20 ticks (one second) later. Players already online at enable time, such as after a
        // reload, get their data loaded here, since no join event fires for them.
        Bukkit.getScheduler().runTaskLater(getInstance(), new Runnable() {
            @Override
            public void run() {
                ADUtils.setClassHelper(new ClassHelper());
                for (Player player : Bukkit.getOnlinePlayers()) {
                    ADUtils.getClassHelper().loadPlayer(player);
                }
            }
        }, 20L);
    }

    @Override
    public void onDisable() {
        getLogger().info(ChatColor.GOLD + "Saving player data...");
        for (Player all : Bukkit.getOnlinePlayers()) {
            ADUtils.getClassHelper().savePlayerData(all);
        }
        getLogger().info(ChatColor.GREEN + "All player data saved!");
    }

    public static LegendaryClasses getInstance() {
        return instance;
    }
}
