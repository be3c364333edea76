// Stand-in for the BossBarAPI plug-in: keeps each player's boss bars; nothing is drawn.
package org.inventivetalent.bossbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;

public class BossBarAPI {

    public enum Color {
        GREEN
    }

    public enum Style {
        NOTCHED_20
    }

    public enum Property {
    }

    private static final Map<Player, Collection<BossBar>> BARS = new HashMap<>();

    /**
     * Color, style and properties are ignored; only the message's JSON and the progress are kept.
     */
    public static BossBar addBar(final Player player, final BaseComponent message, final Color color, final Style style,
                                 final float progress, final Property... properties) {
        final BossBar bar = new BossBar(ComponentSerializer.toString(message), progress);
        getBossBars(player).add(bar);
        return bar;
    }

    public static Collection<BossBar> getBossBars(final Player player) {
        return BARS.computeIfAbsent(player, p -> new ArrayList<>());
    }

    public static void removeAllBars(final Player player) {
        BARS.remove(player);
    }
}
