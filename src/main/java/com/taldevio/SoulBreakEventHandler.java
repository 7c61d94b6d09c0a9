/*
 * Carries a player through a two-stage death penalty driven by keys in the player's persistent NBT
 * data. A death without the Soul Break effect stashes items, Curios items and XP and sets a grace
 * flag. The drop handlers then cancel drops based on those flags. The clone handler moves the
 * saved state to the respawned player and schedules a Soul Break duration. The tick handler
 * applies that duration and any pending Curios items, deleting each pending key once it is
 * handled. A death while still marked revokes grace and carries the mark's duration forward,
 * extended; an operator command wipes the stored state.
 */
package com.taldevio;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mod.EventBusSubscriber(modid = TaldeVio.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulBreakEventHandler {

    /**
     * HIGHEST priority so the stash below runs before lower-priority listeners of the death event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        try {
            CompoundTag data = player.getPersistentData();
            if (data == null) return;

            // The lookup result picks the branch: null means a grace death, non-null means the
            // player died while still marked.
            MobEffectInstance currentMark = player.m_21124_(TaldeVio.SOUL_BREAK.get());

            if (currentMark == null) {
                if (SoulBreakConfig.SAVE_ITEMS.get()) {
                    ListTag savedInv = new ListTag();
                    player.m_150109_().m_36026_(savedInv);
                    // The list filled by the call above is stored under saved_inventory, and
                    // should_keep_items tells both the drop handler and the clone handler to act
                    // on it.
                    data.m_128365_("saved_inventory", savedInv);
                    data.m_128379_("should_keep_items", true);
                    player.m_150109_().m_6211_();
                }

                // Curios items are stashed whenever the Curios mod is loaded, regardless of
                // SAVE_ITEMS. Each slot passing the check becomes a compound with its slot id,
                // index and item data, so the tick handler can return it to the same place, and
                // the slot is then set to ItemStack.f_41583_.
                if (ModList.get().isLoaded("curios")) {
                    CuriosApi.getCuriosInventory(player).ifPresent(curiosInventory -> {
                        ListTag savedCuriosList = new ListTag();
                        curiosInventory.getCurios().forEach((slotId, stacksHandler) -> {
                            IDynamicStackHandler stacks = stacksHandler.getStacks();
                            for (int i = 0; i < stacks.getSlots(); i++) {
                                ItemStack stack = stacks.getStackInSlot(i);
                                if (!stack.m_41619_()) {
                                    CompoundTag wrapper = new CompoundTag();
                                    wrapper.m_128359_("SlotId", slotId);
                                    wrapper.m_128405_("SlotIndex", i);
                                    wrapper.m_128365_("ItemData", stack.m_41739_(new CompoundTag()));
                                    savedCuriosList.add(wrapper);
                                    stacks.setStackInSlot(i, ItemStack.f_41583_);
                                }
                            }
                        });
                        // Stored even when the list is empty, so saved_curios_list exists after
                        // every grace death where a Curios inventory is present.
                        data.m_128365_("saved_curios_list", savedCuriosList);
                    });
                }

                if (SoulBreakConfig.SAVE_XP.get()) {
                    data.m_128405_("saved_xp_level", player.f_36078_);
                    data.m_128350_("saved_xp_progress", player.f_36080_);
                    data.m_128379_("should_keep_xp", true);
                }

                // This is the flag the clone handler branches on; it is set even when both SAVE
                // options are off, so a first penalty is still scheduled.
                data.m_128379_("has_first_death_grace", true);
            } else {
                // Revoking grace and both keep flags lets items and XP drop normally, and sends
                // the clone handler into the stacking branch using old_mark_duration.
                data.m_128379_("has_first_death_grace", false);
                data.m_128379_("should_keep_items", false);
                data.m_128379_("should_keep_xp", false);
                data.m_128405_("old_mark_duration", currentMark.m_19557_());
            }
        } catch (Throwable t) {
            // Failures are only logged; keys written before the failure stay in place.
            System.err.println("[Soul Break] Error on Death: " + t.getMessage());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            try {
                CompoundTag data = player.getPersistentData();
                // should_keep_items was written by onPlayerDeath for this same death; clearing and
                // cancelling leaves no drops to spawn.
                if (data != null && data.m_128471_("should_keep_items")) {
                    event.getDrops().clear();
                    event.setCanceled(true);
                }
            } catch (Throwable t) {
                System.err.println("[Soul Break] Error on Drops Event: " + t.getMessage());
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onXpDrop(LivingExperienceDropEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            try {
                CompoundTag data = player.getPersistentData();
                // Same flag pattern as onPlayerDrops, using should_keep_xp written by
                // onPlayerDeath.
                if (data != null && data.m_128471_("should_keep_xp")) {
                    event.setCanceled(true);
                }
            } catch (Throwable t) {
                System.err.println("[Soul Break] Error on XP Drop Event: " + t.getMessage());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only respawns after death are handled; returning from the End also clones the player but
        // with isWasDeath false.
        if (!event.isWasDeath() || !(event.getOriginal() instanceof ServerPlayer oldPlayer) || !(event.getEntity() instanceof ServerPlayer newPlayer)) return;

        try {
            CompoundTag oldData = oldPlayer.getPersistentData();
            CompoundTag newData = newPlayer.getPersistentData();
            if (oldData == null || newData == null) return;

            // Config values are in seconds and converted at 20 ticks per second; with defaults,
            // 300 becomes 6000 ticks and 3600 becomes 72000.
            int penaltyTicks = SoulBreakConfig.PENALTY_TIME.get() * 20;
            int maxTicks = SoulBreakConfig.MAX_STACK_TIME.get() * 20;

            if (oldData.m_128471_("has_first_death_grace")) {
                // Main inventory items are restored right away, while Curios items are only copied
                // into pending_curios_list for the tick handler.
                if (oldData.m_128471_("should_keep_items") && oldData.m_128441_("saved_inventory")) {
                    newPlayer.m_150109_().m_36035_(oldData.m_128437_("saved_inventory", 10));
                }

                if (ModList.get().isLoaded("curios") && oldData.m_128441_("saved_curios_list")) {
                    newData.m_128365_("pending_curios_list", oldData.m_128437_("saved_curios_list", 10));
                }

                if (oldData.m_128471_("should_keep_xp")) {
                    newPlayer.f_36078_ = oldData.m_128451_("saved_xp_level");
                    newPlayer.f_36080_ = oldData.m_128457_("saved_xp_progress");
                }
                
                // Simpan durasi sementara buat di-apply di Tick
                newData.m_128405_("pending_effect_duration", Math.min(penaltyTicks, maxTicks));
            } else if (oldData.m_128441_("old_mark_duration")) {
                // Stacking example: an old mark of 4000 plus 6000 penalty gives 10000, capped at
                // 72000. If neither key is present, nothing is scheduled.
                newData.m_128405_("pending_effect_duration", Math.min(oldData.m_128451_("old_mark_duration") + penaltyTicks, maxTicks));
            }

        } catch (Throwable t) {
            System.err.println("[Soul Break] Error on Clone: " + t.getMessage());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on server players runs, so each pending key is processed once per
        // tick pass.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;

        // Tunggu minimal 20 ticks (1 detik) sebelum memproses data pending
        if (player.f_19797_ < 20) return;

        CompoundTag data = player.getPersistentData();
        if (data == null) return;

        // 1. Restore item Curios yang masih pending
        if (data.m_128441_("pending_curios_list")) {
            try {
                if (ModList.get().isLoaded("curios")) {
                    // Entries go back to their original slot only if the handler for SlotId
                    // exists, SlotIndex is below its slot count and that slot passes the emptiness
                    // check; otherwise the stack falls back to the two player calls.
                    ListTag savedCuriosList = data.m_128437_("pending_curios_list", 10);
                    CuriosApi.getCuriosInventory(player).ifPresent(curiosInventory -> {
                        for (int j = 0; j < savedCuriosList.size(); j++) {
                            CompoundTag wrapper = savedCuriosList.m_128728_(j);
                            String id = wrapper.m_128461_("SlotId");
                            int index = wrapper.m_128451_("SlotIndex");
                            ItemStack stack = ItemStack.m_41712_(wrapper.m_128469_("ItemData"));

                            curiosInventory.getStacksHandler(id).ifPresentOrElse(stacksHandler -> {
                                if (index < stacksHandler.getStacks().getSlots() && stacksHandler.getStacks().getStackInSlot(index).m_41619_()) {
                                    stacksHandler.getStacks().setStackInSlot(index, stack);
                                } else {
                                    if (!player.m_150109_().m_36054_(stack)) {
                                        player.m_36176_(stack, false);
                                    }
                                }
                            }, () -> {
                                if (!player.m_150109_().m_36054_(stack)) {
                                    player.m_36176_(stack, false);
                                }
                            });
                        }
                    });
                    // Sent whenever Curios is loaded, even if no Curios inventory was present for
                    // the player.
                    player.m_213846_(Component.m_237113_("§a[Soul Break] Item recovery successful!"));
                }
            } catch (Throwable t) {
                System.err.println("[Soul Break] Error restoring Curios on Tick: " + t.getMessage());
            } finally {
                // Removing the key in finally consumes it exactly once, even after an exception,
                // so a failed restore is not retried.
                data.m_128473_("pending_curios_list");
            }
        }

        // 2. Terapkan durasi debuff (yang tadi cuma disimpan di data sementara)
        if (data.m_128441_("pending_effect_duration")) {
            try {
                // The duration is in ticks as computed in onPlayerClone; the effect is built with
                // amplifier 0.
                int duration = data.m_128451_("pending_effect_duration");
                MobEffectInstance effect = new MobEffectInstance(TaldeVio.SOUL_BREAK.get(), duration, 0, false, true, true);
                effect.getCurativeItems().clear(); // Biar gak ke-milk
                player.m_7292_(effect);
            } catch (Throwable t) {
                System.err.println("[Soul Break] Error applying effect on Tick: " + t.getMessage());
            } finally {
                // Cleared in finally for the same one-shot reason as pending_curios_list.
                data.m_128473_("pending_effect_duration");
            }
        }
    }

    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        // The command is gated by m_6761_(2) on the command source.
        event.getDispatcher().register(Commands.m_82127_("soulbreak")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("reset").executes(ctx -> {
                    if (ctx.getSource().m_81373_() instanceof ServerPlayer player) {
                        player.m_21195_(TaldeVio.SOUL_BREAK.get());
                        CompoundTag data = player.getPersistentData();
                        if (data != null) {
                            // Removes every key starting with saved_ or containing mark, grace or
                            // pending_, which covers old_mark_duration, has_first_death_grace and
                            // both pending keys; should_keep_items and should_keep_xp match none
                            // of these.
                            data.m_128431_().removeIf(k ->
                                    k.startsWith("saved_") ||
                                            k.contains("mark") ||
                                            k.contains("grace") ||
                                            k.contains("pending_")
                            );
                        }
                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Soul Break] Status has been reset!"), false);
                    }
                    // Returns 1 even when the source is not a player, in which case nothing is
                    // changed or reported.
                    return 1;
                })));
    }
}
