/*
 * Matches a block's biome name against the configured strings, using the Terrain Control biome
 * name when that plugin is enabled and knows the world, and Bukkit's biome enum name otherwise.
 */
package eu.pelrilio.conditions.blocks;

import com.khorn.terraincontrol.LocalWorld;
import com.khorn.terraincontrol.TerrainControl;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Biome extends StringCondition implements BlockCondition {

	public Biome(Element element) throws XPathExpressionException { super(element); }

	@Override
	public boolean Passes(Block block) {
		String name = BiomeName(block);
		return Matches(name);
	}

	@Override
	public String TestResult(Block block) {
		String name = BiomeName(block);
		return TestType(name, Matches(name));
	}

	private String BiomeName(Block block) {
		String name = null;
		// if Terrain Control, get the proper biome name instead of the BIOME.name enum
		if (Bukkit.getPluginManager().isPluginEnabled("TerrainControl")) {
			LocalWorld lw = TerrainControl.getWorld(block.getWorld().getName());
			if (lw != null) name = lw.getBiome(block.getX(), block.getZ()).getName();
		}
		// Covers the plugin being off, having no world of this name, or giving no name, so Matches
		// still gets the Bukkit name.
		if (name == null) name = block.getBiome().name();
		return name;
	}
}
