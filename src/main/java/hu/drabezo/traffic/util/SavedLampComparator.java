/*
 * Orders SavedLamp objects by name using String.compareTo. The order is case-sensitive by
 * character code, and a null name on either side throws NullPointerException.
 */
package hu.drabezo.traffic.util;

import hu.drabezo.traffic.model.SavedLamp;

import java.util.Comparator;

public class SavedLampComparator implements Comparator<SavedLamp>
{
	@Override
	public int compare(SavedLamp savedLamp, SavedLamp otherLamp)
	{
		return savedLamp.getName().compareTo(otherLamp.getName());
	}
}
