package hu.drabezo.traffic.model;

/**
 * One in-app purchase, as PurchaseContainer holds it.
 */
public class PurchaseItem
{
}
