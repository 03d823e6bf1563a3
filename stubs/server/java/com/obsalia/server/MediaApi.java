package com.obsalia.server;

/** The backend replacement's endpoints for scan, AR and video (jobs M1–M16). */
final class MediaApi {

    private MediaApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
