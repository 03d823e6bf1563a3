package com.obsalia.server;

/** The backend replacement's endpoints for topics, circles, members and the IM (jobs C1–C13). */
final class SocialApi {

    private SocialApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
