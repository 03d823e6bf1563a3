package com.obsalia.server;

/** The backend replacement's endpoints for live programmes and lxb projects (jobs PP1–PP6, PL1–PL6). */
final class ProjectApi {

    private ProjectApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
