/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.entity.EntityType;

public final class EntityTypes {
    private EntityTypes() {
    }

    /** A new entity of that type, not yet in the world; null for a player. */
    public static Entity createEntity(EntityType type, WorldServer world) {
        switch (type) {
            case BAT:
                return new EntityBat(world);
            case BLAZE:
                return new EntityBlaze(world);
            case BOAT:
                return new EntityBoat(world);
            case CAVE_SPIDER:
                return new EntityCaveSpider(world);
            case CHICKEN:
                return new EntityChicken(world);
            case COW:
                return new EntityCow(world);
            case CREEPER:
                return new EntityCreeper(world);
            case ENDER_DRAGON:
                return new EntityEnderDragon(world);
            case ENDERMAN:
                return new EntityEnderman(world);
            case ENDERMITE:
                return new EntityEndermite(world);
            case GHAST:
                return new EntityGhast(world);
            case GIANT:
                return new EntityGiantZombie(world);
            case GUARDIAN:
                return new EntityGuardian(world);
            case HORSE:
                return new EntityHorse(world);
            case IRON_GOLEM:
                return new EntityIronGolem(world);
            case MAGMA_CUBE:
                return new EntityMagmaCube(world);
            case MINECART:
                return new EntityMinecartRideable(world);
            case MUSHROOM_COW:
                return new EntityMushroomCow(world);
            case OCELOT:
                return new EntityOcelot(world);
            case PIG:
                return new EntityPig(world);
            case PIG_ZOMBIE:
                return new EntityPigZombie(world);
            case POLAR_BEAR:
                return new EntityPolarBear(world);
            case RABBIT:
                return new EntityRabbit(world);
            case SHEEP:
                return new EntitySheep(world);
            case SILVERFISH:
                return new EntitySilverfish(world);
            case SKELETON:
                return new EntitySkeleton(world);
            case SLIME:
                return new EntitySlime(world);
            case SNOWMAN:
                return new EntitySnowman(world);
            case SPIDER:
                return new EntitySpider(world);
            case SQUID:
                return new EntitySquid(world);
            case VILLAGER:
                return new EntityVillager(world);
            case WITCH:
                return new EntityWitch(world);
            case WITHER:
                return new EntityWither(world);
            case WOLF:
                return new EntityWolf(world);
            case ZOMBIE:
                return new EntityZombie(world);
            // Unlike the server's entity registry, which can build any registered entity, this
            // stub builds only the listed types. Every other EntityType gives null, not only
            // PLAYER.
            default:
                return null;
        }
    }
}
