// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class PlayerEvent extends EntityEvent {
    public PlayerEvent(Entity player) { super(player); }

    public static class Clone extends PlayerEvent {
        private final Entity original;
        private final boolean wasDeath;

        public Clone(Entity player, Entity original, boolean wasDeath) { super(player); this.original = original; this.wasDeath = wasDeath; }

        public Entity getOriginal() { return original; }
        public boolean isWasDeath() { return wasDeath; }
    }
}
