// Stand-in for Forge's client setup event, which the game posts on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
