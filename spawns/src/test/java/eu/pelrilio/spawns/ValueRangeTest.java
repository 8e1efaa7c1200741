/*
 * Checks each written form of ValueRange by listing which whole numbers from -1 to 7 pass it, and
 * checks the value read from a single number.
 */
package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.pelrilio.config.ValueRange;

import org.junit.jupiter.api.Test;

class ValueRangeTest
{
	private static String passing(String range)
	{
		String out = "";
		// The matches are concatenated without separators, so "..3" yields "-10123", which is -1,
		// 0, 1, 2 and 3.
		for (int i = -1; i <= 7; i++)
			if (new ValueRange(range).Passes(i))
				out += i;
		return out;
	}

	@Test
	void aRangeReadsEachOfItsForms()
	{
		assertEquals("23456", passing("2..6"));
		// Bounds given high first pass the same numbers as bounds given low first.
		assertEquals("23456", passing("6..2"));
		assertEquals("-10123", passing("..3"));
		assertEquals("567", passing("5.."));
		assertEquals("4", passing("4"));
		assertEquals(Double.valueOf(4), new ValueRange("4").getValue());
	}
}
