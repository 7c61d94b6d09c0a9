// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public record DeferredRegister<T>(Map<String, T> registry, String modId, Map<RegistryObject<T>, Supplier<? extends T>> entries) {
    public static <T> DeferredRegister<T> create(Map<String, T> registry, String modId) { return new DeferredRegister<>(registry, modId, new LinkedHashMap<>()); }
    public void register(IEventBus bus) { bus.register(this); }

    public RegistryObject<T> register(String name, Supplier<? extends T> supplier) {
        RegistryObject<T> object = new RegistryObject<>(modId + ":" + name);
        entries.put(object, supplier);
        return object;
    }

    @SubscribeEvent
    public void onRegister(RegisterEvent event) {
        // Handles any RegisterEvent, where Forge only acts on its own registry's event.
        entries.forEach((object, supplier) -> registry.put(object.name, object.value = supplier.get()));
    }
}
