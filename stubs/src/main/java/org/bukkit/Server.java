// Stand-in for the Minecraft server (no world, physics, network or permission system): loads the
// plug-in that the plugin.yml on the classpath names, joins and quits players, runs commands and
// drives the scheduler tick by tick.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(final String permission) {
            return true;
        }

        @Override
        public void sendMessage(final String message) {
            System.out.println(message);
        }
    };
    private JavaPlugin plugin;

    /** The plug-in's data folder will be plugins/NAME/ under this folder. */
    public Server(final File folder) {
        this.folder = folder;
        // Replaces any earlier server, unlike Bukkit, which refuses to set it twice.
        Bukkit.setServer(this);
    }

    /**
     * Makes the main class named in plugin.yml, with a command for each one listed there and the
     * permissions listed with "default: true" for every player, and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        // Aliases are not registered, unlike Bukkit, where they reach the same command.
        for (final String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        final Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        for (final Map.Entry<String, Map<String, Object>> permission : permissions.entrySet()) {
            // Only a literal true counts; Bukkit also takes op, not op and false, and reads no
            // default as op.
            if (Boolean.TRUE.equals(permission.getValue().get("default"))) {
                defaultPermissions.add(permission.getKey());
            }
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Player join(final String name) {
        final Player player = new Player(name, defaultPermissions);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(final Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    /** Runs the command named by the first word with the other words; false when there is none. */
    public boolean dispatchCommand(final CommandSender sender, final String commandLine) {
        final String[] words = commandLine.split(" ");
        final PluginCommand command = commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void broadcastMessage(final String message) {
        for (final Player player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public void tick(final int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(final String name) {
        return players.get(name);
    }

    public PluginCommand getPluginCommand(final String name) {
        return commands.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }
}
