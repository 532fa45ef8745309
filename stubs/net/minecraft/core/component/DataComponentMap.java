// Stand-in for Minecraft.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentMap(Map<DataComponentType<?>, Object> values) {
    public <T> T get(DataComponentType<T> type) { return this.getOrDefault(type, null); }
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return (T) this.values.getOrDefault(type, fallback); }
}
