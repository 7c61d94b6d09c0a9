/*
 * Drives the Soul Break code through a scripted server. Each test writes soulbreak-common.toml
 * under a temporary directory, starts a server that loads TaldeVio and SoulBreakEventHandler, and
 * feeds it command lines. start must come first, because it creates server, and its curios flag
 * decides whether curio slots exist at all. The shared out buffer collects everything the server
 * prints, and check empties it before each command, so every expectation reads only the latest
 * command's output. The cases cover registration, the first death, the timing and stacking of the
 * mark, and who may reset it.
 */
package com.taldevio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoulBreakTest {
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    MinecraftServer server;

    void start(String config, boolean curios, String... lines) throws Exception {
        // The table header is prepended so the given keys land inside it, and an empty string
        // leaves every setting at its default.
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("soulbreak-common.toml"), "[\"Soul Break Settings\"]\n" + config);
        // The classes are loaded by name, so renaming TaldeVio or SoulBreakEventHandler breaks
        // every test.
        server = new MinecraftServer(dir, new PrintStream(out), curios, List.of("com.taldevio.TaldeVio", "com.taldevio.SoulBreakEventHandler"));
        check(lines);
    }

    /** Types each line; "=text" or "!text" expects text in, or absent from, what the last line printed. */
    void check(String... lines) {
        for (String line : lines) {
            boolean expected = line.startsWith("=");
            if (expected || line.startsWith("!")) {
                // On failure, the message shows the expectation together with the whole output of
                // the last command.
                assertEquals(expected, out.toString().contains(line.substring(1)), line + " in:\n" + out);
            } else {
                out.reset();
                server.run(line);
            }
        }
    }

    @Test
    void loadingRegistersTheEffectAndTheConfig() throws Exception {
        start("", false);
        assertEquals(List.of(MobEffectCategory.HARMFUL, 0x330000, true),
                List.of(TaldeVio.SOUL_BREAK.get().category, TaldeVio.SOUL_BREAK.get().color, SoulBreakConfig.SAVE_ITEMS.get()));
    }

    @Test
    void settingsAreReadAndOutOfRangeOnesReset() throws Exception {
        // penaltyTime = 0 lies outside its range, so loading corrects it back to 300 and rewrites
        // the file with its comment, while saveXp = false is kept.
        start("saveXp = false\npenaltyTime = 0\n", false);
        assertEquals(List.of(false, 300), List.of(SoulBreakConfig.SAVE_XP.get(), SoulBreakConfig.PENALTY_TIME.get()));
        assertTrue(Files.readString(dir.resolve("config/soulbreak-common.toml")).contains("#Time added per death (in seconds)\n\tpenaltyTime = 300"));
    }

    @Test
    void firstDeathKeepsTheInventory() throws Exception {
        start("", false, "give diamond 3", "die", "show", "=ground: []", "respawn", "show", "=inventory: [3 diamond]");
    }

    @Test
    void firstDeathKeepsXp() throws Exception {
        start("", false, "xp 5 0.5", "die", "show", "=XP orbs worth 0", "respawn", "show", "=xp: level 5, progress 0.5");
    }

    @Test
    void firstDeathKeepsCuriosWhileItemsAndXpDrop() throws Exception {
        // With both kinds of saving off, the gem and 2 × 7 = 14 worth of XP orbs drop, and the
        // three curios are held back for recovery.
        start("saveItems = false\nsaveXp = false\n", true, "give gem", "xp 2", "curio ring 0 gold", "curio ring 1 silver",
                "curio necklace 0 amulet", "die", "show", "=ground: [1 gem], XP orbs worth 14", "respawn", "curio ring 0 iron",
                "curio ring 1 iron");
        // After this loop, 35 dirt leave one of the 36 slots free and iron fills both ring slots,
        // so at recovery gold takes the last slot and silver falls to the ground.
        for (int i = 0; i < 35; i++) server.run("give dirt");
        check("tick 20", "=Item recovery successful!", "show", "=necklace=[1 amulet]",
                "=1 dirt, 1 gold]", "=ground: [1 gem, 1 silver]");
    }

    @Test
    void theMarkComes20TicksAfterRespawnCappedAndUncurable() throws Exception {
        // maxStackTime 200 caps the mark at 200 × 20 = 4000 ticks, below the default 6000 seen in
        // the reset test; tick 19 still shows no mark.
        start("maxStackTime = 200\n", false, "die", "respawn", "tick 19", "show", "!soul_break", "tick", "show",
                "=soul_break: 4000 ticks, curative items []");
    }

    @Test
    void dyingWhileMarkedDropsAllAndStacksTheMarkUpToTheCap() throws Exception {
        // Dying while marked drops the 2 bread and 3 × 7 = 21 worth of XP instead of keeping them.
        start("maxStackTime = 400\n", false, "die", "respawn", "tick 2020", "give bread 2", "xp 3", "die", "show",
                "=ground: [2 bread], XP orbs worth 21");
        // A clone that does not come from a death must leave the new player's persistent data
        // empty.
        ServerPlayer copy = new ServerPlayer(server);
        server.forgeBus.post(new PlayerEvent.Clone(copy, server.player, false));
        assertEquals("{}", copy.getPersistentData().toString());
        // The second mark stops at the cap of 400 × 20 = 8000 ticks.
        check("respawn", "tick 20", "show", "=soul_break: 8000 ticks");
    }

    @Test
    void resetNeedsLevel2AndDoesNothingFromTheConsole() throws Exception {
        // Without op, the reset literal fails its level check and prints an error, and the console
        // leaves the 6000-tick mark in place; at op 2, reset clears the mark and both keep flags.
        start("", false, "die", "respawn", "tick 20", "die", "/soulbreak reset", "=Unknown or incomplete command", "console soulbreak reset", "show",
                "=6000 ticks", "op 2", "/soulbreak reset", "=Status has been reset!", "show", "!ticks", "=data: {should_keep_items=false, should_keep_xp=false}");
    }
}
