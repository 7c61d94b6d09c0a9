// Stand-in for Forge on a Minecraft server; the start.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.PrintStream;
import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.*;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Unlike Minecraft's server, which runs a world, this class loads mods from class names and plays
 * a line script for a single player: give, curio, xp, die, respawn, tick, show and commands.
 */
public class MinecraftServer {
    public final IEventBus forgeBus = new IEventBus();
    public final List<ItemStack> ground = new ArrayList<>();
    public final PrintStream out;
    public ServerPlayer player = new ServerPlayer(this);
    public int groundXp;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private int op;

    public MinecraftServer(Path dir, PrintStream out, boolean curios, List<String> classes) throws Exception {
        this.out = out;
        Set<String> loaded = ModList.get().loaded;
        loaded.clear();
        if (curios) loaded.add("curios");
        List<ModLoadingContext> mods = new ArrayList<>();
        for (String name : classes) {
            Class<?> type = Class.forName(name);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                mods.add(new ModLoadingContext(mod.value()));
                loaded.add(mod.value());
                type.getConstructor().newInstance();
            }
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) forgeBus.register(type);
        }
        Path configs = Files.createDirectories(dir.resolve("config"));
        // Registry entries and configs are processed only after every mod constructor has run,
        // since the constructors register them, and commands come last, in one pass rather than
        // Forge's loading stages.
        for (ModLoadingContext mod : mods) {
            mod.bus.post(new RegisterEvent());
            mod.configs.forEach((file, spec) -> spec.load(configs.resolve(file)));
        }
        forgeBus.post(new RegisterCommandsEvent(dispatcher));
    }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "give" -> player.m_150109_().m_36054_(new ItemStack(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1));
                case "curio" -> curios().get(words[1]).setStackInSlot(Integer.parseInt(words[2]), new ItemStack(words[3], 1));
                case "xp" -> {
                    player.f_36078_ = Integer.parseInt(words[1]);
                    player.f_36080_ = words.length > 2 ? Float.parseFloat(words[2]) : 0;
                }
                case "op" -> op = Integer.parseInt(words[1]);
                case "die" -> die();
                case "respawn" -> {
                    ServerPlayer original = player;
                    player = new ServerPlayer(this);
                    forgeBus.post(new PlayerEvent.Clone(player, original, true));
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                        player.f_19797_++;
                        player.effects.values().removeIf(effect -> !effect.tick());
                        forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
                    }
                }
                case "console" -> dispatcher.execute(line.trim().substring(8), new CommandSourceStack(out, null, 4));
                case "show" -> show();
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                    dispatcher.execute(line.substring(1), new CommandSourceStack(out, player, op));
                }
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e.getMessage());
        }
    }

    private void die() {
        // The result is ignored here, whereas canceling Forge's death event stops the death.
        forgeBus.post(new LivingDeathEvent(player));
        List<ItemStack> drops = new ArrayList<>(List.of(player.m_150109_().items));
        player.m_150109_().m_6211_();
        if (ModList.get().isLoaded("curios")) {
            curios().values().forEach(stacks -> {
                for (int i = 0; i < stacks.getSlots(); i++) {
                    drops.add(stacks.getStackInSlot(i));
                    stacks.setStackInSlot(i, ItemStack.f_41583_);
                }
            });
        }
        drops.removeIf(ItemStack::m_41619_);
        if (!forgeBus.post(new LivingDropsEvent(player, drops))) ground.addAll(drops);
        if (!forgeBus.post(new LivingExperienceDropEvent(player))) groundXp += Math.min(player.f_36078_ * 7, 100);
    }

    private Map<String, IDynamicStackHandler> curios() { return CuriosApi.getCuriosInventory(player).orElseThrow().getCurios(); }

    private void show() {
        out.println("inventory: " + Arrays.stream(player.m_150109_().items).filter(stack -> !stack.m_41619_()).toList());
        if (ModList.get().isLoaded("curios")) out.println("curios: " + curios());
        out.println("xp: level " + player.f_36078_ + ", progress " + player.f_36080_);
        ForgeRegistries.MOB_EFFECTS.forEach((id, effect) -> Optional.ofNullable(player.m_21124_(effect)).ifPresent(instance ->
                out.println("effect " + id + ": " + instance.m_19557_() + " ticks, curative items " + instance.getCurativeItems())));
        out.println("data: " + player.getPersistentData() + "\nground: " + ground + ", XP orbs worth " + groundXp);
    }

    public static void main(String[] args) throws Exception {
        List<String> classes = new ArrayList<>(List.of(args));
        MinecraftServer server = new MinecraftServer(Path.of(""), System.out, classes.remove("curios"), classes);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) server.run(in.nextLine());
    }
}
