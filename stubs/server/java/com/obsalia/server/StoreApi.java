package com.obsalia.server;

/** The backend replacement's endpoints for my store, store promotion and group-buy pickup (jobs B19–B27). */
final class StoreApi {

    private StoreApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
