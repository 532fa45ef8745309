/*
 * Drives the mod end to end through ExampleGame.frame, against the stubs and the test assets on
 * the class path. The tests cover the submit order with a cropped banner composite, a disabled
 * tint that follows the display context together with the grayscale sheet, an animated crop, and
 * settings loading. Composites are not there at once, so tests poll frames until one shows up.
 */
package lanvidor.shieldstatus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.walksy.lib.api.config.value.CroppedTexture;
import main.walksy.lib.api.config.value.WLColor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;

import lanvidor.shieldstatus.config.ShieldStatusConfig;
import lanvidor.shieldstatus.render.BannerTextureCache;
import lanvidor.shieldstatus.render.ShieldSpecialConfigState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertNull;

class ShieldStatusTest {
    // 2x2: opaque red, blue / transparent, green.
    private static final Identifier BANNER = Identifier.parse("test:banner.png");

    @AfterEach
    void resetSettingsAndPlayer() {
        ShieldStatusConfig.grayscaleTexture = false;
        ShieldStatusConfig.banner = CroppedTexture.EMPTY;
        Minecraft.getInstance().player = null;
    }

    private static List<String> frame() {
        return ExampleGame.frame(ExampleGame.PATTERNED, true);
    }

    private static Identifier bannerOnceShown() throws InterruptedException {
        List<String> submits = List.of();
        // Polls up to 200 frames 5 ms apart, about 1 s, until a frame has five submits; if none
        // comes, banner fails on the short list.
        for (int i = 0; i < 200 && submits.size() < 5; i++) {
            Thread.sleep(5);
            submits = frame();
        }
        return banner(submits);
    }

    private static Identifier banner(List<String> submits) {
        // The fourth line reads order, render type name and texture id, so the third
        // space-separated word is the composite's id.
        return Identifier.parse(submits.get(3).split(" ")[2]);
    }

    private static int pixel(Identifier texture) {
        // Reads the top-left pixel of the DynamicTexture registered under that id; a texture of
        // any other type fails the cast.
        return ((DynamicTexture) Minecraft.getInstance().getTextureManager().getTexture(texture)).getPixels().getPixel(0, 0);
    }

    @Test
    void submitsTintedBaseThenPatternsThenTheCropOnceRegisteredThenGlint() throws InterruptedException {
        // 1.4 rows tall, so its one row averages the red and the transparent pixel.
        ShieldStatusConfig.banner = new CroppedTexture(BANNER, 0, 0, 0.5F, 0.7F);
        // Three lookups 20 ms apart, with no frame drawn between them, all give null.
        for (int i = 0; i < 3; i++) {
            assertNull(BannerTextureCache.get(ShieldStatusConfig.banner));
            Thread.sleep(20);
        }
        Identifier composite = bannerOnceShown();
        assertEquals(0x7FFF0000, pixel(composite));
        // Expected order: the sheet tinted with the default white, then the base and pattern
        // layers at orders 0 and 1, then the composite one order above the last pattern, then the
        // glint.
        assertLinesMatch(List.of(
            "0 .*shield_base_nopattern.png tint ffffffff",
            "0 .*shield/base.png.*",
            "1 .*stripe_bottom.*",
            "2 entity_translucent " + composite,
            "3 glint.*"
        ), frame());

        ShieldStatusConfig.banner = CroppedTexture.EMPTY;
        // With no banner, no patterns and no foil, only the tinted sheet is submitted, and the
        // composite's texture has been released.
        assertEquals(1, ExampleGame.frame(new DataComponentMap(Map.of()), false).size());
        assertNull(Minecraft.getInstance().getTextureManager().getTexture(composite));
    }

    @Test
    void disabledTintOnlyInFirstPersonAndGraySheetKeepsAlpha() {
        Minecraft.getInstance().player = new Player();
        ExampleGame.axeHit(Minecraft.getInstance().player);
        ShieldStatusConfig.grayscaleTexture = true;
        ShieldSpecialConfigState state = new ShieldSpecialConfigState();
        // The player and the cooldown stay the same, and only the display context changes which
        // color the state picks.
        ShieldStatus.checkDisplayContext(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
        state.extractConfigState();
        assertEquals(ShieldStatusConfig.disabledColor, state.tintedColor);
        ShieldStatus.checkDisplayContext(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
        state.extractConfigState();
        assertEquals(ShieldStatusConfig.color, state.tintedColor);

        // The test sheet is 0x80FF0000.
        assertEquals(0x804C4C4C, pixel(state.shieldSheet));
        assertEquals(Identifier.parse("test:none"), GrayscaleTextureCache.get(Identifier.parse("test:none")));
    }

    @Test
    void animatedCropGetsOneCompositePerFrameAndShowsTheLastReadyWhileBuilding() throws InterruptedException {
        // A whole-image crop of a multi-frame GIF, which the stub CachedTextures splits into one
        // texture per frame.
        ShieldStatusConfig.banner = new CroppedTexture(Identifier.parse("test:animated.gif"), 0, 0, 1, 1);
        Set<Identifier> shown = new HashSet<>(Set.of(bannerOnceShown()));
        // Fifty frames 10 ms apart span about 500 ms, which covers several of the stub's 100 ms
        // frame switches.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shown.add(banner(frame()));
        }
        // There are exactly two ids, one composite per animation frame. Sorted as signed ints,
        // 0xFF0000FF (-16776961) comes before 0xFFFF0000 (-65536).
        assertEquals(List.of(0xFF0000FF, 0xFFFF0000), shown.stream().map(ShieldStatusTest::pixel).sorted().toList());
    }

    @Test
    void settingsFileSetsItsKeysAndEmptyKeysOrAMissingFileKeepValues(@TempDir Path dir) throws Exception {
        // The empty color keeps white, and disabledBanner, never set, falls back to the loaded
        // banner; the missing file then changes nothing.
        ShieldStatusConfig.load(Files.writeString(dir.resolve("a"), "color=\ndisabledColor=80FF0000\nbanner=test:banner.png 0 0 1 0.5"));
        ShieldStatusConfig.load(dir.resolve("missing"));
        assertEquals(List.of(new WLColor(0xFFFFFFFF), new WLColor(0x80FF0000), new CroppedTexture(BANNER, 0, 0, 1, 0.5F)), List.of(ShieldStatusConfig.color, ShieldStatusConfig.disabledColor, ShieldStatusConfig.shownDisabledBanner()));
    }
}
