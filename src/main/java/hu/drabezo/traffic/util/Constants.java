/*
 * Holds app-wide constants: the product id string for all lamps, and a MenuBackground enum whose
 * two values each carry an int.
 */
package hu.drabezo.traffic.util;

public class Constants
{
	public static final String SKU_ALL_LAMPS = "all_lamps";

	public enum MenuBackground
	{
		Main(1),
		Blue(2);

		private int intValue;

		MenuBackground(int value)
		{
			intValue = value;
		}
	}
}
