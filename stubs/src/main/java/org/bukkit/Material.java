// Bukkit stand-in.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, SAND, GRAVEL, CLAY, COAL_ORE, IRON_ORE, OAK_PLANKS,
    OAK_LOG, BIRCH_LOG, OAK_LEAVES, BIRCH_LEAVES, BONE
}
