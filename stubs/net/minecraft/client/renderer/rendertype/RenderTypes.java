// Stand-in for Minecraft.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    public static RenderType entityTranslucent(Identifier texture) { return new RenderType("entity_translucent", texture); }
    public static RenderType patternedShieldGlint() { return new RenderType("glint", Identifier.withDefaultNamespace("textures/misc/enchanted_glint_item.png")); }
}
