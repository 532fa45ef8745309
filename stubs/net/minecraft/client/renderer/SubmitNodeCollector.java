// Stand-in for Minecraft: keeps one line per submit.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public final List<String> submits = new ArrayList<>();
    private int order;

    public SubmitNodeCollector order(int order) {
        this.order = order;
        return this;
    }

    public void submitModel(Object model, Object state, PoseStack poseStack, RenderType renderType, int light, int overlay, int tint, Object sprite, int outline) {
        this.record(renderType + " tint " + Integer.toHexString(tint));
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, BiConsumer<PoseStack.Pose, VertexConsumer> geometry) {
        // Runs the geometry at once on a consumer that drops it, while Minecraft's collector
        // queues submits for later drawing.
        geometry.accept(poseStack.last(), new VertexConsumer() { });
        this.record(renderType.toString());
    }

    private void record(String line) {
        this.submits.add(this.order + " " + line);
        this.order = 0;
    }
}
