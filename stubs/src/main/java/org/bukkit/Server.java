// Bukkit stand-in.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);
    int broadcastMessage(String message);
    PluginManager getPluginManager();
    PluginCommand getPluginCommand(String name);
    BukkitScheduler getScheduler();
    Logger getLogger();
}
