package com.taldevio;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(TaldeVio.MODID)
public class TaldeVio {

    /**
     * Also names the bus subscriber in SoulBreakEventHandler, so both stay in step.
     */
    public static final String MODID = "soulbreak";

    /**
     * Entries become real only after EFFECTS is attached to the mod bus in the constructor.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);

    // Define the "Soul Break" effect
    public static final RegistryObject<MobEffect> SOUL_BREAK =
            EFFECTS.register("soul_break", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x330000) {
                // Empty body: only the icon and the effect itself are needed
            });

    public TaldeVio() {
        // Get the mod event bus
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register forge effects using forge registry system
        EFFECTS.register(modEventBus);

        // Register config forge
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SoulBreakConfig.SPEC);
    }
}
