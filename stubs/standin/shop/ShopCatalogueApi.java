package standin.shop;

/** Part of the stand-in shop server: Listing, filter, sort, product detail, search, deals, hot selling, sale, gift finder, pre-order and reviews. */
class ShopCatalogueApi {

    private final ShopServer server;

    ShopCatalogueApi(ShopServer server) {
        this.server = server;
    }
}
