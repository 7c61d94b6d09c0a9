// Stand-in for Minecraft.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public record CommandSourceStack(PrintStream out, Entity m_81373_, int level) {
    public boolean m_6761_(int level) { return this.level >= level; }
    /**
     * Ignores broadcast, which in Minecraft also notifies operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { out.println(message.get().getString()); }
}
