// Bukkit stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    Location getLocation();
    List<Entity> getNearbyEntities(double x, double y, double z);
    EntityType getType();
}
