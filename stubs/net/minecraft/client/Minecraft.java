// Stand-in for Minecraft.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();

    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * Always queues until runAllTasks; Minecraft runs the task at once when called from its own
     * thread.
     */
    public void execute(Runnable task) { this.tasks.add(task); }
    public TextureManager getTextureManager() { return this.textureManager; }
    public ResourceManager getResourceManager() { return this.resourceManager; }

    // The game runs these every frame.
    public void runAllTasks() {
        while (!this.tasks.isEmpty()) {
            this.tasks.poll().run();
        }
    }
}
