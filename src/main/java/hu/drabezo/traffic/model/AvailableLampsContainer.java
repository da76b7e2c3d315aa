/*
 * Collects AvailableLamp objects in insertion order in a list that starts empty. getAvailableLamps
 * returns that same list object, so changes made through it change the container.
 */
package hu.drabezo.traffic.model;

import java.util.ArrayList;
import java.util.List;

public class AvailableLampsContainer
{
	private List<AvailableLamp> availableLamps;

	public AvailableLampsContainer()
	{
		availableLamps = new ArrayList<>();
	}

	public void add(AvailableLamp availableLamp)
	{
		availableLamps.add(availableLamp);
	}

	public List<AvailableLamp> getAvailableLamps()
	{
		return availableLamps;
	}
}
