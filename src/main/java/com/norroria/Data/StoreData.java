/*
 * Describes one store entry: a numeric id, a name, an image URL, a value split into prefix, body
 * and postfix strings, a base URL and an existence flag. The constructor sets all eight fields,
 * and each field has a getter and a setter, so instances stay mutable after creation.
 */
package com.norroria.Data;

import java.io.Serializable;

public class StoreData implements Serializable {
    private int storeId;
    private String storeName;
    private String storeImg_url;
    /**
     * Kept as three separate strings; no method here concatenates them.
     */
    private String valuePrefix;
    private String value;
    private String valuePostfix;
    private String baseUrl;
    private boolean isExist;

    /**
     * Argument order differs from field order: isExist comes before baseUrl, so the last two
     * arguments are a boolean and then the base URL string.
     */
    public StoreData(int storeId, String storeName, String storeImg_url, String valuePrefix, String value, String valuePostfix, boolean isExist, String baseUrl) {
        this.storeId = storeId;
        this.storeName = storeName;
        this.storeImg_url = storeImg_url;
        this.valuePrefix = valuePrefix;
        this.value = value;
        this.valuePostfix = valuePostfix;
        this.isExist = isExist;
        this.baseUrl = baseUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImg_url() {
        return storeImg_url;
    }

    public void setStoreImg_url(String storeImg_url) {
        this.storeImg_url = storeImg_url;
    }

    public String getValuePrefix() {
        return valuePrefix;
    }

    public void setValuePrefix(String valuePrefix) {
        this.valuePrefix = valuePrefix;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValuePostfix() {
        return valuePostfix;
    }

    public void setValuePostfix(String valuePostfix) {
        this.valuePostfix = valuePostfix;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isExist() {
        return isExist;
    }

    /**
     * Named setExist rather than setIsExist, pairing with isExist().
     */
    public void setExist(boolean exist) {
        isExist = exist;
    }
}
