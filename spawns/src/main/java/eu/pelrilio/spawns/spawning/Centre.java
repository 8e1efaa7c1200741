/*
 * Picks random candidate blocks around a centre block and decides, through condition groups,
 * whether that centre is used or skipped. Hub and Pack extend it. After this constructor has read
 * the SELECT_IF and NEXT_IF groups, they fill Attempts, Range, YRange and UniqueBlocks from their
 * own prefixed settings. possibleBlocks calls offset once per attempt, while shouldSkip tests the
 * NEXT_IF groups against the given ConditionParams.
 */
package eu.pelrilio.spawns.spawning;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Centre extends Testable
{
    public enum ConfigString
    {
        NEXT_IF,
    }

    //Attempts: how many candidate blocks are picked around the centre
    protected NumberValue Attempts;
    //Range: how far (in blocks) a candidate is placed from the centre; also used for Y when YRange is empty
    protected NumberValue Range;
    //YRange: range in Y direction for candidate positioning
    protected NumberValue YRange;
    /**
     * When true, possibleBlocks drops repeated candidates; it is read with defaultValue(false).
     */
    protected BoolValue UniqueBlocks;

    /**
     * Condition groups from NEXT_IF; shouldSkip treats them as alternatives, so one passing group
     * is enough.
     */
    public Deque<ConditionGroup> SkipConditions;

    public Centre(Element element) throws XPathExpressionException
    {
        super(element);

        UseConditions = Fill(Testable.ConfigString.SELECT_IF, element);
        SkipConditions = Fill(ConfigString.NEXT_IF, element);
    }

    /**
     * Duplicates are dropped, not redrawn, so with UniqueBlocks on the result can be shorter than
     * the attempt count. Five attempts that hit the same block twice give four blocks. Candidates
     * stay in the order they were drawn.
     */
    public Deque<Block> possibleBlocks(Block block)
    {
        boolean unique = UniqueBlocks.defaultValue(false);
        Deque<Block> out = new ArrayDeque<>();
        for(int i = 0; i < Attempts.intValue(block.getWorld()); i++)
        {
            Block candidate = offset(block);
            if(!unique || !out.contains(candidate))
            out.add(candidate);
        }
        return out;
    }

    /**
     * One offset comes from Range.intValue and the other from RandomHelper.Int over Range.max, and
     * each gets a random sign. The last coin toss decides which of them goes on X and which on Z.
     */
    protected Block offset(Block block)
    {
        int offsetA = Range.intValue(block.getWorld());
        int offsetB = RandomHelper.Int(Range.max.intValue());
        int y = YRange.empty ? Range.intValue(block.getWorld()) : YRange.intValue(block.getWorld());

        if(offsetA != 0 && RandomHelper.Bool())
            offsetA *= -1;
        if(offsetB != 0 && RandomHelper.Bool())
            offsetB *= -1;
        if(y != 0 && RandomHelper.Bool())
            y *= -1;

        // Keeps the candidate a few blocks inside the world's top and bottom. Example: max height
        // 256, y 250, offset 10 clamps to 256 - 3 - 250 = 3; y 5, offset -10 clamps to 3 - 5 = -2.
        if(y > 0 && block.getY() + y >= block.getWorld().getMaxHeight() - 3)
            y = block.getWorld().getMaxHeight() - 3 - block.getY();
        else if(y < 0 && block.getY() + y <= 3)
            y = 3 - block.getY();

        if(RandomHelper.Bool())
            return block.getRelative(offsetA, y, offsetB);
        return block.getRelative(offsetB, y, offsetA);
    }

    public boolean shouldSkip(ConditionParams params)
    {
        // Without NEXT_IF groups the centre is never skipped.
        if(SkipConditions == null)
            return false;
        for(ConditionGroup group : SkipConditions)
        {
            if(group.PassesAllConditions(params))
                return true;
        }
        return false;
    }

    @Override
    public <E extends Enum> void Debug(E configString)
    {
        super.Debug(Testable.ConfigString.SELECT_IF);
        if(SkipConditions != null)
        {
            int i = 0;
            for (ConditionGroup group : SkipConditions)
            {
                // The first group is headed NEXT_IF and each later one OR, matching how shouldSkip
                // accepts any single passing group.
                DebugHelper.add((i == 0 ? ConfigString.NEXT_IF : "OR"));
                DebugHelper.inc();

                group.Debug();

                DebugHelper.dec();
                i++;
            }
            DebugHelper.add("-----");
        }

        Range.Debug();
        YRange.Debug();
    }
}
