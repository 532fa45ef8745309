// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemCooldowns;

public class Player {
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public ItemCooldowns getCooldowns() { return this.cooldowns; }
}
