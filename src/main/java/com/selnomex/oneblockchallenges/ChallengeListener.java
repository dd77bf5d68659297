/*
 * Forwards server events to ChallengeManager. Joins and quits add players to or remove them from
 * the one shared boss bar. Tree growth, block breaks, farm-animal spawns and entity deaths feed
 * the manager's trackers, each of which may complete the current challenge.
 */
package com.selnomex.oneblockchallenges;

import org.bukkit.block.BlockState;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.inventory.ItemStack;

public class ChallengeListener implements Listener {
    private final OneBlockChallenges plugin;
    private final ChallengeManager manager;

    public ChallengeListener(OneBlockChallenges plugin, ChallengeManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // A chat greeting comes first, followed by a title whose subtitle names the phase read
        // from the data file.
        e.getPlayer().sendMessage("§6Kiran kya haal chal dm hai? §rComplete these challenges to show off!");
        // show title with phase
        e.getPlayer().sendTitle("§aWelcome to OneBlock Challenges", "§e" + manager.getPhaseTitle(), 10, 100, 10);
        manager.showBossBar(e.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Taking quitting players off the bar keeps its player set limited to those online.
        manager.hideBossBar(e.getPlayer());
    }

    @EventHandler
    public void onTreeGrow(StructureGrowEvent e) {
        // Logs are matched by material name containing "LOG", so any wood type counts. A grown
        // tree adds exactly 1 however many logs it has, and growth that places no logs adds
        // nothing.
        int logs = 0;
        for (BlockState s : e.getBlocks()) {
            if (s.getType().name().contains("LOG")) logs++;
        }
        if (logs > 0) manager.onSaplingGrow(1);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        // Called on every break, repeats included; the manager counts each material name only
        // once.
        manager.onBlockMined(e.getBlock().getType());
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent e) {
        // count farm animal spawns
        if (e.getEntityType() == EntityType.COW || e.getEntityType() == EntityType.SHEEP
                || e.getEntityType() == EntityType.CHICKEN || e.getEntityType() == EntityType.PIG) {
            // Counts spawns of these four types for any spawn reason, such as natural spawns,
            // breeding or eggs.
            manager.onAnimalSpawned();
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        // Passes the mob type name and a copy of its drop list as an array.
        manager.onMobDrop(e.getEntityType().name(), e.getDrops().toArray(new ItemStack[0]));
    }
}
