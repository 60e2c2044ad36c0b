package com.zaldaria.shoplog;

import com.mojang.logging.LogUtils;
import com.zaldaria.shoplog.client.handlers.ChatEventHandler;
import com.zaldaria.shoplog.client.handlers.PlayerDataHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(ShopLog.MODID)
public class ShopLog {


    // Define mod id in a common place for everything to reference
    public static final String MODID = "shoplog";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The constructor runs once when the mod loads and hooks both handlers onto the Forge event
     * bus.
     */
    public ShopLog() {
        MinecraftForge.EVENT_BUS.addListener(this::setup);
        // Handlers are registered as classes, so only their static @SubscribeEvent methods receive
        // events.
        MinecraftForge.EVENT_BUS.register(ChatEventHandler.class);
        MinecraftForge.EVENT_BUS.register(PlayerDataHandler.class);

    }


        private void setup(final FMLClientSetupEvent event){

    }


}
