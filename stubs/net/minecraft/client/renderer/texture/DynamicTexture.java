// Stand-in for Minecraft.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    /**
     * Ignores the label and uploads nothing, while Minecraft's uploads the pixels to the GPU.
     */
    public DynamicTexture(Supplier<String> label, NativeImage pixels) { this.pixels = pixels; }
    public NativeImage getPixels() { return this.pixels; }

    public void close() {
        this.pixels.close();
        this.pixels = null;
    }
}
