/*
 * Holds one process-wide list of PurchaseItem in a static field, which is null until
 * setPurchaseItems runs. The setter stores the given reference as is.
 */
package hu.drabezo.traffic.model;

import java.util.List;

public class PurchaseContainer
{
	private static List<PurchaseItem> purchaseItems;

	public static List<PurchaseItem> getPurchaseItems()
	{
		return purchaseItems;
	}

	public static void setPurchaseItems(List<PurchaseItem> purchaseItems)
	{
		PurchaseContainer.purchaseItems = purchaseItems;
	}
}
