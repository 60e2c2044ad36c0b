// Stand-in for Forge's event for chat that reaches the player.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;

public class ClientChatReceivedEvent {
    private final Component message;

    public ClientChatReceivedEvent(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }
}
