// Stand-in for Minecraft.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean calloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /**
     * Decodes through ImageIO into a Java int array; Minecraft's NativeImage keeps its pixels in
     * native memory.
     */
    public static NativeImage read(InputStream in) throws IOException { return of(ImageIO.read(in)); }

    public static NativeImage of(BufferedImage image) throws IOException {
        if (image == null) {
            throw new IOException("Not an image");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public int getWidth() { return this.width; }
    public int getHeight() { return this.height; }
    public int getPixel(int x, int y) { return this.pixels[y * this.width + x]; }
    public void setPixel(int x, int y, int color) { this.pixels[y * this.width + x] = color; }
    public void copyFrom(NativeImage other) { System.arraycopy(other.pixels, 0, this.pixels, 0, this.pixels.length); }
    public void close() { this.pixels = null; }
}
