// Stand-in for Bukkit's ServicesManager: the providers registered for a service.
package org.bukkit.plugin;

import java.util.HashMap;

public class ServicesManager {
	private final HashMap<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider) {
		// Replaces any earlier provider; Bukkit keeps all, ranked by priority.
		providers.put(service, provider);
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = (T) providers.get(service);
		return provider == null ? null : new RegisteredServiceProvider<T>(provider);
	}
}
