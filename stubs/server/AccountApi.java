/* Part of the backend stand-in: the paths of one area of the app. */
package server;

class AccountApi {

    static void register(BackendServer server) {
        server.route("/Api/User/getMessage", r -> {
            r.store.newCode(r.p("telephone"));
            return BackendServer.ok("验证码已发送");
        });
    }
}
