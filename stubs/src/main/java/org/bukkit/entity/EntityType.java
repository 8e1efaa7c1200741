/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

/**
 * Only these constants exist; Bukkit's enum also has non-mob types such as ARROW and DROPPED_ITEM.
 */
public enum EntityType {
    BAT(Bat.class),
    BLAZE(Blaze.class),
    BOAT(Boat.class),
    CAVE_SPIDER(CaveSpider.class),
    CHICKEN(Chicken.class),
    COW(Cow.class),
    CREEPER(Creeper.class),
    ENDER_DRAGON(EnderDragon.class),
    ENDERMAN(Enderman.class),
    ENDERMITE(Endermite.class),
    GHAST(Ghast.class),
    GIANT(Giant.class),
    GUARDIAN(Guardian.class),
    HORSE(Horse.class),
    IRON_GOLEM(IronGolem.class),
    MAGMA_CUBE(MagmaCube.class),
    MINECART(RideableMinecart.class),
    MUSHROOM_COW(MushroomCow.class),
    OCELOT(Ocelot.class),
    PIG(Pig.class),
    PIG_ZOMBIE(PigZombie.class),
    PLAYER(Player.class),
    POLAR_BEAR(PolarBear.class),
    RABBIT(Rabbit.class),
    SHEEP(Sheep.class),
    SILVERFISH(Silverfish.class),
    SKELETON(Skeleton.class),
    SLIME(Slime.class),
    SNOWMAN(Snowman.class),
    SPIDER(Spider.class),
    SQUID(Squid.class),
    VILLAGER(Villager.class),
    WITCH(Witch.class),
    WITHER(Wither.class),
    WOLF(Wolf.class),
    ZOMBIE(Zombie.class);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }

    /** Living entities are the mobs and players, not boats or minecarts. */
    public boolean isAlive() {
        return LivingEntity.class.isAssignableFrom(clazz);
    }
}
