/*
 * Tallies a list of living entities by type into one counter per listed kind, group counts for
 * hostile, animal, water and ambient kinds, a total that leaves out players, and the players'
 * locations. Until fill runs every count is zero. Each fill resets the counters and replaces the
 * location deque, so the snapshot describes only the last list passed in. The package-private
 * getters read the counts, and getCountPerPlayer divides any count by the number of players.
 */
package eu.pelrilio.conditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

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
     * Player locations in list order, rebuilt on every fill.
     */
    private Deque<Location> playerLocs = new ArrayDeque<>();

    public MobCountSnapshot() { }

    /**
     * Tallies the list in one pass. An entity type with no case below adds to no counter, yet it
     * still counts toward totalCount.
     */
    public void fill(List<LivingEntity> list) {
        // Every counter except totalCount is zeroed here; totalCount is simply overwritten at the
        // end.
        this.batCount = 0;
        this.blazeCount = 0;
        this.caveSpiderCount = 0;
        this.chickenCount = 0;
        this.cowCount = 0;
        this.creeperCount = 0;
        this.enderDragonCount = 0;
        this.endermanCount = 0;
        this.ghastCount = 0;
        this.giantCount = 0;
        this.horseCount = 0;
        this.ironGolemCount = 0;
        this.magmaCubeCount = 0;
        this.mushroomCowCount = 0;
        this.ocelotCount = 0;
        this.pigCount = 0;
        this.pigZombieCount = 0;
        this.playerCount = 0;
        this.sheepCount = 0;
        this.silverfishCount = 0;
        this.skeletonCount = 0;
        this.slimeCount = 0;
        this.snowmanCount = 0;
        this.spiderCount = 0;
        this.squidCount = 0;
        this.villagerCount = 0;
        this.witchCount = 0;
        this.witherCount = 0;
        this.wolfCount = 0;
        this.zombieCount = 0;
        this.hostileCount = 0;
        this.animalCount = 0;
        this.waterCount = 0;
        this.ambientCount = 0;
        // A new deque is made rather than clearing the old one, so a deque returned earlier by
        // getPlayerLocations keeps the previous locations.
        playerLocs = new ArrayDeque<>();

        for (LivingEntity le : list) {
            switch (le.getType()) {
                case BAT: this.batCount++; this.ambientCount++; break;
                case BLAZE: this.blazeCount++; this.hostileCount++; break;
                case CAVE_SPIDER: this.caveSpiderCount++; this.hostileCount++; break;
                case CHICKEN: this.chickenCount++; this.animalCount++; break;
                case COW: this.cowCount++; this.animalCount++; break;
                case CREEPER: this.creeperCount++; this.hostileCount++; break;
                case ENDER_DRAGON: this.enderDragonCount++; this.hostileCount++; break;
                case ENDERMAN: this.endermanCount++; this.hostileCount++; break;
                case GHAST: this.ghastCount++; this.hostileCount++; break;
                case GIANT: this.giantCount++; this.hostileCount++; break;
                case HORSE: this.horseCount++; this.animalCount++; break;
                // IRON_GOLEM, SNOWMAN and VILLAGER add only to their own counters and join no
                // group count.
                case IRON_GOLEM: this.ironGolemCount++; break;
                case MAGMA_CUBE: this.magmaCubeCount++; this.hostileCount++; break;
                case MUSHROOM_COW: this.mushroomCowCount++; this.animalCount++; break;
                case OCELOT: this.ocelotCount++; this.animalCount++; break;
                case PIG: this.pigCount++; this.animalCount++; break;
                case PIG_ZOMBIE: this.pigZombieCount++; this.hostileCount++; break;
                // Players are counted and their locations kept, but they join no group and are
                // taken out of the total.
                case PLAYER: this.playerCount++; this.playerLocs.add(le.getLocation()); break;
                case SHEEP: this.sheepCount++; this.animalCount++; break;
                case SILVERFISH: this.silverfishCount++; this.hostileCount++; break;
                case SKELETON: this.skeletonCount++; this.hostileCount++; break;
                case SLIME: this.slimeCount++; this.hostileCount++; break;
                case SNOWMAN: this.snowmanCount++; break;
                case SPIDER: this.spiderCount++; this.hostileCount++; break;
                case SQUID: this.squidCount++; this.waterCount++; break;
                case VILLAGER: this.villagerCount++; break;
                case WITCH: this.witchCount++; this.hostileCount++; break;
                case WITHER: this.witherCount++; this.hostileCount++; break;
                case WOLF: this.wolfCount++; this.animalCount++; break;
                case ZOMBIE: this.zombieCount++; this.hostileCount++; break;
            }
        }
        // For example, 3 zombies, 1 cow and 2 players give totalCount 4, hostileCount 3,
        // animalCount 1 and playerCount 2.
        this.totalCount = list.size() - this.playerCount;
    }

    int getAmbientCount() { return this.ambientCount; }
    int getAnimalCount() { return this.animalCount; }
    int getBatCount() { return this.batCount; }
    int getBlazeCount() { return this.blazeCount; }
    int getCaveSpiderCount() { return this.caveSpiderCount; }
    int getChickenCount() { return this.chickenCount; }
    /**
     * Gives the average per player, rounded toward zero, so 7 zombies and 2 players give 3. With
     * no players it returns 0 instead of dividing by zero.
     */
    int getCountPerPlayer(int count) {
        if (this.playerCount == 0) return 0;
        return count / this.playerCount;
    }
    int getCowCount() { return this.cowCount; }
    int getCreeperCount() { return this.creeperCount; }
    int getEnderDragonCount() { return this.enderDragonCount; }
    int getEndermanCount() { return this.endermanCount; }
    int getGhastCount() { return this.ghastCount; }
    int getGiantCount() { return this.giantCount; }
    int getHorseCount() { return this.horseCount; }
    int getHostileCount() { return this.hostileCount; }
    int getIronGolemCount() { return this.ironGolemCount; }
    int getMagmaCubeCount() { return this.magmaCubeCount; }
    int getMushroomCowCount() { return this.mushroomCowCount; }
    int getOcelotCount() { return this.ocelotCount; }
    int getPigCount() { return this.pigCount; }
    int getPigZombieCount() { return this.pigZombieCount; }
    int getPlayerCount() { return this.playerCount; }
    /**
     * Returns the snapshot's own deque, not a copy, so changes a caller makes show here until the
     * next fill.
     */
    Deque<Location> getPlayerLocations() { return this.playerLocs; }
    int getSheepCount() { return this.sheepCount; }
    int getSilverfishCount() { return this.silverfishCount; }
    int getSkeletonCount() { return this.skeletonCount; }
    int getSlimeCount() { return this.slimeCount; }
    int getSnowmanCount() { return this.snowmanCount; }
    int getSpiderCount() { return this.spiderCount; }
    int getSquidCount() { return this.squidCount; }
    int getTotalCount() { return this.totalCount; }
    int getVillagerCount() { return this.villagerCount; }
    int getWaterCount() { return this.waterCount; }
    int getWitchCount() { return this.witchCount; }
    int getWitherCount() { return this.witherCount; }
    int getWolfCount() { return this.wolfCount; }
    int getZombieCount() { return this.zombieCount; }


}
