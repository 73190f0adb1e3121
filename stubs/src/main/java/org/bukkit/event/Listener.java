// Stand-in for Bukkit's Listener: a class whose @EventHandler methods are called.
package org.bukkit.event;

public interface Listener {
}
