/*
 * Tracks the client's money between sessions through a one-number text file, logging any gain made
 * while offline. On login the stored value is compared with ClientData.playerMoney; a rise from a
 * positive stored amount is written to the chat log and CSV through ChatEventHandler. Login,
 * logout and every 600th local-player tick then overwrite the file with the current balance.
 * tickCounter is the only mutable state and is shared by all tick events.
 */
package com.zaldaria.shoplog.client.handlers;

import com.mojang.logging.LogUtils;
import com.pixelmonmod.pixelmon.storage.ClientData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class PlayerDataHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String DATA_FILE_PATH = "./logs/shopLog/playerData.txt";
    private static final int SAVE_INTERVAL_TICKS = 600; // 30 seconds at 20 ticks/sec

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        double currentCurrency = ClientData.playerMoney.doubleValue();
        double previousCurrency = loadLastCurrency();

        // A stored 0.0, which is also what loadLastCurrency returns for a missing or unreadable
        // file, suppresses logging; only increases count. Stored 100.0 and current 250.5 log
        // 150.5.
        if (currentCurrency > previousCurrency && previousCurrency > 0) {
            double difference = currentCurrency - previousCurrency;
            logCurrencyChange(difference);
        }

        // Save current currency
        saveCurrentCurrency(currentCurrency);
    }

    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        saveCurrentCurrency(ClientData.playerMoney.doubleValue());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Counting only END of the local player's tick keeps one increment per game tick.
        if (event.phase == TickEvent.Phase.END && event.player == Minecraft.m_91087_().f_91074_) {
            tickCounter++;
            // Resetting to zero makes a save happen once per full interval, not on every later
            // tick.
            if (tickCounter >= SAVE_INTERVAL_TICKS) {
                tickCounter = 0;
                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                if (player != null) {
                    saveCurrentCurrency(ClientData.playerMoney.doubleValue());
                }
            }
        }
    }

    private static void saveCurrentCurrency(double currency) {
        // Creates ./logs/shopLog so the first save works before any chat has been logged.
        new File(DATA_FILE_PATH).getParentFile().mkdirs();
        // Without append mode the file is truncated, so it only ever holds the latest balance.
        try (FileWriter writer = new FileWriter(DATA_FILE_PATH)) {
            writer.write(Double.toString(currency));
        } catch (IOException ex) {
            LOGGER.info("Failed to save player currency:");
            LOGGER.info(ex.getMessage());
        }
    }

    private static double loadLastCurrency() {
        // A missing file throws FileNotFoundException, an IOException, which is logged before
        // falling through to 0.0.
        try (Scanner scanner = new Scanner(new File(DATA_FILE_PATH))) {
            scanner.useLocale(Locale.ROOT); // Double.toString writes a dot
            // An empty or non-numeric file also falls through to 0.0.
            if (scanner.hasNextDouble()) {
                return scanner.nextDouble();
            }
        } catch (IOException ex) {
            LOGGER.info("Failed to load player currency:");
            LOGGER.info(ex.getMessage());
        }
        return 0.0; // Default to zero if file doesn't exist or is invalid
    }

    private static void logCurrencyChange(double difference) {
        // Double.toString formats the amount, e.g. 150.5 gives "$150.5".
        String message = "Currency change detected: $" + difference;
        // Log to chatLog.txt
        ChatEventHandler.appendToChatLog(ChatEventHandler.CHAT_LOG_PATH, message);

        // Log to shopLog.csv with placeholder values
        String dateTime = ZonedDateTime.now().format(ChatEventHandler.DATE_FORMATTER);
        String playerName = "Someone";
        String amount = "1";
        String itemName = "something";
        String totalValue = Double.toString(difference);
        // The three fixed fields hold no comma, quote or newline, so they are joined without
        // escaping and keep the HEADERS column order.
        String csvEntry = String.join(",",
                ChatEventHandler.escapeCsv(dateTime),
                playerName,
                amount,
                itemName,
                ChatEventHandler.escapeCsv(totalValue)
        );
        ChatEventHandler.appendToCsv(ChatEventHandler.CSV_PATH, csvEntry);
    }
}
