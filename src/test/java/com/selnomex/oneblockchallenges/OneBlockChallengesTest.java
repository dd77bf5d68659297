/*
 * End-to-end tests that drive the plugin through StandInServer by feeding it console lines and
 * checking what it prints. Each run call starts a new server on the same temporary folder, so a
 * second run in one test acts as a restart that reads whatever the first run saved. Helpers seed
 * and read plugins/OneBlockChallenges/challenges.yml, so a test can start at a later challenge
 * index and check the saved counters afterwards.
 */
package com.selnomex.oneblockchallenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class OneBlockChallengesTest {
    @TempDir
    Path dir;
    /**
     * Kept from the last run so a test can inspect the plugin that run loaded.
     */
    StandInServer server;

    String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        server = new StandInServer(dir.toFile(), new PrintStream(out, true, "UTF-8"));
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return out.toString("UTF-8");
    }

    /**
     * Each missing part becomes the failure message, so a failure names the expected substring.
     */
    static void has(String out, String... parts) { for (String p : parts) assertTrue(out.contains(p), p); }

    /**
     * Creates the folder if needed; the path must match the data folder the server builds from the
     * name in plugin.yml.
     */
    Path file(String name) throws Exception { return Files.createDirectories(dir.resolve("plugins/OneBlockChallenges")).resolve(name); }

    /**
     * Overwrites the whole file with only the index, so any earlier counters are dropped.
     */
    void startAt(int index) throws Exception { Files.writeString(file("challenges.yml"), "currentChallengeIndex: " + index); }

    String data() throws Exception { return Files.readString(file("challenges.yml")); }

    @Test
    void enableWritesTheDataFolderAndStopDisables() throws Exception {
        // The stop line ends input, so challenge status never runs and only the enable and disable
        // logs appear.
        assertEquals("[log] OneBlockChallenges enabled.\n[log] OneBlockChallenges disabled.\n", run("stop", "challenge status"));
        assertTrue(Files.exists(file("config.yml")) && data().contains("trees: 0"));
    }

    @Test
    void consoleCommandsAnswer() throws Exception {
        has(run("challenge", "challenge start", "challenge status", "challenge fly"), "/challenge start | progress",
                "[console] Started: Grow 10 Trees", "running.", "[console] Unknown subcommand.");
    }

    @Test
    void startShowsAPlayerTheChallengeUntilNoneIsLeft() throws Exception {
        has(run("join Kiran", "as Kiran challenge start"), "[Kiran] title: New Challenge Started / Grow 10 Trees\n[Kiran] Grow 10 saplings");
        startAt(3);
        // Index 3 is expected to lie past the last challenge.
        has(run("challenge start"), "[console] No active challenge.");
    }

    @Test
    void reloadReadsTheConfigAgain() throws Exception {
        Files.writeString(file("config.yml"), "probe: 7");
        has(run("challenge reload"), "Config reloaded.");
        // This reads the config held by the plugin of the run that just finished, after its reload
        // command.
        assertEquals(7, server.plugin.getConfig().getInt("probe", 0));
    }

    @Test
    void joinGreetsWithThePhase() throws Exception {
        has(run("join Kiran"), "[Kiran] Kiran kya haal chal dm hai?", "[Kiran] title: Welcome to OneBlock Challenges / 🌱 Beginner");
    }

    @Test
    void tenTreesCompleteTheFirstChallengeOnTheBarOfAPlayerWhoJoined() throws Exception {
        // The repeated string holds ten grow lines; its trailing newline adds one blank line,
        // which the server skips.
        has(run("join Kiran", "grow OAK_LOG OAK_LEAVES\n".repeat(10), "challenge progress"), "[Kiran] boss bar: 🌱 Beginner Challenges — 0% Completed [0%]",
                "[console] [OneBlockChallenges] Challenge complete: Grow 10 Trees",
                "[Kiran] sound: UI_TOAST_CHALLENGE_COMPLETE\n[Kiran] title: Challenge Complete! / Grow 10 Trees",
                "[Kiran] boss bar: 🌱 Beginner Challenges — 16% Completed [16%]", "Current: Block Collector");
        has(data(), "trees: 10");
    }

    @Test
    void aGrowthWithoutALogIsNoTree() throws Exception {
        run("grow OAK_LEAVES BIRCH_LEAVES");
        has(data(), "trees: 0");
    }

    @Test
    void tenBlockTypesCompleteBlockCollector() throws Exception {
        startAt(1);
        // The regex turns each word into a break Kiran line, giving ten breaks of distinct types;
        // Kiran never joined, so each event gets a null player.
        has(run("STONE DIRT SAND CLAY GRAVEL OAK_LOG COBBLESTONE COAL_ORE IRON_ORE OAK_PLANKS".replaceAll("(\\w+) ?", "break Kiran $1\n"),
                "challenge progress"), "complete: Block Collector", "Current: Safe Base");
        has(data(), "IRON_ORE");
    }

    @Test
    void aRepeatedBlockTypeCountsOnce() throws Exception {
        has(run("break Kiran STONE", "break Kiran STONE", "challenge progress"), "Unique blocks: 1");
    }

    @Test
    void aLitBaseCompletesThePhaseAndProgressSurvivesARestart() throws Exception {
        startAt(2);
        // Light 8 over 100 ticks passes here, whereas light 7 over 200 ticks in a later test does
        // not.
        has(run("join Kiran", "grow OAK_LOG", "break Kiran DIRT", "spawn PIG", "light 8", "tick 100"), "complete: Safe Base");
        // This second run on the same folder acts as a restart, so these lines come from saved
        // data.
        has(run("join Kiran", "challenge progress"), "/ 🔥 Intermediate", "Phase: 2\n[console] Current: Nether Portal\n[console] Completed: "
                + "[Safe Base]\n[console] Trees grown: 1\n[console] Unique blocks: 1\n[console] Animals: 1\n");
    }

    @Test
    void aDarkAreaIsNoSafeBase() throws Exception {
        startAt(2);
        has(run("join Kiran", "light 7", "tick 200", "challenge progress"), "Current: Safe Base");
    }

    @Test
    void aHostileMobNearIsNoSafeBase() throws Exception {
        startAt(2);
        // The creeper stands 16 blocks from spawn at 0,64,0 on both x and z.
        has(run("join Kiran", "light 15", "spawn CREEPER 16 64 -16", "tick 200", "challenge progress"), "Current: Safe Base");
    }

    @Test
    void onlyFarmAnimalsAreCounted() throws Exception {
        // Of the six spawns only cow, sheep, chicken and pig should count, and the zombie's death
        // must not change that.
        run("spawn COW", "spawn SHEEP", "spawn CHICKEN", "spawn PIG", "spawn ZOMBIE", "spawn VILLAGER", "die ZOMBIE BONE");
        has(data(), "animals: 4");
    }

    @Test
    void aPlayerWhoQuitGetsNoBarUpdates() throws Exception {
        String out = run("join Kiran", "join Asha", "quit Asha", "grow OAK_LOG");
        // Equal first and last positions mean Asha received at most one boss bar line.
        assertEquals(out.indexOf("[Asha] boss bar"), out.lastIndexOf("[Asha] boss bar"));
    }
}
