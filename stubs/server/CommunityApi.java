/* Part of the backend stand-in: the paths of one area of the app. */
package server;

class CommunityApi {

    static void register(BackendServer server) {
    }
}
