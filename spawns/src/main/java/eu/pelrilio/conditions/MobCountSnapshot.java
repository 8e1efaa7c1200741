/*
 * Tallies a list of living entities by type and by broad category (hostile, animal, water,
 * ambient), and records where players stand, so conditions can read the counts through
 * package-private getters. fill must run before any getter; until then every count is zero and the
 * player location deque is null. Each fill resets every counter, so a snapshot reflects only its
 * latest list.
 */
package eu.pelrilio.conditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

@SuppressWarnings("unused")
public class MobCountSnapshot {
		private int totalCount = 0;
	    private int batCount = 0;
	    private int blazeCount = 0;
	    private int caveSpiderCount = 0;
	    private int chickenCount = 0;
	    private int cowCount = 0;
	    private int creeperCount = 0;
	    private int enderDragonCount = 0;
	    private int endermanCount = 0;
	    private int ghastCount = 0;
	    private int giantCount = 0;
	    private int horseCount = 0;
	    private int ironGolemCount = 0;
	    private int magmaCubeCount = 0;
	    private int mushroomCowCount = 0;
	    private int ocelotCount = 0;
	    private int pigCount = 0;
	    private int pigZombieCount = 0;
	    private int playerCount = 0;
	    private int sheepCount = 0;
	    private int silverfishCount = 0;
	    private int skeletonCount = 0;
	    private int slimeCount = 0;
	    private int snowmanCount = 0;
	    private int spiderCount = 0;
	    private int squidCount = 0;
	    private int villagerCount = 0;
	    private int witchCount = 0;
	    private int witherCount = 0;
	    private int wolfCount = 0;
	    private int zombieCount = 0;
	    private int hostileCount = 0;
	    private int animalCount = 0;
	    private int waterCount = 0;
	    private int ambientCount = 0;
	    /**
	     * Locations of the players seen in the last fill, in list order; null before the first
	     * fill.
	     */
	    private Deque<Location> playerLocs;
	    
	    
	    /**
	     * A second call discards earlier results. totalCount is not reset here because it is
	     * overwritten at the end.
	     */
	    public void fill(List<LivingEntity> entities) {
	    	batCount = 0;
	    	blazeCount = 0;
	    	caveSpiderCount = 0;
	    	chickenCount = 0;
	    	cowCount = 0;
	    	creeperCount = 0;
	    	enderDragonCount = 0;
	    	endermanCount = 0;
	    	ghastCount = 0;
	    	giantCount = 0;
	    	horseCount = 0;
	    	ironGolemCount = 0;
	    	magmaCubeCount = 0;
	    	mushroomCowCount = 0;
	    	ocelotCount = 0;
	    	pigCount = 0;
	    	pigZombieCount = 0;
	    	playerCount = 0;
	    	sheepCount = 0;
	    	silverfishCount = 0;
	    	skeletonCount = 0;
	    	slimeCount = 0;
	    	snowmanCount = 0;
	    	spiderCount = 0;
	    	squidCount = 0;
	    	villagerCount = 0;
	    	witchCount = 0;
	    	witherCount = 0;
	    	wolfCount = 0;
	    	zombieCount = 0;
	    	hostileCount = 0;
		    animalCount = 0;
		    waterCount = 0;
		    ambientCount = 0;
		    // A fresh deque is made on each call, so a deque obtained earlier from
		    // getPlayerLocations keeps the old locations.
		    playerLocs = new ArrayDeque<Location>();
	    	
	    	
	    	for(LivingEntity e : entities) {
	    		// Each listed type bumps its own counter and at most one category. Iron golems,
	    		// snowmen and villagers get no category. Players get no category either but add
	    		// their location. Any other type falls to the default and only affects totalCount.
	    		switch(e.getType()) {
	    		case BAT: batCount++; ambientCount++; break;
	    		case BLAZE: blazeCount++; hostileCount++; break;
	    		case CAVE_SPIDER: caveSpiderCount++; hostileCount++; break;
	    		case CHICKEN: chickenCount++; animalCount++; break; 
	    		case COW: cowCount++; animalCount++; break;
	    		case CREEPER: creeperCount++; hostileCount++; break;
	    		case ENDER_DRAGON: enderDragonCount++; hostileCount++; break;
	    		case ENDERMAN: endermanCount++; hostileCount++; break;
	    		case GHAST: ghastCount++; hostileCount++; break;
	    		case GIANT: giantCount++; hostileCount++; break;
	    		case HORSE: horseCount++; animalCount++; break;
	    		case IRON_GOLEM: ironGolemCount++; break;
	    		case MAGMA_CUBE: magmaCubeCount++; hostileCount++; break;
	    		case MUSHROOM_COW: mushroomCowCount++; animalCount++; break;
	    		case OCELOT: ocelotCount++; animalCount++; break;
	    		case PIG: pigCount++; animalCount++; break;
	    		case PIG_ZOMBIE: pigZombieCount++; hostileCount++; break;
	    		case PLAYER: playerCount++; playerLocs.add(e.getLocation()); break;
	    		case SHEEP: sheepCount++; animalCount++; break;
	    		case SILVERFISH: silverfishCount++; hostileCount++; break;
	    		case SKELETON: skeletonCount++; hostileCount++; break;
	    		case SLIME: slimeCount++; hostileCount++; break;
	    		case SNOWMAN: snowmanCount++; break;
	    		case SPIDER: spiderCount++; hostileCount++; break;
	    		case SQUID: squidCount++; waterCount++; break;
	    		case VILLAGER: villagerCount++; break;
	    		case WITCH: witchCount++; hostileCount++; break;
	    		case WITHER: witherCount++; hostileCount++; break;
	    		case WOLF: wolfCount++; animalCount++; break;
	    		case ZOMBIE: zombieCount++; hostileCount++; break;
	    		default: break;
	    		}
	    	}
	    	// Counts every non-player entity, including types the switch ignores. Example: 5
	    	// zombies, 2 cows, 1 unlisted type and 2 players give 10 - 2 = 8.
	    	totalCount = entities.size() - playerCount;
	    }
	    
	    /**
	     * Ambient covers bats only, as set in fill.
	     */
	    int getAmbientCount() { return ambientCount; }
	    /**
	     * Covers chickens, cows, horses, mushroom cows, ocelots, pigs, sheep and wolves.
	     */
	    int getAnimalCount() { return animalCount; }
		int getBatCount() { return batCount; }
		int getBlazeCount() { return blazeCount; }
		int getCaveSpiderCount() { return caveSpiderCount; }
		int getChickenCount() { return chickenCount; }

		/**
		 * Integer division truncates, so 7 hostiles over 2 players gives 3. With no players it
		 * returns 0 instead of dividing by zero.
		 */
		int getCountPerPlayer(int count) {
			if(playerCount == 0) return 0;
			return count / playerCount; 
		}
		
		int getCowCount() { return cowCount; }
		int getCreeperCount() { return creeperCount; }
		int getEnderDragonCount() { return enderDragonCount; }
		int getEndermanCount() { return endermanCount; }
		int getGhastCount() { return ghastCount; }
		int getGiantCount() { return giantCount; }
		int getHorseCount() { return horseCount; }

		/**
		 * Sum of the sixteen hostile types in fill's switch. Iron golems, snowmen and villagers
		 * are not included.
		 */
		int getHostileCount() { return hostileCount; }
		int getIronGolemCount() { return ironGolemCount; }
		int getMagmaCubeCount() { return magmaCubeCount; }
		int getMushroomCowCount() { return mushroomCowCount; }
		int getOcelotCount() { return ocelotCount; }
		int getPigCount() { return pigCount; }
		int getPigZombieCount() { return pigZombieCount; }		
		
		int getPlayerCount() { return playerCount; }
		
		Deque<Location> getPlayerLocations() { return playerLocs; }

		int getSheepCount() { return sheepCount; }
		int getSilverfishCount() { return silverfishCount; }
		int getSkeletonCount() { return skeletonCount; }
		int getSlimeCount() { return slimeCount; }
		int getSnowmanCount() { return snowmanCount; }
		int getSpiderCount() { return spiderCount; }
		int getSquidCount() { return squidCount; }
		/**
		 * Excludes players; see the end of fill.
		 */
		int getTotalCount() { return totalCount; }
		int getVillagerCount() { return villagerCount; }
		/**
		 * Water covers squid only.
		 */
		int getWaterCount() { return waterCount; }

		
		int getWitchCount() { return witchCount; }
		int getWitherCount() { return witherCount; }
		int getWolfCount() { return wolfCount; }
		int getZombieCount() { return zombieCount; }

}
