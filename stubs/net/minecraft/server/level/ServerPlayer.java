// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Inventory inventory = new Inventory();
    private final MinecraftServer server;
    public int f_36078_;
    public float f_36080_;

    public ServerPlayer(MinecraftServer server) { this.server = server; }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    /**
     * Replaces any existing instance, where Minecraft merges with it.
     */
    public void m_7292_(MobEffectInstance instance) { effects.put(instance.effect, instance); }
    public void m_21195_(MobEffect effect) { effects.remove(effect); }
    public Inventory m_150109_() { return inventory; }
    public void m_213846_(Component message) { server.out.println(message.getString()); }
    /**
     * Ignores randomly; Minecraft spawns an item entity instead.
     */
    public void m_36176_(ItemStack stack, boolean randomly) { server.ground.add(stack); }
}
