/*
 * Request kinds; MarketListResponseListener acts only on GET_APP.
 */
package app.network;

public enum RequestType {
    GET_STICKER_LIST,
    GET_FRAME,
    GET_APP
}
