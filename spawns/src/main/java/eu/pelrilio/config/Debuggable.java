/*
 * Single-method contract for objects that report their settings to the debug output.
 */
package eu.pelrilio.config;

//------------------------------------------------------------------------------
public interface Debuggable
{
	public void Debug();
}
//------------------------------------------------------------------------------
