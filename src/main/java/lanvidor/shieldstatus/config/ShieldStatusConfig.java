/*
 * Holds the mod's settings as static fields, which load fills from a properties file, and chooses
 * the color and banner a shield shows. A shield counts as disabled only while the given player has
 * a shield cooldown, and a null player never does. While disabled, the getters switch to
 * disabledColor and to disabledBanner, and shownDisabledBanner falls back to banner when no
 * disabled banner is set.
 */
package lanvidor.shieldstatus.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import main.walksy.lib.api.config.value.CroppedTexture;
import main.walksy.lib.api.config.value.WLColor;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

public final class ShieldStatusConfig {
    public static final Identifier SHIELD_TEXTURE = Identifier.withDefaultNamespace("textures/entity/shield_base_nopattern.png");

    public static boolean grayscaleTexture;
    public static WLColor color = new WLColor(0xFFFFFFFF);
    public static WLColor disabledColor = new WLColor(0xFFFF5555);
    public static CroppedTexture banner = CroppedTexture.EMPTY;
    public static CroppedTexture disabledBanner = CroppedTexture.EMPTY;

    private ShieldStatusConfig() {
    }

    // An absent or empty key keeps its value, and a file that can't be read keeps them all.
    public static void load(Path file) {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException e) {
            return;
        }

        properties.forEach((key, value) -> {
            String text = value.toString().trim();
            if (!text.isEmpty()) {
                // Keys other than these five are ignored. A hex value that doesn't parse, or a
                // banner with fewer than five parts, throws out of load, and keys handled before
                // it stay set.
                switch (key.toString()) {
                    case "grayscaleTexture" -> grayscaleTexture = Boolean.parseBoolean(text);
                    // Read as unsigned hex so that eight digits with a high alpha fit: 80FF0000
                    // gives 0x80FF0000, where parseInt would overflow and throw.
                    case "color" -> color = new WLColor(Integer.parseUnsignedInt(text, 16));
                    case "disabledColor" -> disabledColor = new WLColor(Integer.parseUnsignedInt(text, 16));
                    case "banner" -> banner = parseBanner(text);
                    case "disabledBanner" -> disabledBanner = parseBanner(text);
                }
            }
        });
    }

    private static CroppedTexture parseBanner(String value) {
        // Expects a texture id followed by u0, v0, u1 and v1, separated by whitespace; for
        // example, test:banner.png 0 0 1 0.5 gives u0 0, v0 0, u1 1 and v1 0.5.
        String[] parts = value.split("\\s+");
        return new CroppedTexture(Identifier.parse(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]), Float.parseFloat(parts[4]));
    }

    public static WLColor getColor(@Nullable Player player) {
        return isDisabled(player) ? disabledColor : color;
    }

    public static CroppedTexture shownBanner() {
        return banner;
    }

    public static CroppedTexture shownDisabledBanner() {
        return disabledBanner.isEmpty() ? banner : disabledBanner;
    }

    public static CroppedTexture bannerFor(@Nullable Player player) {
        return isDisabled(player) ? shownDisabledBanner() : shownBanner();
    }

    private static boolean isDisabled(@Nullable Player player) {
        return player != null && player.getCooldowns().isOnCooldown(new ItemStack(Items.SHIELD));
    }
}
