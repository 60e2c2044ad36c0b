// Stand-in for the game's local player: only whether one exists, and which it is, matters here.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
}
