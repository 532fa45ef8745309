// Stand-in for Minecraft: reads assets from the class path.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    public Optional<Resource> getResource(Identifier id) {
        return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.getPath())).map(Resource::new);
    }
}
