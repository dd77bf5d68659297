// Bukkit stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        // Nothing stops scheduling the same runnable twice; Bukkit throws IllegalStateException
        // then.
        return Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}
