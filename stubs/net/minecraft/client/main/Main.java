// Stand-in for the game's client: loads the mod, then posts the events the game would.
// Usage: the balance at log-in as the first argument; each line of standard input is chat received.
package net.minecraft.client.main;

import com.pixelmonmod.pixelmon.storage.ClientData;
import com.zaldaria.shoplog.ShopLog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class Main {
    public static void main(String[] args) {
        ClientData.playerMoney = new BigDecimal(args[0]);
        new ShopLog();
        IEventBus bus = MinecraftForge.EVENT_BUS;
        LocalPlayer player = new LocalPlayer();
        Minecraft.m_91087_().f_91074_ = player;
        bus.post(new ClientPlayerNetworkEvent.LoggingIn());
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> {
            bus.post(new ClientChatReceivedEvent(() -> line));
            bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        });
        bus.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.m_91087_().f_91074_ = null;
    }
}
