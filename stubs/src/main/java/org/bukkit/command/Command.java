// Stand-in for the Minecraft server's Bukkit API: a command, handed to its executor.
package org.bukkit.command;

public class Command {
}
