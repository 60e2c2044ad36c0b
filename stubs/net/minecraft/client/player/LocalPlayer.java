// Stand-in for the game's local player: only whether one exists matters here.
package net.minecraft.client.player;

public class LocalPlayer {
}
