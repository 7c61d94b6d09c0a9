// Stand-in for Curios: a stacks handler and its stacks.
package top.theillusivec4.curios.api.type.inventory;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class IDynamicStackHandler {
    private final ItemStack[] stacks;

    public IDynamicStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    public IDynamicStackHandler getStacks() { return this; }
    public int getSlots() { return stacks.length; }
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
    public String toString() { return Arrays.toString(stacks); }
}
