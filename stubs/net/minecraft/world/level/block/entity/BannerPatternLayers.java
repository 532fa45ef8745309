// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.resources.Identifier;

public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());

    /**
     * Minecraft's layers also carry colors.
     */
    public record Layer(Identifier pattern) { }
}
