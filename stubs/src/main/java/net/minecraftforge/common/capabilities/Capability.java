// Stand-in for Forge's Capability: a token naming what a block entity offers.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
