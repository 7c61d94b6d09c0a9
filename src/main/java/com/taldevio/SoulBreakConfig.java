package com.taldevio;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Soul Break Config class.
 * Handles user settings for death penalties and revival mechanics.
 */
public class SoulBreakConfig {

    /**
     * One builder fills the spec; every value below is usable only after pop and build have run in
     * this static block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue SAVE_ITEMS;
    public static final ForgeConfigSpec.BooleanValue SAVE_XP;
    /**
     * Seconds; the handler multiplies by 20 for ticks, so the default 300 becomes 6000 ticks.
     */
    public static final ForgeConfigSpec.IntValue PENALTY_TIME;
    /**
     * Caps both stacking and the first-death mark, so a cap below penaltyTime also shortens the
     * first mark.
     */
    public static final ForgeConfigSpec.IntValue MAX_STACK_TIME;

    static {
        // Create Soul Break Settings
        BUILDER.push("Soul Break Settings");

        // Option: Should items be returned after the first death?
        SAVE_ITEMS = BUILDER.comment("Save items on first death?")
                .define("saveItems", true);

        // Option: Should XP be preserved?
        SAVE_XP = BUILDER.comment("Save XP on first death?")
                .define("saveXp", true);

        // Option: Penalty duration added per death (in seconds)
        // Default: 5 minutes (300s) per death
        PENALTY_TIME = BUILDER.comment("Time added per death (in seconds)")
                .defineInRange("penaltyTime", 300, 1, Integer.MAX_VALUE);

        // Option: Maximum duration the effect can stack to (in seconds)
        // Default: 60 minutes (3600s)
        MAX_STACK_TIME = BUILDER.comment("Max time the effect can stack up to")
                .defineInRange("maxStackTime", 3600, 1, Integer.MAX_VALUE);

        BUILDER.pop();
        // Registered as COMMON config in TaldeVio; values are read only from event handlers.
        SPEC = BUILDER.build();
    }
}
