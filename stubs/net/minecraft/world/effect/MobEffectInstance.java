// Stand-in for Minecraft, with Forge's curative items.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class MobEffectInstance {
    public final MobEffect effect;
    private int duration;
    private final List<ItemStack> curativeItems = new ArrayList<>(List.of(new ItemStack("minecraft:milk_bucket", 1)));

    /**
     * Amplifier and flags are ignored here, though Minecraft's instance stores them.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public int m_19557_() { return duration; }
    public List<ItemStack> getCurativeItems() { return curativeItems; }
    public boolean tick() { return --duration > 0; }
}
