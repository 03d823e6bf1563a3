package com.obsalia.server;

/** The backend replacement's endpoints for orders, logistics and refunds (jobs B13–B18, S9, S10, S19). */
final class OrderApi {

    private OrderApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
