/*
 * Callable whose call returns the block at the stored x and z offsets from the stored block, at
 * the same height.
 */
package eu.pelrilio.spawns;

import java.util.concurrent.Callable;

import org.bukkit.block.Block;

public class BlockCallable implements Callable<Block> {
    Block block;
    int x;
    int z;
    
    public BlockCallable(Block block, int x, int z) {
        this.block = block;
        this.x = x;
        this.z = z;
    }
    
    @Override
    public Block call() throws Exception {
        return block.getRelative(x, 0, z);
    }
}
