// Stand-in for Curios: each entity has slots ring x2, necklace x1.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Entity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosApi {
    private static final Map<Entity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static Optional<ICuriosItemHandler> getCuriosInventory(Entity entity) {
        // Never empty, unlike Curios, which is empty for entities without its capability.
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler(Map.of("ring", new IDynamicStackHandler(2), "necklace", new IDynamicStackHandler(1)))));
    }
}
