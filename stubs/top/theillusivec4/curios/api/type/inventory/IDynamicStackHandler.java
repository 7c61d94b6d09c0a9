// Stand-in for Curios: a stacks handler and its stacks.
package top.theillusivec4.curios.api.type.inventory;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class IDynamicStackHandler {
    private final List<ItemStack> stacks;

    public IDynamicStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_)); }
    public IDynamicStackHandler getStacks() { return this; }
    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
    public String toString() { return stacks.toString(); }
}
