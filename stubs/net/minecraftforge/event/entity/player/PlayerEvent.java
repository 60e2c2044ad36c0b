// Stand-in for Forge's player log-in and log-out events.
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
    public static class PlayerLoggedInEvent extends PlayerEvent {
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
    }
}
