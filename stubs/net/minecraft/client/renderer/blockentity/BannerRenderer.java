// Stand-in for Minecraft.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class BannerRenderer {
    // The base layer, then each pattern layer one order higher.
    public static void submitPatterns(Object sprites, PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, Object model, Object state, boolean hasFoil, Object baseColor, BannerPatternLayers patterns) {
        for (int i = 0; i <= patterns.layers().size(); i++) {
            Identifier texture = i == 0 ? Identifier.withDefaultNamespace("textures/entity/shield/base.png") : patterns.layers().get(i - 1).pattern();
            // Tints every layer -1 and ignores baseColor, where Minecraft tints the base and each
            // pattern by its dye.
            collector.order(i).submitModel(model, state, poseStack, RenderTypes.entityTranslucent(texture), light, overlay, -1, null, 0);
        }
    }
}
