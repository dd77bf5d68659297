// Bukkit stand-in.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, COW, SHEEP, CHICKEN, PIG, VILLAGER, BAT, ZOMBIE, SKELETON, CREEPER, SPIDER, PILLAGER
}
