// Stand-in for Curios.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public record ICuriosItemHandler(Map<String, IDynamicStackHandler> getCurios) {
    public Optional<IDynamicStackHandler> getStacksHandler(String identifier) { return Optional.ofNullable(getCurios.get(identifier)); }
}
