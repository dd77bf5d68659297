/*
 * Tracks challenge progress: three fixed phase lists, counters for trees, unique blocks and
 * animals, and one boss bar shared by all players. A listener callback updates a counter, writes
 * it into the data config, saves the file, refreshes the bar and then checks whether the current
 * challenge is done. The timer's periodicChecks covers Safe Base. The current challenge is never
 * held as a field: it is read again from currentPhase and currentChallengeIndex on each call, and
 * markComplete advances those keys. The data config must be loaded before construction, since the
 * constructor reads and writes it.
 */
package com.selnomex.oneblockchallenges;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChallengeManager {
    private final OneBlockChallenges plugin;
    private final FileConfiguration data;
    // track counts
    private int treeCount = 0;
    /**
     * Material names held in a set, so mining the same type twice counts once.
     */
    private final Set<String> uniqueBlocks = new HashSet<>();
    private int animalsCount = 0;
    // boss bar
    private BossBar bossBar;
    // challenges per phase
    private final List<Challenge> beginnerChallenges = new ArrayList<>();
    private final List<Challenge> intermediateChallenges = new ArrayList<>();
    private final List<Challenge> hardcoreChallenges = new ArrayList<>();

    public ChallengeManager(OneBlockChallenges plugin, FileConfiguration data) {
        this.plugin = plugin;
        this.data = data;
        // Challenges must be loaded before the bar is set up, because updateBossBar divides by the
        // total size of the three lists.
        setupChallenges();
        setupBossBar();
    }

    private void setupBossBar() {
        bossBar = Bukkit.createBossBar("OneBlock Challenges Progress", BarColor.GREEN, BarStyle.SEGMENTED_10, BarFlag.CREATE_FOG);
        bossBar.setVisible(true);
        updateBossBar();
        // Players online at enable time get no join event, so they are added here.
        for (Player p : Bukkit.getOnlinePlayers()) bossBar.addPlayer(p);
    }

    public void showBossBar(Player p) { bossBar.addPlayer(p); }

    public void hideBossBar(Player p) { bossBar.removePlayer(p); }

    private void setupChallenges() {
        // Beginner
        beginnerChallenges.add(new Challenge("Grow 10 Trees", "Grow 10 saplings into trees.", 100));
        beginnerChallenges.add(new Challenge("Block Collector", "Collect 10 unique blocks.", 200));
        beginnerChallenges.add(new Challenge("Safe Base", "Create a 10x10 area with light level >=8 and no nearby hostile mobs.", 300));
        // Intermediate
        intermediateChallenges.add(new Challenge("Nether Portal", "Open a nether portal and retrieve 3 unique nether items.", 500));
        intermediateChallenges.add(new Challenge("Villager Trading", "Establish villagers and complete 5 trades.", 700));
        // Hardcore
        hardcoreChallenges.add(new Challenge("Ender Dragon", "Defeat the Ender Dragon.", 1000));
        // load persisted progress
        if (!data.contains("progress")) {
            data.set("progress.trees", 0);
            data.set("progress.uniqueBlocks", new ArrayList<String>());
            data.set("progress.animals", 0);
            plugin.saveDataFile();
        } else {
            treeCount = data.getInt("progress.trees", 0);
            uniqueBlocks.addAll(data.getStringList("progress.uniqueBlocks"));
            animalsCount = data.getInt("progress.animals", 0);
        }
    }

    /**
     * Only Safe Base is checked on the timer; the other challenges complete through listener
     * callbacks.
     */
    public void periodicChecks() {
        Challenge current = getCurrentChallenge();
        if (current == null) return;
        // Safe base check: complete if the area around any player has light >=8 and no hostile mobs nearby
        if (current.getName().equals("Safe Base")) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (checkSafeBaseAt(p.getLocation())) {
                    markComplete(current);
                    broadcastComplete(current);
                    // Stops at the first player who qualifies, so the challenge is marked and
                    // announced once per check.
                    break;
                }
            }
        }
    }

    /**
     * Scans an 11 by 11 grid (121 blocks) at the center's height and fails if any block has light
     * below 8; for example, one block at light 7 fails the check. It then fails if a zombie,
     * skeleton, creeper, spider or pillager is within 16 blocks on each axis, a 32-block cube.
     */
    private boolean checkSafeBaseAt(Location center) {
        int radius = 5; // area around center, +-5 blocks
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                Location l = center.clone().add(x, 0, z);
                int light = l.getBlock().getLightLevel();
                if (light < 8) return false;
            }
        }
        // check nearby hostile mobs
        for (Entity e : center.getWorld().getNearbyEntities(center, 16, 16, 16)) {
            if (e instanceof LivingEntity) {
                switch (e.getType().name()) {
                    case "ZOMBIE":
                    case "SKELETON":
                    case "CREEPER":
                    case "SPIDER":
                    case "PILLAGER":
                        return false;
                }
            }
        }
        return true;
    }

    // Trackers called by listener
    public void onSaplingGrow(int amount) {
        treeCount += amount;
        data.set("progress.trees", treeCount);
        plugin.saveDataFile();
        updateBossBar();
        checkAutoCompleteByName("Grow 10 Trees");
    }

    public void onBlockMined(Material mat) {
        uniqueBlocks.add(mat.name());
        // The set is copied into a list so it saves as a YAML list.
        data.set("progress.uniqueBlocks", new ArrayList<>(uniqueBlocks));
        plugin.saveDataFile();
        updateBossBar();
        checkAutoCompleteByName("Block Collector");
    }

    public void onAnimalSpawned() {
        animalsCount++;
        data.set("progress.animals", animalsCount);
        plugin.saveDataFile();
        updateBossBar();
        checkAutoCompleteByName("Animal Island");
    }

    public void onMobDrop(String mobName, ItemStack[] drops) {
        checkAutoCompleteByName("Monster Hunter");
    }

    /**
     * Acts only when the named challenge is the current one. Progress made earlier still counts,
     * because the totals keep growing: if ten unique blocks were mined during Grow 10 Trees, Block
     * Collector completes on the next block break after it becomes current. Only the tree and
     * block names have checks here.
     */
    private void checkAutoCompleteByName(String name) {
        Challenge current = getCurrentChallenge();
        if (current == null) return;
        if (!current.getName().equals(name)) return;
        // per-challenge special checks
        if (name.equals("Grow 10 Trees") && treeCount >= 10) {
            markComplete(current); broadcastComplete(current);
        } else if (name.equals("Block Collector") && uniqueBlocks.size() >= 10) {
            markComplete(current); broadcastComplete(current);
        }
    }

    private void broadcastComplete(Challenge challenge) {
        Bukkit.getServer().broadcastMessage("[OneBlockChallenges] Challenge complete: " + challenge.getName());
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
            p.sendTitle("§aChallenge Complete!", "§e" + challenge.getName(), 10, 60, 10);
        }
    }

    /**
     * The completed list guards against a repeat call. The index is moved one step forward; past
     * the end of the phase list, the phase goes up by one, capped at 3, and the index resets to 0.
     * For example, finishing Safe Base at phase 1 index 2 gives 3, which is at least the list size
     * of 3, so the phase becomes 2 with index 0.
     */
    private void markComplete(Challenge challenge) {
        List<String> completed = data.getStringList("completed");
        if (!completed.contains(challenge.getName())) {
            completed.add(challenge.getName());
            data.set("completed", completed);
            int idx = data.getInt("currentChallengeIndex", 0) + 1;
            // advance index, maybe across phases
            List<Challenge> currentList = getPhaseList(data.getInt("currentPhase", 1));
            if (idx >= currentList.size()) {
                // move to next phase
                int phase = data.getInt("currentPhase", 1) + 1;
                data.set("currentPhase", Math.min(3, phase));
                data.set("currentChallengeIndex", 0);
            } else {
                data.set("currentChallengeIndex", idx);
            }
            plugin.saveDataFile();
            updateBossBar();
        }
    }

    /**
     * Any phase outside 1 to 3 falls back to the beginner list.
     */
    private List<Challenge> getPhaseList(int phase) {
        switch (phase) {
            case 1: return beginnerChallenges;
            case 2: return intermediateChallenges;
            case 3: return hardcoreChallenges;
            default: return beginnerChallenges;
        }
    }

    public Challenge getCurrentChallenge() {
        int phase = data.getInt("currentPhase", 1);
        int idx = data.getInt("currentChallengeIndex", 0);
        List<Challenge> list = getPhaseList(phase);
        // A null return means "no active challenge" to every caller here.
        if (idx < 0 || idx >= list.size()) return null;
        return list.get(idx);
    }

    public String getPhaseTitle() {
        int phase = data.getInt("currentPhase", 1);
        switch (phase) {
            case 1: return "🌱 Beginner Challenges";
            case 2: return "🔥 Intermediate Challenges";
            case 3: return "💀 Hardcore Challenges";
            default: return "🌱 Beginner Challenges";
        }
    }

    /**
     * With six challenges, 3 completed gives 0.5, a half-full bar and "50% Completed"; 1 completed
     * shows "16%" because the cast truncates. The clamp keeps the value inside the 0 to 1 range
     * that setProgress accepts.
     */
    private void updateBossBar() {
        int completedCount = data.getStringList("completed").size();
        int total = beginnerChallenges.size() + intermediateChallenges.size() + hardcoreChallenges.size();
        double prog = (double) completedCount / total;
        bossBar.setProgress(Math.min(1.0, Math.max(0.0, prog)));
        bossBar.setTitle(getPhaseTitle() + " — " + (int) (prog*100) + "% Completed");
    }

    /**
     * Builds a fresh map on each call; ChallengeCommand's progress branch reads these keys.
     */
    public Map<String, Object> getSummary() {
        Map<String, Object> m = new HashMap<>();
        m.put("phase", data.getInt("currentPhase", 1));
        Challenge c = getCurrentChallenge();
        m.put("current", c == null ? "None" : c.getName());
        m.put("completed", data.getStringList("completed"));
        m.put("trees", treeCount);
        m.put("uniqueBlocks", uniqueBlocks.size());
        m.put("animals", animalsCount);
        return m;
    }
}
