// Stand-in for Bukkit's scheduler: delayed tasks run once the server's clock has advanced far enough.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> due = new TreeMap<Long, List<Runnable>>();
	private long clock;
	private int lastId;

	/**
	 * The plugin is ignored here, while Bukkit rejects a null or disabled one.
	 */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		List<Runnable> tasks = due.get(clock + delay);
		if (tasks == null)
			due.put(clock + delay, tasks = new ArrayList<Runnable>());
		tasks.add(task);
		return ++lastId;
	}

	/** Advances the clock by the given ticks, running each task as it falls due. */
	public void tick(long ticks) {
		long end = clock + ticks;
		while (!due.isEmpty() && due.firstKey() <= end) {
			Map.Entry<Long, List<Runnable>> next = due.pollFirstEntry();
			clock = Math.max(clock, next.getKey());
			for (Runnable task : next.getValue())
				task.run();
		}
		clock = end;
	}
}
