// Replacement for main.walksy.lib.
package main.walksy.lib.api.render;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public final class CachedTextures {
    private CachedTextures() { }
    public static boolean isReady(Identifier source) { return AnimatedTextures.FRAMES.containsKey(source); }

    public static void ensureLoaded(Identifier source) {
        Minecraft minecraft = Minecraft.getInstance();
        try (InputStream in = minecraft.getResourceManager().getResource(source).orElseThrow().open(); ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReaders(stream).next();
            reader.setInput(stream);
            List<Identifier> frames = new ArrayList<>();
            for (int i = 0, count = reader.getNumImages(true); count > 1 && i < count; i++) {
                frames.add(Identifier.fromNamespaceAndPath(source.namespace(), source.getPath() + "/" + i));
                minecraft.getTextureManager().register(frames.get(i), new DynamicTexture(frames.get(i)::toString, NativeImage.of(reader.read(i))));
            }
            AnimatedTextures.FRAMES.put(source, frames);
        } catch (IOException | NoSuchElementException e) {
            // Not ready.
        }
    }
}
