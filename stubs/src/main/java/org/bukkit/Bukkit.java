// Stand-in for the Minecraft server's Bukkit API: the static facade over the one running Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    static void setServer(final Server running) {
        server = running;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(final String name) {
        return server.getPlayer(name);
    }

    /**
     * The owner is ignored and the size is not checked here, while Bukkit keeps the owner as
     * holder.
     */
    public static Inventory createInventory(final Object owner, final int size, final String title) {
        return new Inventory(size, title);
    }

    public static boolean dispatchCommand(final CommandSender sender, final String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static void broadcastMessage(final String message) {
        server.broadcastMessage(message);
    }
}
