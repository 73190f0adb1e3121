// Stand-in for Bukkit's PluginManager: registers listeners and hands each event to the @EventHandler
// methods that take it, lowest priority first, skipping ignoreCancelled ones once it is cancelled; a handler's
// exception is printed and the next runs.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final List<Listener> listeners = new ArrayList<Listener>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin is ignored; Bukkit refuses a disabled one.
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		List<Object[]> handlers = new ArrayList<Object[]>();
		for (Listener l : listeners) {
			// Only public methods count here; Bukkit also takes non-public ones.
			for (Method m : l.getClass().getMethods()) {
				EventHandler h = m.getAnnotation(EventHandler.class);
				if (h != null && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
					handlers.add(new Object[] { h.priority(), l, m, h.ignoreCancelled() });
				}
			}
		}
		handlers.sort(Comparator.comparing(h -> (Comparable) h[0]));
		for (Object[] h : handlers) {
			if ((Boolean) h[3] && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				((Method) h[2]).invoke(h[1], event);
			} catch (InvocationTargetException e) {
				server.print("Could not pass " + event.getClass().getSimpleName() + " to " + h[1].getClass().getName());
				e.getCause().printStackTrace(server.out);
			} catch (IllegalAccessException e) {
				e.printStackTrace(server.out);
			}
		}
	}
}
