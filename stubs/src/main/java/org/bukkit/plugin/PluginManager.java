// Stand-in for the Minecraft server's Bukkit API: hands each event to every registered @EventHandler method
// whose parameter's type accepts it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Consumer<Event>> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored, and handlers run in the order they were registered rather
     * than by priority.
     */
    public void registerEvents(final Listener listener, final JavaPlugin plugin) {
        for (final Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (final IllegalAccessException | InvocationTargetException e) {
                            // Bukkit logs a handler's exception and goes on; this stub throws, so
                            // later handlers are not called.
                            throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                        }
                    }
                });
            }
        }
    }

    public void callEvent(final Event event) {
        for (final Consumer<Event> handler : handlers) {
            handler.accept(event);
        }
    }
}
