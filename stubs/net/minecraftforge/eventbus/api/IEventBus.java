// Stand-in for Forge.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;

public class IEventBus {
    private final Map<Method, Object> listeners = new LinkedHashMap<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) listeners.put(method, target);
        }
    }

    public boolean post(Event event) {
        listeners.keySet().stream().sorted(Comparator.comparing(method -> method.getAnnotation(SubscribeEvent.class).priority()))
                .filter(method -> method.getParameterTypes()[0].isInstance(event)).forEach(method -> {
                    try {
                        if (!event.isCanceled()) method.invoke(listeners.get(method), event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                });
        return event.isCanceled();
    }
}
