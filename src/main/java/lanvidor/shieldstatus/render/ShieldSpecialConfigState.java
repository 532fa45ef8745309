/*
 * Gathers the config the shield render needs for one call: the shield sheet, swapped for its
 * grayscale variant when that option is on, the focused player's tint, and the banner composite,
 * which is null while none is ready. Retaining the shown and disabled banners before the lookup
 * keeps both cached and frees any other.
 */
package lanvidor.shieldstatus.render;

import main.walksy.lib.api.config.value.WLColor;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import lanvidor.shieldstatus.GrayscaleTextureCache;
import lanvidor.shieldstatus.ShieldStatus;
import lanvidor.shieldstatus.config.ShieldStatusConfig;

public class ShieldSpecialConfigState {
    public WLColor tintedColor;
    public Identifier shieldSheet;
    public Identifier banner;

    public void extractConfigState() {
        Player user = ShieldStatus.getFocusedPlayer();
        this.shieldSheet = ShieldStatusConfig.grayscaleTexture
            ? GrayscaleTextureCache.get(ShieldStatusConfig.SHIELD_TEXTURE)
            : ShieldStatusConfig.SHIELD_TEXTURE;

        this.tintedColor = ShieldStatusConfig.getColor(user);
        BannerTextureCache.retain(ShieldStatusConfig.shownBanner(), ShieldStatusConfig.shownDisabledBanner());
        this.banner = BannerTextureCache.get(ShieldStatusConfig.bannerFor(user));
    }
}
