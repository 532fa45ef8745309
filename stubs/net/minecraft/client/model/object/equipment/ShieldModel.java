// Stand-in for Minecraft.
package net.minecraft.client.model.object.equipment;

/**
 * Empty here, while Minecraft's model has plate and handle parts.
 */
public class ShieldModel { }
