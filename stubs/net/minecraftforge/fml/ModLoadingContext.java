// Stand-in for Forge.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current;
    public final String modId;
    public final IEventBus bus = new IEventBus();
    public final Map<String, ForgeConfigSpec> configs = new HashMap<>();

    /**
     * Each new instance becomes current; Forge tracks the context per thread.
     */
    public ModLoadingContext(String modId) { this.modId = modId; current = this; }

    public static ModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return bus; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(modId + "-" + type.name().toLowerCase() + ".toml", spec);
    }
}
