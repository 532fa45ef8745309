// Replacement for main.walksy.lib: frames cycle every 100 ms of wall-clock time.
package main.walksy.lib.api.render;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class AnimatedTextures {
    // Each source read, with its frames when it has more than one.
    static final Map<Identifier, List<Identifier>> FRAMES = new HashMap<>();

    private AnimatedTextures() { }
    public static boolean isAnimated(Identifier source) { return !FRAMES.getOrDefault(source, List.of()).isEmpty(); }

    public static Identifier currentFrame(Identifier source) {
        List<Identifier> frames = FRAMES.getOrDefault(source, List.of());
        return frames.isEmpty() ? source : frames.get((int) (System.currentTimeMillis() / 100 % frames.size()));
    }
}
