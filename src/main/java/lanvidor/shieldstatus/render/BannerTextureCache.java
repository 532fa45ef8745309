/*
 * Turns a cropped region of a banner source texture into its own registered texture, built off the
 * client thread. get looks up the composite for the source's current frame or starts one: build
 * copies the source pixels, a daemon thread runs compose, which box-averages the crop into a
 * capped-height image through average, and register hands the result to the texture manager back
 * on the client thread. Entries are keyed by crop, and retain releases every entry except the two
 * crops it is given.
 */
package lanvidor.shieldstatus.render;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import main.walksy.lib.api.config.value.CroppedTexture;
import main.walksy.lib.api.render.AnimatedTextures;
import main.walksy.lib.api.render.CachedTextures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.jetbrains.annotations.Nullable;

/**
 * Composites banner-crop textures on a worker thread. Each cropped source and each animation
 * frame gets its own output; while one is being built, the last ready output is shown.
 */
public final class BannerTextureCache {
    /**
     * Height caps for composites; taller crops are scaled down with their aspect ratio kept, and
     * animated sources use the lower cap since each frame gets its own composite.
     */
    private static final int MAX_HEIGHT = 1024;
    private static final int MAX_ANIMATED_HEIGHT = 512;
    private static final Map<CroppedTexture, Entry> ENTRIES = new HashMap<>();

    /**
     * Per-crop state: ready maps a source frame id to its composite id, building holds frames
     * whose worker is underway, lastReady is the fallback shown meanwhile, and released tells late
     * workers to discard their output.
     */
    private static final class Entry {
        private final Map<Identifier, Identifier> ready = new HashMap<>();
        private final Set<Identifier> building = new HashSet<>();
        private Identifier lastReady;
        private boolean released;
    }

    private static int nextId;

    private BannerTextureCache() {
    }

    /**
     * Keeps the entries for the two given crops and releases all others, so switching between
     * those two reuses their composites.
     */
    public static void retain(CroppedTexture first, CroppedTexture second) {
        ENTRIES.entrySet().removeIf(entry -> {
            if (entry.getKey().equals(first) || entry.getKey().equals(second)) {
                return false;
            }
            release(entry.getValue());
            return true;
        });
    }

    /**
     * Returns the composite for the current frame, the last ready one while it is being built,
     * or null when none is available yet.
     */
    @Nullable
    public static Identifier get(CroppedTexture banner) {
        if (banner.isEmpty()) {
            return null;
        }

        Identifier source = banner.texture();
        // Nothing can be copied until the source is loaded, so loading is requested and null
        // returned; a later call tries again.
        if (!CachedTextures.isReady(source)) {
            CachedTextures.ensureLoaded(source);
            return null;
        }

        Entry entry = ENTRIES.computeIfAbsent(banner, ignored -> new Entry());
        Identifier frame = AnimatedTextures.currentFrame(source);
        Identifier ready = entry.ready.get(frame);
        if (ready != null) {
            entry.lastReady = ready;
            return ready;
        }

        // add returns false when this frame is already underway, so each frame starts one worker
        // at most; until it finishes, the last ready composite, possibly null, is returned.
        if (entry.building.add(frame)) {
            build(entry, frame, banner, AnimatedTextures.isAnimated(source) ? MAX_ANIMATED_HEIGHT : MAX_HEIGHT);
        }
        return entry.lastReady;
    }

    private static void build(Entry entry, Identifier frame, CroppedTexture banner, int maxHeight) {
        NativeImage source = copySource(frame);

        if (source == null) {
            return;
        }

        // The worker reads and closes only its private copy; registration is queued back to the
        // client thread, where the entry and texture manager are used.
        Thread thread = new Thread(() -> {
            NativeImage image = compose(source, banner, maxHeight);
            source.close();
            Minecraft.getInstance().execute(() -> register(entry, frame, image));
        }, "shieldstatus-banner");
        thread.setDaemon(true);
        thread.start();
    }

    private static void register(Entry entry, Identifier frame, NativeImage image) {
        // An entry released by retain while this worker ran owns no textures any more, so the new
        // image is closed instead.
        if (entry.released) {
            image.close();
            return;
        }

        entry.building.remove(frame);
        Identifier id = Identifier.fromNamespaceAndPath("shieldstatus", "banner/" + nextId++);
        Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(id::toString, image));
        entry.ready.put(frame, id);
    }

    private static void release(Entry entry) {
        entry.released = true;
        TextureManager textures = Minecraft.getInstance().getTextureManager();
        for (Identifier id : entry.ready.values()) {
            textures.release(id);
        }
        entry.ready.clear();
        entry.building.clear();
        entry.lastReady = null;
    }

    @Nullable
    private static NativeImage copySource(Identifier frame) {
        Minecraft minecraft = Minecraft.getInstance();
        AbstractTexture texture = minecraft.getTextureManager().getTexture(frame);
        // In-memory pixels are copied so the worker owns an image it can close without touching
        // the live texture.
        if (texture instanceof DynamicTexture dynamic && dynamic.getPixels() != null) {
            NativeImage pixels = dynamic.getPixels();
            NativeImage copy = new NativeImage(pixels.getWidth(), pixels.getHeight(), false);
            copy.copyFrom(pixels);
            return copy;
        }

        // Otherwise the frame is read as a resource; a missing resource or read error gives null
        // and no worker is started.
        Optional<Resource> resource = minecraft.getResourceManager().getResource(frame);

        if (resource.isEmpty()) {
            return null;
        }

        try (InputStream in = resource.get().open()) {
            return NativeImage.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static NativeImage compose(NativeImage source, CroppedTexture banner, int maxHeight) {
        int sourceW = source.getWidth();
        int sourceH = source.getHeight();
        float cropX = banner.u0() * sourceW;
        float cropY = banner.v0() * sourceH;
        float cropW = (banner.u1() - banner.u0()) * sourceW;
        float cropH = (banner.v1() - banner.v0()) * sourceH;

        // Keep the crop's aspect ratio, with the height capped at maxHeight.
        int targetH = Math.max(1, Math.min(maxHeight, Math.round(cropH)));
        // Example: a crop 1024 wide and 2048 tall with cap 1024 gives targetH 1024 and targetW
        // 512, so stepX and stepY are both 2.
        int targetW = Math.max(1, Math.round(targetH * cropW / cropH));
        NativeImage target = new NativeImage(targetW, targetH, true);

        float stepX = cropW / targetW;
        float stepY = cropH / targetH;

        for (int ty = 0; ty < targetH; ty++) {
            int sy0 = Math.min(sourceH - 1, (int) (cropY + ty * stepY));
            // The end row rounds up and is clamped to the source, yet stays at least one past the
            // start, so steps below 1 still sample a pixel; with step 2 and ty 0 rows 0 and 1 are
            // averaged.
            int sy1 = Math.max(sy0 + 1, Math.min(sourceH, (int) Math.ceil(cropY + (ty + 1) * stepY)));

            for (int tx = 0; tx < targetW; tx++) {
                int sx0 = Math.min(sourceW - 1, (int) (cropX + tx * stepX));
                int sx1 = Math.max(sx0 + 1, Math.min(sourceW, (int) Math.ceil(cropX + (tx + 1) * stepX)));
                target.setPixel(tx, ty, average(source, sx0, sy0, sx1, sy1));
            }
        }
        return target;
    }

    /**
     * Alpha is the plain mean over the box, while each color channel is weighted by alpha and
     * divided by the alpha sum. E.g. one opaque pixel with channel 200 and one clear pixel give
     * alpha 127 and channel 200, not a darker value.
     */
    private static int average(NativeImage source, int x0, int y0, int x1, int y1) {
        long alpha = 0;
        long c0 = 0;
        long c1 = 0;
        long c2 = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int pixel = source.getPixel(x, y);
                int a = pixel >>> 24 & 0xFF;
                alpha += a;
                c0 += (pixel >> 16 & 0xFF) * a;
                c1 += (pixel >> 8 & 0xFF) * a;
                c2 += (pixel & 0xFF) * a;
            }
        }

        // A fully clear box returns 0, which also keeps the color division off zero.
        if (alpha == 0) {
            return 0;
        }

        int count = (x1 - x0) * (y1 - y0);
        return (int) (alpha / count) << 24
            | (int) (c0 / alpha) << 16
            | (int) (c1 / alpha) << 8
            | (int) (c2 / alpha);
    }
}
