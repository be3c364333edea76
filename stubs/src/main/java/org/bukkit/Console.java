// Stand-in for the Minecraft server's console: starts a Server in the current folder with the
// plug-in on the classpath and runs the lines of standard input until "stop" (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.inventivetalent.bossbar.BossBar;
import org.inventivetalent.bossbar.BossBarAPI;

public class Console {

    private static Server server;

    public static void main(final String[] args) throws Exception {
        server = new Server(new File("."));
        server.loadPlugin();
        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                run(line.trim().split(" +"));
            } catch (final RuntimeException e) {
                System.out.println("Can't run '" + line + "': " + e);
            }
        }
        server.stop();
    }

    private static void run(final String[] words) {
        if (words[0].startsWith("/")) {
            dispatch(server.getConsoleSender(), words);
            return;
        }
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                break;
            case "quit":
                server.quit(player(words[1]));
                break;
            case "click":
                final Player clicking = player(words[1]);
                call(new InventoryClickEvent(clicking, clicking.getOpenInventory(), Integer.parseInt(words[2])));
                break;
            case "close":
                player(words[1]).closeInventory();
                break;
            case "attack":
                call(new EntityDamageByEntityEvent(player(words[1]), new LivingEntity(EntityType.ZOMBIE), DamageCause.ENTITY_ATTACK));
                break;
            case "hurt":
                call(new EntityDamageEvent(player(words[1]), DamageCause.valueOf(words[2])));
                break;
            case "die":
                call(new PlayerDeathEvent(player(words[1])));
                break;
            case "tick":
                server.tick(Integer.parseInt(words[1]));
                break;
            case "look":
                look(player(words[1]));
                break;
            default:
                if (words.length < 2 || !words[1].startsWith("/")) {
                    throw new IllegalArgumentException("not a console line");
                }
                dispatch(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private static Player player(final String name) {
        final Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private static void call(final Event event) {
        server.getPluginManager().callEvent(event);
    }

    private static void dispatch(final CommandSender sender, final String[] words) {
        if (!server.dispatchCommand(sender, String.join(" ", words).substring(1))) {
            sender.sendMessage("Unknown command.");
        }
    }

    private static void look(final Player player) {
        final Inventory inventory = player.getOpenInventory();
        System.out.println("Open inventory: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            final ItemStack item = inventory.getItem(slot);
            if (item != null) {
                System.out.println("  slot " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName()
                        + " " + item.getItemMeta().getLore());
            }
        }
        for (final BossBar bar : BossBarAPI.getBossBars(player)) {
            System.out.println("Boss bar: " + bar.getMessage() + " at " + bar.getProgress());
        }
        System.out.println("Walk speed: " + player.getWalkSpeed());
    }
}
