// Stand-in for the real server's Bukkit API (1.8): registers the listeners' handlers and calls them with each event.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final PrintStream out;

	public PluginManager(PrintStream out) {
		this.out = out;
	}

	/**
	 * Unlike Bukkit, the plugin is ignored, and callEvent runs handlers in registration order with
	 * no EventPriority or ignoreCancelled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	public void unregisterAll() {
		handlers.clear();
	}

	public <T extends Event> T callEvent(T event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName());
					e.getCause().printStackTrace(out);
				} catch (IllegalAccessException e) {
					e.printStackTrace(out);
				}
			}
		}
		return event;
	}

	private static class Handler {
		final Listener listener;
		final Method method;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
		}
	}
}
