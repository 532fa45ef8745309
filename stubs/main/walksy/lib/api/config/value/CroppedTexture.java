// Replacement for main.walksy.lib.
package main.walksy.lib.api.config.value;

import net.minecraft.resources.Identifier;

public record CroppedTexture(Identifier texture, float u0, float v0, float u1, float v1) {
    public static final CroppedTexture EMPTY = new CroppedTexture(null, 0, 0, 0, 0);

    public boolean isEmpty() { return this.texture == null; }
}
