/*
 * Records the block coordinates where a pack was centred, together with that pack, as plain
 * integers rather than the block itself.
 */
package eu.pelrilio.spawns;

import org.bukkit.block.Block;

public class PackCentre {
	private int x, y, z;
	private Pack pack;

	PackCentre(Block b, Pack pack) {
		this.x = b.getX();
		this.y = b.getY();
		this.z = b.getZ();
		this.pack = pack;
	}

	Pack getPack() {
		return this.pack;
	}

	int getX() {
		return this.x;
	}

	int getY() {
		return this.y;
	}

	int getZ() {
		return this.z;
	}
}
