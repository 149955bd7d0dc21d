/* Part of the backend stand-in: the paths of one area of the app. */
package server;

class TradeApi {

    static void register(BackendServer server) {
    }
}
