// Stand-in for Minecraft.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) { Optional.ofNullable(this.textures.put(id, texture)).ifPresent(AbstractTexture::close); }
    public void release(Identifier id) { Optional.ofNullable(this.textures.remove(id)).ifPresent(AbstractTexture::close); }
    /**
     * Gives null for an unregistered id, where Minecraft loads the texture from resources.
     */
    public AbstractTexture getTexture(Identifier id) { return this.textures.get(id); }
}
