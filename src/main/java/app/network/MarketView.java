/*
 * Marker interface with no methods; the market listeners cast implementers to MarketActivity.
 */
package app.network;

public interface MarketView {
}
