/*
 * Drives the shop logging mod through the stub event bus and checks what it writes under
 * logs/shopLog. Shop chat lines go to chatLog.txt, and other players' purchases also go to
 * shopLog.csv. A balance gain found at log-in is logged as a sale, and the balance is stored in
 * playerData.txt. Each test starts from loadMod, which removes the folder and constructs a new
 * ShopLog. The helpers then post chat, tick and network events and set the balance. The balance
 * and the local player are static stub state, so tests can see each other's values.
 */
package com.zaldaria.shoplog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.pixelmon.storage.ClientData;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs in target/: each test starts from a missing logs/shopLog folder.
class ShopLogTest {
    /**
     * Relative path, so it resolves against the working directory.
     */
    static final File DIR = new File("logs/shopLog");
    static final Path CHAT = DIR.toPath().resolve("chatLog.txt");
    static final Path CSV = DIR.toPath().resolve("shopLog.csv");
    static final Path DATA = DIR.toPath().resolve("playerData.txt");

    @BeforeEach
    void loadMod() {
        // listFiles gives null when the folder is missing, and the folder must be emptied first
        // because File.delete fails on a non-empty directory.
        File[] files = DIR.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        DIR.delete();
        new ShopLog();
    }

    static void post(Object event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    static void chat(String text) {
        // The lambda serves as the Component, whose only method is getString.
        post(new ClientChatReceivedEvent(() -> text));
    }

    static void money(int balance) {
        ClientData.playerMoney = BigDecimal.valueOf(balance);
    }

    static void tick(TickEvent.Phase phase) {
        // Passes whichever stub local player is set, which may be null.
        post(new TickEvent.PlayerTickEvent(phase, Minecraft.m_91087_().f_91074_));
    }

    static String last(Path path) throws IOException {
        List<String> all = lines(path);
        // Throws IndexOutOfBoundsException on an empty file.
        return all.get(all.size() - 1);
    }

    static List<String> lines(Path path) throws IOException {
        return Files.readAllLines(path);
    }

    @Test
    void saleLineGoesToChatLogAndCsv() throws IOException {
        String sale = "[Shop] Player1 bought 1,000 Oak Log for $12.50.";
        chat(sale);
        chat("[Shop] Bob bought 2 Poke Ball for $1,234.56.");
        assertTrue(lines(CHAT).contains(sale));
        List<String> rows = lines(CSV);
        assertEquals(3, rows.size());
        assertEquals("DateTime,Player Name,Amount,Item Name,Total Value", rows.get(0));
        // "$" is dropped, and a field holding a thousands comma is quoted: "1,000" and "1,234.56"
        // are quoted, while 2 and 12.50 are not.
        assertTrue(rows.get(1).endsWith(",Player1,\"1,000\",Oak Log,12.50"), rows.get(1));
        assertTrue(rows.get(2).endsWith(",Bob,2,Poke Ball,\"1,234.56\""), rows.get(2));
    }

    @Test
    void onlyShopLinesReachTheChatLogAndOnlySalesTheCsv() throws IOException {
        chat("[Shop] You bought 5 Apple for $1.");
        chat("Player1 bought 5 Apple for $1.");
        // Neither the player's own purchase nor a line without the [Shop] prefix creates the
        // folder.
        assertFalse(DIR.exists());
        chat("[Shop] The shop is closed now");
        assertEquals("[Shop] The shop is closed now", last(CHAT));
        assertFalse(Files.exists(CSV));
    }

    @Test
    void logInLogsOnlyAGainOverAStoredBalance() throws IOException {
        money(150);
        // With nothing stored yet, this log-in logs nothing; the log-out then stores 150.0.
        post(new ClientPlayerNetworkEvent.LoggingIn());
        post(new ClientPlayerNetworkEvent.LoggingOut());
        money(200);
        // The stored "150.0" is read the same where the decimal separator is a comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        post(new ClientPlayerNetworkEvent.LoggingIn());
        // Restored right after the log-in, before any assert, so later tests run in the usual
        // locale.
        Locale.setDefault(locale);
        assertEquals("200.0", Files.readString(DATA));
        assertEquals("Currency change detected: $50.0", last(CHAT));
        // The gain 200 - 150 = 50 becomes a CSV row with the fixed fields Someone, 1 and
        // something.
        assertTrue(last(CSV).endsWith(",Someone,1,something,50.0"), last(CSV));

        money(100);
        // A drop from 200 to 100 logs nothing.
        post(new ClientPlayerNetworkEvent.LoggingIn());
        // A stored value that is not a number makes the next log-in log nothing either.
        Files.writeString(DATA, "none");
        money(300);
        post(new ClientPlayerNetworkEvent.LoggingIn());
        assertEquals(1, lines(CHAT).size());
        assertEquals(2, lines(CSV).size());
    }

    @Test
    void balanceIsStoredEvery600EndTicksWithAPlayerAndAtLogOut() throws IOException {
        // End ticks only count while a local player is set.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer();
        money(1);
        // The tick counter is shared: tick on to a save, so the count starts at 0.
        for (int i = 0; i < 600 && !Files.exists(DATA); i++) {
            tick(TickEvent.Phase.END);
        }
        money(2);
        // START ticks are not counted, so 599 END ticks leave 1.0 stored and the 600th writes 2.0.
        for (int i = 0; i < 599; i++) {
            tick(TickEvent.Phase.START);
            tick(TickEvent.Phase.END);
        }
        assertEquals("1.0", Files.readString(DATA));
        tick(TickEvent.Phase.END);
        assertEquals("2.0", Files.readString(DATA));

        Minecraft.m_91087_().f_91074_ = null;
        money(3);
        // With no player, even 600 end ticks store nothing; log-out still stores.
        for (int i = 0; i < 600; i++) {
            tick(TickEvent.Phase.END);
        }
        assertEquals("2.0", Files.readString(DATA));
        post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals("3.0", Files.readString(DATA));
    }
}
