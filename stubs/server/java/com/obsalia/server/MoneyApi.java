package com.obsalia.server;

/** The backend replacement's endpoints for wallet, payment, coupons, vouchers, beans, gifts (jobs A18–A40). */
final class MoneyApi {

    private MoneyApi() {
    }

    static void register(ObsaliaServer server) {
    }
}
