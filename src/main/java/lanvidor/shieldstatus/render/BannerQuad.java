package lanvidor.shieldstatus.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

// Flat quad carrying the cropped banner texture, drawn on a plane just in front of the shield face.
public final class BannerQuad {
    private static final float X0 = -0.3125F;
    private static final float X1 = 0.3125F;
    private static final float Y0 = -0.625F;
    private static final float Y1 = 0.625F;
    private static final float Z = -0.1255F;

    private BannerQuad() {
    }

    /**
     * Emits the four corners of the banner quad. U follows x and V follows y, so the crop's 0..1
     * range spans the whole 0.625-by-1.25 face. Example: a state color of 0x80FF0000 becomes
     * 0x80FFFFFF, and the banner is drawn at about half opacity in its own colors.
     */
    public static void emit(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        int lightCoords,
        int overlayCoords,
        int stateColor
    ) {
        // Only the alpha of the state color is kept; the banner keeps its own colors.
        int color = stateColor | 0xFF_FF_FF;

        // The corners go around the quad in one winding order. Swapping two of them gives a
        // twisted quad.
        vertex(pose, consumer, X1, Y0, 1.0F, 0.0F, color, lightCoords, overlayCoords);
        vertex(pose, consumer, X0, Y0, 0.0F, 0.0F, color, lightCoords, overlayCoords);
        vertex(pose, consumer, X0, Y1, 0.0F, 1.0F, color, lightCoords, overlayCoords);
        vertex(pose, consumer, X1, Y1, 1.0F, 1.0F, color, lightCoords, overlayCoords);
    }

    private static void vertex(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        float x,
        float y,
        float u,
        float v,
        int color,
        int lightCoords,
        int overlayCoords
    ) {
        // Every vertex lies on the same Z plane and has the -Z normal.
        consumer.addVertex(pose, x, y, Z)
            .setColor(color)
            .setUv(u, v)
            .setOverlay(overlayCoords)
            .setLight(lightCoords)
            .setNormal(pose, 0.0F, 0.0F, -1.0F);
    }
}
