package com.obsalia.server;

/** The backend replacement's endpoints for ecology farm, trials, travel and hometown (jobs PE1–PE4, PT1–PT4, PR1–PR4, PH1–PH2). */
final class FarmApi {

    private FarmApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
