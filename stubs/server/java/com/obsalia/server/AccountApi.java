package com.obsalia.server;

/** The backend replacement's endpoints for account, addresses and settings (jobs A1–A17). */
final class AccountApi {

    private AccountApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
