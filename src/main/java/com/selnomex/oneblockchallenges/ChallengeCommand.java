/*
 * Handles the /challenge command by switching on its first argument to announce the current
 * challenge, print a progress summary, report status or reload the config. It reads all challenge
 * state through the shared ChallengeManager and never changes progress itself. Every branch
 * returns true, so the server never prints the command's usage text.
 */
package com.selnomex.oneblockchallenges;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChallengeCommand implements CommandExecutor {

    private final OneBlockChallenges plugin;
    private final ChallengeManager manager;

    public ChallengeCommand(OneBlockChallenges plugin, ChallengeManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments it lists the subcommands instead of failing.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.GREEN + "OneBlockChallenges commands: /challenge start | progress | status | reload");
            return true;
        }
        // Matching is case-insensitive, so "START" acts like "start", and any arguments after the
        // first are ignored.
        switch (args[0].toLowerCase()) {
            case "start":
                Challenge c = manager.getCurrentChallenge();
                // getCurrentChallenge returns null when the stored index falls outside the current
                // phase list; "start" only announces the challenge and changes no state.
                if (c == null) { sender.sendMessage("No active challenge."); return true; }
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    // Title timings are in ticks: a 10-tick fade-in, 100 ticks shown (about five
                    // seconds) and a 10-tick fade-out.
                    p.sendTitle("§eNew Challenge Started", "§6" + c.getName(), 10, 100, 10);
                    p.sendMessage("§a" + c.getDescription());
                } else {
                    sender.sendMessage("Started: " + c.getName());
                }
                return true;
            case "progress":
                // These keys must match the ones ChallengeManager.getSummary puts into its map; a
                // missing key would print as "null".
                Map<String, Object> summary = manager.getSummary();
                sender.sendMessage("§6Phase: §e" + summary.get("phase"));
                sender.sendMessage("§6Current: §e" + summary.get("current"));
                sender.sendMessage("§6Completed: §e" + summary.get("completed"));
                sender.sendMessage("§6Trees grown: §e" + summary.get("trees"));
                sender.sendMessage("§6Unique blocks: §e" + summary.get("uniqueBlocks"));
                sender.sendMessage("§6Animals: §e" + summary.get("animals"));
                return true;
            case "status":
                sender.sendMessage("OneBlockChallenges running.");
                return true;
            case "reload":
                // reloadConfig rereads config.yml only, so progress in challenges.yml and the
                // manager's in-memory counters stay as they are.
                plugin.reloadConfig();
                sender.sendMessage("Config reloaded.");
                return true;
            default:
                sender.sendMessage("Unknown subcommand.");
                return true;
        }
    }
}
