package com.zaldaria.shoplog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs in target/: each test starts from a missing logs/shopLog folder.
class ShopLogTest {
    static final File DIR = new File("logs/shopLog");
    static final Path CHAT = DIR.toPath().resolve("chatLog.txt");
    static final Path CSV = DIR.toPath().resolve("shopLog.csv");

    @BeforeEach
    void loadMod() {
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
        post(new ClientChatReceivedEvent(() -> text));
    }

    static List<String> lines(Path path) throws IOException {
        return Files.readAllLines(path);
    }

    @Test
    void saleLineGoesToChatLogAndCsv() throws IOException {
        String sale = "[Shop] Player1 bought 1,000 Oak Log for $12.50.";
        chat(sale);
        assertTrue(lines(CHAT).contains(sale));
        List<String> rows = lines(CSV);
        assertEquals(2, rows.size());
        assertEquals("DateTime,Player Name,Amount,Item Name,Total Value", rows.get(0));
        assertTrue(rows.get(1).endsWith(",Player1,\"1,000\",Oak Log,12.50"), rows.get(1));
    }

    @Test
    void onlyShopLinesReachTheChatLogAndOnlySalesTheCsv() throws IOException {
        chat("[Shop] You bought 5 Apple for $1.");
        chat("Player1 bought 5 Apple for $1.");
        assertFalse(DIR.exists());
        chat("[Shop] The shop is closed now");
        List<String> logged = lines(CHAT);
        assertEquals("[Shop] The shop is closed now", logged.get(logged.size() - 1));
        assertFalse(Files.exists(CSV));
    }
}
