// Stand-in for Minecraft: 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];

    public Inventory() { m_6211_(); }
    public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Slot", i);
            list.add(items[i].m_41739_(tag));
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (CompoundTag tag : list) items[tag.m_128451_("Slot")] = ItemStack.m_41712_(tag);
    }

    /**
     * Takes the first empty slot and never merges like stacks, as Minecraft's inventory does.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
