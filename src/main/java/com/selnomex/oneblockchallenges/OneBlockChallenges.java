/*
 * Plugin entry point. It loads or creates challenges.yml, builds the ChallengeManager around that
 * one FileConfiguration, registers the listener and the /challenge executor, and schedules
 * periodic checks. The manager writes into the shared config and calls saveDataFile after each
 * change; on disable the boss bar is removed from players and the file is saved.
 */
package com.selnomex.oneblockchallenges;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class OneBlockChallenges extends JavaPlugin {
    private File dataFile;
    private FileConfiguration data;
    private ChallengeManager challengeManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Must run before the manager is built, since its constructor reads and writes the data.
        loadDataFile();
        challengeManager = new ChallengeManager(this, data);
        getServer().getPluginManager().registerEvents(new ChallengeListener(this, challengeManager), this);
        // The command must be declared in the plugin descriptor, or getPluginCommand returns null.
        getServer().getPluginCommand("challenge").setExecutor(new ChallengeCommand(this, challengeManager));
        // Start timed checks
        new BukkitRunnable() {
            @Override
            public void run() {
                challengeManager.periodicChecks();
            }
        }.runTaskTimer(this, 20*5, 20*5); // every 5 seconds
        getLogger().info("OneBlockChallenges enabled.");
    }

    @Override
    public void onDisable() {
        for (Player p : getServer().getOnlinePlayers()) challengeManager.hideBossBar(p);
        saveDataFile();
        getLogger().info("OneBlockChallenges disabled.");
    }

    private void loadDataFile() {
        dataFile = new File(getDataFolder(), "challenges.yml");
        if (!dataFile.exists()) {
            dataFile.getParentFile().mkdirs();
            // Copies the bundled default only when the file is missing; false means an existing
            // file is never overwritten.
            saveResource("challenges.yml", false);
        }
        data = YamlConfiguration.loadConfiguration(dataFile);
        // Missing keys default to phase 1 and index 0, the first beginner challenge; setting
        // "completed" to null removes it, and getStringList then reads an empty list.
        if (!data.contains("currentPhase")) data.set("currentPhase", 1);
        if (!data.contains("currentChallengeIndex")) data.set("currentChallengeIndex", 0);
        if (!data.contains("completed")) data.set("completed", null);
        saveDataFile();
    }

    public void saveDataFile() {
        // Save errors are printed and swallowed, so the in-memory state is kept and the next
        // change tries to save again.
        try { data.save(dataFile); } catch (IOException e) { e.printStackTrace(); }
    }

    public FileConfiguration getData() { return data; }
}
