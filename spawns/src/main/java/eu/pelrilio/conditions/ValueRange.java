/*
 * Parses a range spec such as "ABOVE5", "BELOW3", "2TO8" or a single number, then tests integers
 * against it or draws a value from it.
 */
package eu.pelrilio.conditions;

public class ValueRange {
	private Double min;
	private Double max;
	
	public ValueRange(String input) {
		if(input.startsWith("ABOVE")) {
			min = Double.valueOf(input.replace("ABOVE", ""));
		}
		else if(input.startsWith("BELOW")){
			max = Double.valueOf(input.replace("BELOW", ""));
		}
		else if(input.contains("TO")) {
			String[] temp = input.split("TO");
			// The bounds are ordered, so "8TO2" gives the same range as "2TO8".
			min = Math.min(Double.valueOf(temp[0]),Double.valueOf(temp[1]));
			max = Math.max(Double.valueOf(temp[0]),Double.valueOf(temp[1]));
		}
		else {
			min = Double.valueOf(input);
			max = min;
		}
	}
	
	/**
	 * A single number returns itself. A TO range returns min plus the span scaled by
	 * Conditions.RNG.nextDouble(). An open ABOVE or BELOW range returns null.
	 */
	public Double getValue() {
		if(max == min)
			return max;
		else if(min != null && max != null) {
				return min + (max - min)* Conditions.RNG.nextDouble();
		}
		return null;
	}
	
	/**
	 * Closed ranges include both ends. ABOVE and BELOW are strict, so ABOVE5 rejects 5.
	 */
	public boolean passes(int input) {
		if(min != null) {
			if(max != null)
				if(input >= min && input <= max) return true; 
				else return false;
			else if (input > min) return true;
			else return false;
		} else {	//no minimum
			if (input < max) return true;
			else return false;
		}
	}


}
