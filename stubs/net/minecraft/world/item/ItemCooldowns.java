// Stand-in for Minecraft: a tick is 50 ms of wall-clock time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Long> ends = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) { return this.ends.getOrDefault(stack.item(), 0L) > System.currentTimeMillis(); }
    public void addCooldown(ItemStack stack, int ticks) { this.ends.put(stack.item(), System.currentTimeMillis() + ticks * 50L); }
}
