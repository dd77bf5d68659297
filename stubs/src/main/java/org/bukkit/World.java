// Bukkit stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
    Block getBlockAt(Location location);
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
}
