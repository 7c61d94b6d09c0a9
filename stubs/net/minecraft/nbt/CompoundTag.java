// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128365_(String key, Object tag) { values.put(key, tag); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public boolean m_128471_(String key) { return get(key, false); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public ListTag m_128437_(String key, int type) { return get(key, new ListTag()); }
    public int m_128451_(String key) { return get(key, 0); }
    public float m_128457_(String key) { return get(key, 0f); }
    public String m_128461_(String key) { return get(key, ""); }
    public CompoundTag m_128469_(String key) { return get(key, new CompoundTag()); }
    public void m_128473_(String key) { values.remove(key); }
    public Set<String> m_128431_() { return values.keySet(); }
    /**
     * Prints the Java map form, such as {a=1}, in insertion order, where Minecraft's tag prints
     * SNBT.
     */
    public String toString() { return values.toString(); }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T missing) {
        Object value = values.get(key);
        return missing.getClass().isInstance(value) ? (T) value : missing;
    }
}
