// Stand-in for Minecraft.
package net.minecraft.world.item;

/**
 * Minecraft has more contexts.
 */
public enum ItemDisplayContext {
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    GUI;

    public boolean firstPerson() { return this == FIRST_PERSON_RIGHT_HAND; }
}
