/*
 * Describes a spawned mob: its identifiers, spawn reason, world, block position, spawn time,
 * optional tags and entity type. An instance is built from a saved XML element, from a live entity
 * through Setup, or from identifiers alone, and SetupElement writes the fields back as hyphenated
 * lower-case attributes such as hub-id. Tags are stored as a single plus-separated string in the
 * element and as a deque in memory.
 */
package eu.pelrilio.config;

import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class MobData
{
	/**
	 * Keys of the attributes read by the Element constructor.
	 */
	public enum Strings
	{
		HUB_ID,
		MOB_ID,
		PACK_ID,
		SPAWN_REASON,
		SPAWNED_AT,
		TAGS,
		TIMER_ID,
		WORLD,
		X,
		Y,
		Z
	}
	//--------------------------------------------------------------------------
	public String MobID;
	public String PackID;
	public String HubID;
	public String TimerID;
	public String SpawnReason;
	public String WorldName;
	public Deque<String> Tags;

	public long SpawnedAt;
	public int X;
	public int Y;
	public int Z;
	public EntityType MobType;

	//--------------------------------------------------------------------------
	public MobData(Element element) throws XPathExpressionException
	{
		HubID = XmlHelper.Attribute(Strings.HUB_ID, element);
		MobID = XmlHelper.Attribute(Strings.MOB_ID, element);
		// The element's local name must exactly match an EntityType constant name; otherwise
		// valueOf throws IllegalArgumentException.
		MobType =  EntityType.valueOf(element.getLocalName());
		PackID = XmlHelper.Attribute(Strings.PACK_ID, element);
		SpawnReason = XmlHelper.Attribute(Strings.SPAWN_REASON, element);
		TimerID = XmlHelper.Attribute(Strings.TIMER_ID, element);
		WorldName = XmlHelper.Attribute(Strings.WORLD, element);
		// A missing coordinate or spawn time stays 0; present but non-numeric text throws
		// NumberFormatException.
		String s = XmlHelper.Attribute(Strings.X, element);
		if (s != null) X = Integer.parseInt(s);
		s = XmlHelper.Attribute(Strings.Y, element);
		if (s != null) Y = Integer.parseInt(s);
		s = XmlHelper.Attribute(Strings.Z, element);
		if (s != null) Z = Integer.parseInt(s);
		s = XmlHelper.Attribute(Strings.SPAWNED_AT, element);
		if (s != null) SpawnedAt= Long.parseLong(s);
		s = XmlHelper.Attribute(Strings.TAGS, element);
		if (s != null)
		{
			Tags = new ArrayDeque<String>();
			// Tags are upper-cased and trimmed, so "fast + Boss" yields FAST and BOSS. Tags stays
			// null when the attribute is absent.
			for (String t : s.toUpperCase().split("\\+")) Tags.add(t.trim());
		}
	}
	//--------------------------------------------------------------------------
	public MobData(LivingEntity le, String spawnReason)
	{
		// Only the entity-derived fields are filled; the four identifiers stay null.
		Setup(le, spawnReason);
	}
    //--------------------------------------------------------------------------
	public MobData(String id, MobData md)
	{
		// Copies only the pack, hub and timer identifiers under a new mob id; position, type,
		// reason, time and tags are not carried over.
		MobID = id;
		PackID = md.PackID;
		HubID = md.HubID;
		TimerID = md.TimerID;
	}
	//--------------------------------------------------------------------------
	public MobData(String mobID, String packID, String hubID, String timerID)
	{
		MobID = mobID;
		PackID = packID;
		HubID = hubID;
		TimerID = timerID;
	}
	//--------------------------------------------------------------------------
	public MobData(String mobID)
	{
		MobID = mobID;
	}
	//--------------------------------------------------------------------------
	public void Setup(LivingEntity le, String spawnReason)
	{
		MobType = le.getType();
		// Wall-clock time in milliseconds since the epoch, taken from Calendar.
		SpawnedAt = Calendar.getInstance().getTimeInMillis();
		SpawnReason = spawnReason;
		Location loc = le.getLocation();
		// These are block coordinates, so 10.7 becomes 10 and -0.5 becomes -1.
		WorldName = loc.getWorld().getName();
		X = loc.getBlockX();
		Y = loc.getBlockY();
		Z = loc.getBlockZ();
	}
	//--------------------------------------------------------------------------
	public void SetupElement(Element element)
	{
		if (MobID != null) element.setAttribute("mob-id", MobID);
		if (PackID != null) element.setAttribute("pack-id", PackID);
		if (HubID != null) element.setAttribute("hub-id", HubID);
		if (TimerID != null) element.setAttribute("timer-id", TimerID);
		// These attributes are written on every call, so Setup or the element constructor is
		// expected to have filled them first.
		element.setAttribute("spawn-reason", SpawnReason);
		element.setAttribute("world", WorldName);
		element.setAttribute("x", Integer.toString(X));
		element.setAttribute("y", Integer.toString(Y));
		element.setAttribute("z", Integer.toString(Z));
		element.setAttribute("spawned-at", Long.toString(SpawnedAt));

		if (Tags != null)
		{
			String tags = "";
			// Joins the tags with a trailing plus and then drops it: [FAST, BOSS] builds
			// FAST+BOSS+ and stores FAST+BOSS.
			for (String s : Tags) tags += s + "+";
			element.setAttribute("tags", tags.substring(0, tags.length()-1));
		}
	}
}
//------------------------------------------------------------------------------
