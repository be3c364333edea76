// Stand-in for the Minecraft server's Bukkit API: a player or the console, who can type commands.
package org.bukkit.command;

public interface CommandSender {

    boolean hasPermission(String permission);

    void sendMessage(String message);
}
