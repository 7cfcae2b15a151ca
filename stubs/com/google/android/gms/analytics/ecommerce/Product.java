// Stand-in for Google Analytics (play-services-analytics, not served): ecommerce.Product, a product in
// a hit (id, name, quantity).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {

    private final Map<String, String> values = new HashMap<>();

    public Product setId(String value) {
        values.put("id", value);
        return this;
    }

    public Product setName(String value) {
        values.put("nm", value);
        return this;
    }

    public Product setQuantity(int value) {
        values.put("qt", Integer.toString(value));
        return this;
    }

    /**
     * The product's parameters with the given prefix, e.g. "&pr1id".
     */
    public Map<String, String> build(String prefix) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            params.put(prefix + entry.getKey(), entry.getValue());
        }
        return params;
    }
}
