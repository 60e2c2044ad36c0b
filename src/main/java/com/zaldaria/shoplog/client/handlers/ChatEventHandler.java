/*
 * Records other players' shop purchases from client chat into files under ./logs/shopLog.
 * clientChatReceived passes each incoming message to handleChat and logs any exception, so a
 * failure never leaves the event handler. Shop lines go verbatim to the chat log; those matching
 * SHOP_PATTERN also become a timestamped CSV row. The CSV gets a header row when a write finds the
 * file missing. PlayerDataHandler reuses escapeCsv and both append methods.
 */
package com.zaldaria.shoplog.client.handlers;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ChatEventHandler {
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The whole message must match, e.g. "[Shop] Ash bought 3 Poke Ball for $1,200.00." gives
     * groups Ash, 3, Poke Ball and 1,200.00; the final unescaped dot accepts any one character.
     */
    public static final Pattern SHOP_PATTERN = Pattern.compile("\\[Shop\\] (\\w+) bought (\\d*\\.?,?\\d+) ([\\w#\\s]+) for \\$([\\d,]*\\.?\\d+).");
    public static final String CSV_PATH = "./logs/shopLog/shopLog.csv";
    public static final String CHAT_LOG_PATH = "./logs/shopLog/chatLog.txt";
    public static final String[] HEADERS = {"DateTime", "Player Name", "Amount", "Item Name", "Total Value"};
    /**
     * The offset is written like +0000, so timestamps contain no comma and stay unquoted.
     */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");



@SubscribeEvent
    public static void clientChatReceived(ClientChatReceivedEvent e){
    try{
        handleChat(e);
    } catch (Exception ex ){
        LOGGER.info("GOT AN ERROR:");
        LOGGER.info(ex.getMessage());
    }
}

    private static void handleChat(ClientChatReceivedEvent e) {
    String message = e.getMessage().getString();
    if(message.startsWith("[Shop]")){
        // Messages starting "[Shop] You" are neither written to the chat log nor parsed.
        if(message.startsWith("[Shop] You")){
            return ;
        }
        // Write the message to chatLog.txt
        appendToChatLog(CHAT_LOG_PATH, message);
        Matcher matcher = SHOP_PATTERN.matcher(message);

        if(matcher.matches()){
            String dateTime = ZonedDateTime.now().format(DATE_FORMATTER);
            String playerName = matcher.group(1);
            String amount = matcher.group(2);
            String itemName = matcher.group(3);
            String totalValue = matcher.group(4);

            // Fields are joined in the same order as HEADERS.
            String csvEntry = String.join(",",
                    escapeCsv(dateTime),
                    escapeCsv(playerName),
                    escapeCsv(amount),
                    escapeCsv(itemName),
                    escapeCsv(totalValue)
            );
            // With the example above, this appends a row such as 2024-01-01 12:00:00
            // +0000,Ash,3,Poke Ball,"1,200.00".
            appendToCsv(CSV_PATH, csvEntry);
        }
    }
}
    /**
     * Wraps a field in quotes and doubles inner quotes only when it holds a comma, quote or
     * newline; 1,200.00 becomes "1,200.00".
     */
    public static String escapeCsv(String field) {
        if (field.contains(",") || field.contains("\"") || field.contains("\n")) {
            field = "\"" + field.replace("\"", "\"\"") + "\"";
        }
        return field;
    }

    public static void appendToCsv(String filePath, String line) {
        File file = new File(filePath);
        // Headers go only into a file that this call found missing, so an existing CSV keeps a
        // single header row.
        if (!file.exists()) {
            createDirectoriesAndFile(file);
            writeHeaders(file);
        }
        // Append mode adds each row to the end; the writer is opened and closed on every call.
        try (FileWriter writer = new FileWriter(filePath, true)) {
            writer.append(line).append("\n");
        } catch (IOException ex) {
            LOGGER.info("Failed to write to CSV:");
            LOGGER.info(ex.getMessage());
        }
    }
    public static void appendToChatLog(String filePath, String line) {
        File file = new File(filePath);
        if (!file.exists()) {
            createDirectoriesAndFile(file);
        }
        try (FileWriter writer = new FileWriter(filePath, true)) {
            writer.append(line).append("\n");
        } catch (IOException ex) {
            LOGGER.info("Failed to write to chat log:");
            LOGGER.info(ex.getMessage());
        }
    }
    /**
     * Failures here are only logged; the caller still tries to write afterwards.
     */
    private static void createDirectoriesAndFile(File file){
        try{
            File parentDir = file.getParentFile();
            if(parentDir != null && !parentDir.exists()){
                parentDir.mkdirs();
            }
            file.createNewFile();
        }catch(IOException ex){
            LOGGER.info("Failed to create directories or file:");
            LOGGER.info(ex.getMessage());
        }
    }
    private static void writeHeaders(File file){
        try (FileWriter writer = new FileWriter(file, true)){
            String headerLine = String.join(",", HEADERS);
            writer.append(headerLine).append("\n");
        } catch (IOException ex){
            LOGGER.info("Failed to write headers to CSV:");
            LOGGER.info(ex.getMessage());
        }
    }


}
