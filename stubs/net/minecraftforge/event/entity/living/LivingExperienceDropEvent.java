// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Unlike Forge's, carries no experience amount.
 */
public class LivingExperienceDropEvent extends EntityEvent {
    public LivingExperienceDropEvent(Entity entity) { super(entity); }
}
