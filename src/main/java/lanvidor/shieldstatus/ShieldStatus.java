/*
 * Client entry point: it loads shieldstatus.properties from Fabric's config folder at start and
 * keeps the player whose shield is being drawn. That player is held in one static field shared by
 * every draw, and ShieldStatusConfig's cooldown checks take it as input.
 */
package lanvidor.shieldstatus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;

import lanvidor.shieldstatus.config.ShieldStatusConfig;

import org.jetbrains.annotations.Nullable;

public class ShieldStatus implements ClientModInitializer {
    private static Player focusedPlayer;

    @Override
    public void onInitializeClient() {
        ShieldStatusConfig.load(FabricLoader.getInstance().getConfigDir().resolve("shieldstatus.properties"));
    }

    // Only in first person or the GUI is the shield surely the local player's.
    public static void checkDisplayContext(ItemDisplayContext context) {
        // Each call overwrites the field, so a third person draw after a first person one sets it
        // back to null.
        focusedPlayer = context.firstPerson() || context == ItemDisplayContext.GUI ? Minecraft.getInstance().player : null;
    }

    @Nullable
    public static Player getFocusedPlayer() {
        return focusedPlayer;
    }
}
