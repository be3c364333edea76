/*
 * Executes /lc and /legendaryclasses. The command checks permission first, then branches on the
 * number of arguments: three means "set <class> <player>", and one means "ui". Both paths go
 * through the shared ClassHelper in ADUtils, or through UI.
 */
package api.legendaryclasses.commands;

import api.aimandev.interfaces.IPlayerClass;
import api.aimandev.utils.ADUtils;
import api.legendaryclasses.UI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LCCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every subcommand needs this permission, including those dispatched from the menu.
        if (sender.hasPermission("legendaryclasses.commands")) {
            if (args.length == 3) {
                String subCmd = args[0];
                if (subCmd.equalsIgnoreCase("set")) {
                    String clasName = args[1];
                    String playerName = args[2];

                    Player player = Bukkit.getPlayer(playerName);

                    // An unknown or offline player gets no message.
                    if (player != null && player.isOnline()) {
                        // A class name that isn't found gets an error message; the player's class
                        // stays unchanged.
                        IPlayerClass clas = ADUtils.getClassHelper().getClass(clasName);

                        if (clas != null) {
                            ADUtils.getClassHelper().setToPlayerClass(clas, player);
                            sender.sendMessage(ChatColor.GREEN + "Class successfully changed!");
                            player.sendMessage(ChatColor.GRAY + "[LegendaryClasses]" + ChatColor.GREEN + " You class changed to " + clasName + ".");
                        } else
                            sender.sendMessage(ChatColor.RED + "Couldn't find class. Maybe have mistakes?");
                    }
                }
            } else if (args.length == 1) {
                // Opens the menu only when the sender is a player; console and other non-player
                // senders are ignored.
                if (args[0].equalsIgnoreCase("ui")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        UI.buildUI(player);
                    }
                }
            } else
                sender.sendMessage(ChatColor.RED + "Wrong command usage! Example of command: " + "/lc set Farmer Player1");
        }
        else
            sender.sendMessage(ChatColor.RED + "You haven't permission for use commands!");
        // Always returns true, so Bukkit never prints the plugin.yml usage text.
        return true;
    }
}
