// Stand-in for the game's player: only which player ticks matters here.
package net.minecraft.world.entity.player;

public class Player {
}
