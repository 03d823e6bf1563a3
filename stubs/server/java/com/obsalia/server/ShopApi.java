package com.obsalia.server;

/** The backend replacement's endpoints for products, search, stores and my store (jobs B1–B12, B19–B29). */
final class ShopApi {

    private ShopApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
