/*
 * Submits a shield item with custom config applied, re-reading that config through its state
 * object on every call. The base model uses the configured sheet tinted with the player color,
 * vanilla banner patterns are added when the item carries pattern or base-color data, and the
 * banner crop quad and foil glint get explicit orders so they draw above those patterns.
 */
package lanvidor.shieldstatus.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Objects;

import main.walksy.lib.api.config.value.WLColor;

import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Unit;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import lanvidor.shieldstatus.ShieldStatus;

public class ShieldSpecialSubmitter {
    private final ShieldModel model;
    private final SpriteGetter sprites;
    private final ShieldSpecialConfigState state;

    public ShieldSpecialSubmitter(ShieldModel model, SpriteGetter sprites) {
        this.model = model;
        this.sprites = sprites;
        this.state = new ShieldSpecialConfigState();
    }

    /**
     * Submits the tinted base model, then the banner patterns, then the banner crop at one above
     * the pattern layer count, and the foil glint directly above the crop.
     */
    public void submit(
        ItemDisplayContext context,
        DataComponentMap components,
        PoseStack poseStack,
        SubmitNodeCollector submitNodeCollector,
        int lightCoords,
        int overlayCoords,
        boolean hasFoil
    ) {
        ShieldStatus.checkDisplayContext(context);
        // Re-read on every submit, so color and textures follow the focused player and settings
        // immediately.
        this.state.extractConfigState();

        WLColor color = this.state.tintedColor;

        // Missing components count as no patterns; a base color alone still triggers pattern
        // submission, and patterns without a base color are drawn on white.
        BannerPatternLayers patterns = components != null ? components.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY) : BannerPatternLayers.EMPTY;
        DyeColor baseColor = components != null ? components.get(DataComponents.BASE_COLOR) : null;
        boolean hasPatterns = !patterns.layers().isEmpty() || baseColor != null;

        // The tint's alpha is also passed to the banner quad below, which keeps only that alpha.
        submitNodeCollector.submitModel(
            this.model,
            Unit.INSTANCE,
            poseStack,
            RenderTypes.entityTranslucent(this.state.shieldSheet),
            lightCoords,
            overlayCoords,
            color.getRGB(),
            null,
            0
        );

        if (hasPatterns) {
            BannerRenderer.submitPatterns(
                this.sprites,
                poseStack,
                submitNodeCollector,
                lightCoords,
                overlayCoords,
                this.model,
                Unit.INSTANCE,
                false,
                Objects.requireNonNullElse(baseColor, DyeColor.WHITE),
                patterns
            );
        }

        // Example: two pattern layers put the crop at order 3 and the glint at 4, above every
        // pattern layer.
        int bannerOrder = 1 + patterns.layers().size();

        if (this.state.banner != null) {
            submitNodeCollector.order(bannerOrder).submitCustomGeometry(
                poseStack,
                RenderTypes.entityTranslucent(this.state.banner),
                (pose, consumer) -> BannerQuad.emit(pose, consumer, lightCoords, overlayCoords, color.getRGB())
            );
        }

        // -1 has every bit set, so the glint is drawn untinted and opaque.
        if (hasFoil) {
            submitNodeCollector.order(bannerOrder + 1).submitModel(
                this.model,
                Unit.INSTANCE,
                poseStack,
                RenderTypes.patternedShieldGlint(),
                lightCoords,
                overlayCoords,
                -1,
                null,
                0
            );
        }
    }
}
