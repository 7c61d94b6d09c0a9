// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Holds stacks here, not Forge's item entities.
 */
public class LivingDropsEvent extends EntityEvent {
    private final List<ItemStack> drops;

    public LivingDropsEvent(Entity entity, List<ItemStack> drops) { super(entity); this.drops = drops; }
    public List<ItemStack> getDrops() { return drops; }
}
