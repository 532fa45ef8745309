// Replacement for main.walksy.lib.
package main.walksy.lib.api.config.value;

public record WLColor(int argb) {
    public int getRGB() { return this.argb; }
}
