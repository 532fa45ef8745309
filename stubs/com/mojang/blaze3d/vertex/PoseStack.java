// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    /**
     * One fixed pose with no transforms, where Minecraft's keeps a stack of them.
     */
    private final Pose pose = new Pose();

    public Pose last() { return this.pose; }

    public static final class Pose { }
}
