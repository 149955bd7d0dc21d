/* Part of the backend stand-in: the paths of one area of the app. */
package server;

class MoneyApi {

    static void register(BackendServer server) {
    }
}
