/*
 * Conditions that need no block or mob, only the current moment.
 */
package eu.pelrilio.conditions.general;

import eu.pelrilio.config.Debuggable;

public interface GeneralCondition extends Debuggable 
{
	public boolean  Passes();
	
	public String TestResult();
}
