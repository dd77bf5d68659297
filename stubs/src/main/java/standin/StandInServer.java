// Stand-in Minecraft server: loads the plugin from plugin.yml, plays the world from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, World {
    private final File dir;
    private final PrintStream out;
    private final Logger logger = new Logger("Server", null) {
        public void log(LogRecord record) { say("log", record.getMessage()); }
    };
    private final CommandSender console = m -> say("console", m);
    private final Map<String, Human> players = new LinkedHashMap<>();
    private final List<Mob> mobs = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Location spawn = new Location(this, 0, 64, 0);
    private long tick;
    private int light;
    public JavaPlugin plugin;

    public StandInServer(File dir, PrintStream out) { this.dir = dir; this.out = out; }

    public static void main(String[] args) throws Exception {
        new StandInServer(new File("."), new PrintStream(System.out, true, "UTF-8")).run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
    }

    public void run(BufferedReader in) throws Exception {
        Bukkit.setServer(this);
        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put((String) name, new PluginCommand());
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(dir, "plugins/" + yml.get("name")));
        plugin.onEnable();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) play(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                say("error", e.toString());
            }
        }
        plugin.onDisable();
    }

    private void play(String[] a) {
        switch (a[0]) {
            case "join": players.put(a[1], new Human(a[1])); callEvent(new PlayerJoinEvent(players.get(a[1]))); break;
            case "quit": callEvent(new PlayerQuitEvent(players.get(a[1]))); players.remove(a[1]); break;
            case "as": command(players.get(a[1]), Arrays.copyOfRange(a, 2, a.length)); break;
            case "grow": callEvent(new StructureGrowEvent(Arrays.stream(a, 1, a.length).<BlockState>map(s -> new Blk(Material.valueOf(s))).toList())); break;
            case "break": callEvent(new BlockBreakEvent(new Blk(Material.valueOf(a[2])), players.get(a[1]))); break;
            case "spawn":
                Mob mob = new Mob(EntityType.valueOf(a[1]), a[1], a.length < 5 ? spawn.clone()
                        : new Location(this, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
                mobs.add(mob);
                callEvent(new CreatureSpawnEvent(mob));
                break;
            case "die":
                Mob dead = mobs.stream().filter(m -> m.type.name().equals(a[1])).findFirst().get();
                callEvent(new EntityDeathEvent(dead, Arrays.stream(a, 2, a.length).map(s -> new ItemStack(Material.valueOf(s))).toList()));
                mobs.remove(dead);
                break;
            case "light": light = Integer.parseInt(a[1]); break;
            case "tick":
                for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                    tick++;
                    // Timer tasks run only as tick lines advance the clock; nothing runs between
                    // input lines, unlike a real server's steady ticking.
                    for (Task t : tasks) if (t.next[0] <= tick) { t.next[0] += t.period; t.task.run(); }
                }
                break;
            default: command(console, a);
        }
    }

    private void command(CommandSender sender, String[] a) {
        PluginCommand c = commands.get(a[0]);
        if (c == null) say("console", "Unknown command: " + a[0]); else c.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length));
    }

    private void say(String who, String message) { out.println("[" + who + "] " + message.replaceAll("§.", "")); }

    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

    /**
     * Color, style and flags are ignored; the bar only prints its title and percent.
     */
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) { return new Bar(title); }

    public int broadcastMessage(String message) {
        console.sendMessage(message);
        players.values().forEach(p -> p.sendMessage(message));
        return players.size() + 1;
    }

    public PluginManager getPluginManager() { return this; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public BukkitScheduler getScheduler() { return this; }

    public Logger getLogger() { return logger; }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and handlers run in the order found with no priority;
        // Bukkit also finds private handlers declared in the listener class and sorts by priority.
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.put(m, listener);
        }
    }

    public void callEvent(Event event) {
        handlers.forEach((m, listener) -> {
            try {
                if (m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                // A throwing handler aborts this event and any handlers after it, whereas Bukkit
                // logs the error and goes on to the rest.
                throw new IllegalStateException(e.getCause());
            }
        });
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task(task, period, new long[] {tick + delay});
        tasks.add(t);
        return t;
    }

    /**
     * Every block is AIR, and all share the one light level set by the last light line.
     */
    public Block getBlockAt(Location location) { return new Blk(Material.AIR); }

    /**
     * Only spawned mobs are searched, so players, whom Bukkit includes, are never returned.
     */
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Mob m : mobs) if (Math.abs(m.location.getX() - l.getX()) <= x && Math.abs(m.location.getY() - l.getY()) <= y
                && Math.abs(m.location.getZ() - l.getZ()) <= z) near.add(m);
        return near;
    }

    private record Task(Runnable task, long period, long[] next) implements BukkitTask {}

    private class Blk implements Block, BlockState {
        final Material type;

        Blk(Material type) { this.type = type; }
        public Material getType() { return type; }
        public byte getLightLevel() { return (byte) light; }
    }

    private class Mob implements LivingEntity {
        final EntityType type;
        final String name;
        final Location location;

        Mob(EntityType type, String name, Location location) { this.type = type; this.name = name; this.location = location; }
        public EntityType getType() { return type; }
        public Location getLocation() { return location.clone(); }
        public void sendMessage(String message) { say(name, message); }
    }

    private class Human extends Mob implements Player {
        Human(String name) { super(EntityType.PLAYER, name, spawn); }
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { say(name, "title: " + title + " / " + subtitle); }
        public void playSound(Location location, Sound sound, float volume, float pitch) { say(name, "sound: " + sound); }
    }

    private class Bar implements BossBar {
        final List<Human> shown = new ArrayList<>();
        String title;
        double progress;

        Bar(String title) { this.title = title; }
        public void setTitle(String title) { this.title = title; shown.forEach(this::show); }
        public void setProgress(double progress) { this.progress = progress; shown.forEach(this::show); }
        /**
         * Ignored here, so a hidden bar still prints its updates.
         */
        public void setVisible(boolean visible) {}
        public void addPlayer(Player player) { shown.add((Human) player); show((Human) player); }
        public void removePlayer(Player player) { shown.remove(player); }
        void show(Human p) { say(p.name, "boss bar: " + title + " [" + (int) (progress * 100) + "%]"); }
    }
}
