package standin.shop;

/** Part of the stand-in shop server: Users, sign-in, carts, wishlists, addresses, checkout, orders, points, referral, newsletter and contact. */
class ShopAccountApi {

    private final ShopServer server;

    ShopAccountApi(ShopServer server) {
        this.server = server;
    }
}
