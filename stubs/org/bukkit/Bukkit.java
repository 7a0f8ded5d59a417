// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
