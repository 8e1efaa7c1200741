/*
 * Reads horse-specific spawn settings from an XML config element and later applies them to a
 * spawned horse. The constructor looks up each setting once, through the config value classes' get
 * factories, and keeps the results. adjust writes each setting onto the entity, skipping any that
 * yield null or are marked empty, so the horse keeps its own default for those. Number settings
 * are resolved against the entity's world only at apply time. Debug hands off to each stored
 * value's own Debug.
 */
package eu.pelrilio.spawns.mobs;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.config.StringValue;
import eu.pelrilio.spawns.items.Equipment;
import eu.pelrilio.spawns.spawning.Mob;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.w3c.dom.Element;

public class SpawnsHorse
        implements Debuggable {
    private final BoolValue CarryingChest;
    private final NumberValue Domestication;
    private final NumberValue MaxDomestication;
    private final NumberValue JumpStrength;
    private final Equipment HorseArmour;
    private final StringValue Style;
    private final StringValue Variant;

    /**
     * Each setting is looked up in element under its config key; an XPath failure from any lookup
     * propagates out of the constructor.
     */
    public SpawnsHorse(final Element element) throws XPathExpressionException {
        CarryingChest = BoolValue.get(Mob.ConfigString.CARRYING_CHEST, element);
        Domestication = NumberValue.get(Mob.ConfigString.DOMESTICATION, element);
        MaxDomestication = NumberValue.get(Mob.ConfigString.MAX_DOMESTICATION, element);
        JumpStrength = NumberValue.get(Mob.ConfigString.JUMP_STRENGTH, element);
        HorseArmour = Equipment.get(Equipment.ConfigString.HORSE_ARMOR, element);
        Style = StringValue.get(Mob.ConfigString.STYLE, element);
        Variant = StringValue.get(Mob.ConfigString.VARIANT, element);
    }

    public void adjust(final LivingEntity le)
            throws NoSuchFieldException {
        // Entities that are not horses are left untouched, so callers can pass any living entity.
        if (!(le instanceof Horse)) {
            return;
        }
        final Horse horse = (Horse)le;
        Boolean b = CarryingChest.value();
        if (b != null) {
            horse.setCarryingChest(b);
        }
        // Maximum domestication is set before the current value, so a configured domestication
        // above the entity's default maximum is not rejected by the server.
        Integer i = MaxDomestication.intValue(le.getWorld());
        if (i != null) {
            horse.setMaxDomestication(i);
        }
        i = Domestication.intValue(le.getWorld());
        if (i != null) {
            horse.setDomestication(i);
        }
        Double d = JumpStrength.getValue(le.getWorld());
        if (d != null) {
            horse.setJumpStrength(d);
        }
        // Style and Variant are converted to enum constants only when a string was configured;
        // enumChoice maps that string onto Horse.Style or Horse.Variant.
        if (!Style.empty) {
            horse.setStyle(Style.enumChoice(Horse.Style.class));
        }
        if (!Variant.empty) {
            horse.setVariant(Variant.enumChoice(Horse.Variant.class));
        }
        // Armour goes into the horse inventory's armour slot, and a null item leaves the existing
        // armour in place.
        final ItemStack is = HorseArmour.getValue();
        if (is != null) {
            horse.getInventory().setArmor(is);
        }
    }

    @Override
    public void Debug() {
        CarryingChest.Debug();
        Domestication.Debug();
        MaxDomestication.Debug();
        JumpStrength.Debug();
        HorseArmour.Debug();
        Style.Debug();
        Variant.Debug();
    }
}
