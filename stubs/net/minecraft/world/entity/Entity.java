// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;

public abstract class Entity {
    public int f_19797_;
    private final CompoundTag persistentData = new CompoundTag();

    public CompoundTag getPersistentData() { return persistentData; }
}
