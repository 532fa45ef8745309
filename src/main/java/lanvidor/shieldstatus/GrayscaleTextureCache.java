/*
 * Makes a grayscale copy of a texture once and hands back the copy's id on every later call. get
 * looks the source up in a static map and runs create only on a miss. create reads the image
 * through the resource manager and replaces each pixel's color with its luma while keeping alpha.
 * It then registers the result with the texture manager under the shieldstatus namespace, at
 * grayscale/ plus the source path.
 */
package lanvidor.shieldstatus;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public final class GrayscaleTextureCache {
    // A texture that can't be read maps to itself, so it isn't read again every frame.
    private static final Map<Identifier, Identifier> GRAY = new HashMap<>();

    private GrayscaleTextureCache() {
    }

    public static Identifier get(Identifier texture) {
        return GRAY.computeIfAbsent(texture, GrayscaleTextureCache::create);
    }

    private static Identifier create(Identifier texture) {
        Minecraft minecraft = Minecraft.getInstance();
        NativeImage image;
        try (InputStream in = minecraft.getResourceManager().getResource(texture).orElseThrow().open()) {
            image = NativeImage.read(in);
        } catch (IOException | NoSuchElementException e) {
            return texture;
        }

        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                // Weights 299, 587 and 114 sum to 1000, so white stays 255; a pure red pixel gives
                // 255 * 299 / 1000 = 76, which is 0x4C in each channel.
                int luma = ((pixel >> 16 & 0xFF) * 299 + (pixel >> 8 & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
                image.setPixel(x, y, pixel & 0xFF000000 | luma << 16 | luma << 8 | luma);
            }
        }

        Identifier id = Identifier.fromNamespaceAndPath("shieldstatus", "grayscale/" + texture.getPath());
        minecraft.getTextureManager().register(id, new DynamicTexture(id::toString, image));
        return id;
    }
}
