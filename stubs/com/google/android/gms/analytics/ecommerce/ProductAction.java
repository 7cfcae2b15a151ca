// Stand-in for Google Analytics (play-services-analytics, not served): ecommerce.ProductAction, the
// action taken on the products of a hit (e.g. "checkout") with its checkout step and options.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

    private final Map<String, String> values = new HashMap<>();

    public ProductAction(String action) {
        values.put("&pa", action);
    }

    public ProductAction setCheckoutStep(int step) {
        values.put("&cos", Integer.toString(step));
        return this;
    }

    public ProductAction setCheckoutOptions(String options) {
        values.put("&col", options);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(values);
    }
}
