/*
 * Runs the mod without the game. main loads the settings, installs a fresh Player as the local
 * player and draws eight first-person frames 100 ms apart, printing each frame's submit lines.
 * Before frame 4 it puts the shield on cooldown, so the last four frames are drawn while the
 * shield is disabled. The tests reuse SUBMITTER, PATTERNED, axeHit and frame, so anything the
 * submitter keeps carries over between them.
 */
package lanvidor.shieldstatus;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import lanvidor.shieldstatus.render.ShieldSpecialSubmitter;

// Plays the game's part: starts the mod as Fabric does, then draws a held shield frame by frame.
public final class ExampleGame {
    // As the mixin does when the game builds its shield renderer.
    static final ShieldSpecialSubmitter SUBMITTER = new ShieldSpecialSubmitter(new ShieldModel(), null);
    /**
     * It has one stripe_bottom layer, so BannerRenderer submits the base at order 0 and the
     * pattern at order 1.
     */
    static final DataComponentMap PATTERNED = new DataComponentMap(Map.of(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(List.of(new BannerPatternLayers.Layer(Identifier.parse("minecraft:stripe_bottom"))))));

    public static void main(String[] args) throws InterruptedException {
        new ShieldStatus().onInitializeClient();
        Minecraft.getInstance().player = new Player();
        for (int frame = 0; frame < 8; frame++) {
            if (frame == 4) {
                axeHit(Minecraft.getInstance().player);
            }
            System.out.println("frame " + frame + "\n  " + String.join("\n  ", frame(PATTERNED, true)));
            Thread.sleep(100);
        }
    }

    // The server's part: an axe hit disables the shield.
    static void axeHit(Player player) {
        // 100 ticks is 5 s under the stub's 50 ms tick, well past the roughly 400 ms left in main,
        // so every later frame sees the cooldown.
        player.getCooldowns().addCooldown(new ItemStack(Items.SHIELD), 100);
    }

    static List<String> frame(DataComponentMap components, boolean hasFoil) {
        // Runs what Minecraft.execute queued since the last frame before drawing, so anything
        // those tasks register is visible to this draw.
        Minecraft.getInstance().runAllTasks();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        SUBMITTER.submit(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, components, new PoseStack(), collector, 0xF000F0, 0, hasFoil);
        return collector.submits;
    }
}
