// Stand-in for Bukkit's BukkitScheduler: repeating tasks that run on the server's clock.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<long[]> times = new ArrayList<long[]>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick here; Bukkit then runs once.
		times.add(new long[] { tick + delay, Math.max(period, 1) });
		tasks.add(task);
		return tasks.size();
	}

	// Moves the clock on n ticks, running each task when it is due
	public void tick(long n) {
		for (long i = 0; i < n; i++) {
			tick++;
			for (int t = 0; t < tasks.size(); t++) {
				if (times.get(t)[0] <= tick) {
					times.get(t)[0] += times.get(t)[1];
					tasks.get(t).run();
				}
			}
		}
	}
}
