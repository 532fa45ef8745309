/*
 * Sends every shield draw of the game's ShieldSpecialRenderer to a ShieldSpecialSubmitter. Each
 * renderer gets its own submitter, built from the model and sprite getter its constructor
 * received. submit forwards the display context, components, pose, collector, light, overlay and
 * foil flag to that submitter, then cancels, so the renderer's own body never runs.
 */
package lanvidor.shieldstatus.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.ItemDisplayContext;

import lanvidor.shieldstatus.render.ShieldSpecialSubmitter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.renderer.special.ShieldSpecialRenderer")
public class ShieldSpecialRendererMixin {
    @Unique
    private ShieldSpecialSubmitter shieldstatus$submitter;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void shieldstatus$createSubmitter(SpriteGetter sprites, ShieldModel model, CallbackInfo ci) {
        // Injected at RETURN, so the submitter exists before any submit call can reach this
        // renderer.
        this.shieldstatus$submitter = new ShieldSpecialSubmitter(model, sprites);
    }

    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void shieldstatus$submit(DataComponentMap components, ItemDisplayContext displayContext, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor, CallbackInfo ci) {
        this.shieldstatus$submitter.submit(displayContext, components, poseStack, submitNodeCollector, lightCoords, overlayCoords, hasFoil);
        // Cancelling at HEAD keeps the shield from being drawn a second time by the game's code.
        ci.cancel();
    }
}
