/*
 * Represents one cart line, built from either a product detail or a wishlist entry, with prices
 * kept as display strings that carry a currency prefix. getOfflineFinalprice turns the unit price
 * string and the quantity into a numeric line total. It caches that total and the currency in the
 * fields Cart.getcost reads. Configurable products also carry the ids of the selected variant,
 * which CartApplication.isInCartAdd compares when looking for an existing line. Apart from the two
 * constructors and that computation, the class is getters and setters.
 */
package com.norroria.cart;

import com.norroria.Data.MyWishlistData;
import com.norroria.Data.ProductDetailData;

import java.io.Serializable;

public class ProCartBean implements Serializable {
    /**
     * Set to -1 for lines built from a product detail and to the wishlist id for lines built from
     * a wishlist entry.
     */
    long id;
    String Imageurl;
    String name;
    long productId;
    String price;
    String finalprice;
    String specialprice;
    int qty;
    String totalPrice;
    int itemIdCArt;
    boolean outOfStock;
    /**
     * currency and finalpricewithoutcurrency stay unset until getOfflineFinalprice has run, so
     * reading them earlier gives null and 0.
     */
    String currency;
    float finalpricewithoutcurrency;
    String SimpleProductId;
    String OptionId;
    String OptionLable;
    String ConfigurableLabel;
    /**
     * This field is separate from outOfStock above because Java names are case-sensitive.
     * isOutOfStock reads outOfStock, while isOutOfStockCart reads this field.
     */
    private boolean OutOfStock;
    private boolean Instock;
    private String outofstock_message;
    String CongattributeId;
    boolean isconfigurable;
    String sku;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public ProCartBean(ProductDetailData productDetailData) {
        finalprice = productDetailData.getFinalPrice();
        Imageurl = productDetailData.getUrl();
        name = productDetailData.getProductName();
        id = -1;
        productId = productDetailData.getProductId();
        price = productDetailData.getPrice();
        specialprice = productDetailData.getSpecialPrice();
        // A line built from a product detail starts at quantity 1, with the final price as its
        // total.
        qty = 1;
        totalPrice = productDetailData.getFinalPrice();

        // Variant ids are copied only for a configurable product with a non-empty variant list,
        // taken from the entry at the selected position. Otherwise they stay null, which makes
        // isInCartAdd throw when it is called with matchOptions set.
        if(productDetailData.isConfigurable()&&
        productDetailData.getConfigurableProducts()!=null&&
        productDetailData.getConfigurableProducts().size()>0){
            SimpleProductId=productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getSimpleProductId();
            OptionId=productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getOptionId();
            CongattributeId=productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getConfigAttributeId();

        }

    }

    public ProCartBean(MyWishlistData.WishlistData wishlistData) {
        finalprice = wishlistData.getFinalPrice();
        Imageurl = wishlistData.getImgUrl();
        name = wishlistData.getProductName();
        // Ids and the quantity arrive as strings and are parsed, so a null or non-numeric value
        // throws NumberFormatException and no bean is built.
        id = Long.parseLong(wishlistData.getWishlistId());
        productId = Long.parseLong(wishlistData.getProductId());
        price = wishlistData.getPrice();
        specialprice = wishlistData.getSpecialPrice();
        qty = Integer.parseInt(wishlistData.getQty());
        totalPrice = wishlistData.getFinalPrice();
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    public int getItemIdCArt() {
        return itemIdCArt;
    }

    public void setItemIdCArt(int itemIdCArt) {
        this.itemIdCArt = itemIdCArt;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageurl() {
        return Imageurl;
    }

    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFinalprice() {
        return finalprice;
    }

    /**
     * Recomputes the line total from the special price string when set, else the price string,
     * times qty and caches it in finalprice,
     * currency and finalpricewithoutcurrency; Cart.getcost relies on these.
     */
    public String getOfflineFinalprice() {

        String currency1;
        float finalPrice=0.0f;
        // A non-blank special price takes precedence over the regular price.
        String unitPrice = (specialprice != null && specialprice.trim().length() > 0) ? specialprice : getPrice();
        String[] split = unitPrice.split(" ");
        currency1 = split[0];
        String specialPriceString=split[1];
        // Takes the third token when the split yields more than two tokens, as with a double space
        // after the currency, or when the price field is empty.
        if(specialPriceString==null||price.length()==0||split.length>2 ){
            specialPriceString=split[2];
        }
        specialPriceString=specialPriceString.replace(",","");
        finalPrice = Float.parseFloat(specialPriceString);
        // For example, "USD 1,000.50" with qty 3 gives 1000.5 × 3 = 3001.5, which is cached as a
        // number and returned as "USD 3001.50". A price with no space throws
        // ArrayIndexOutOfBoundsException.
        finalPrice = finalPrice * qty;
        finalpricewithoutcurrency=finalPrice;
        currency = currency1;
        finalprice=currency1+" "+ String.format("%.2f",finalPrice);
        return finalprice;
    }

    public void setFinalprice(String proprice) {
        finalprice = proprice;
    }

    public String getSpecialprice() {
        return specialprice;
    }

    public void setSpecialprice(String specialprice) {
        this.specialprice = specialprice;
    }

    public String getCurrency() {
        return currency;
    }

    public float getFinalpricewithoutcurrency() {
        return finalpricewithoutcurrency;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public boolean isOutOfStockCart() {
        return OutOfStock;
    }

    public boolean isInstock() {
        return Instock;
    }

    public String getOutofstock_message() {
        return outofstock_message;
    }

    public String getCongattributeId() {
        return CongattributeId;
    }

    public void setCongattributeId(String congattributeId) {
        CongattributeId = congattributeId;
    }

    public String getOptionId() {
        return OptionId;
    }

    public void setOptionId(String optionId) {
        OptionId = optionId;
    }

    public String getOptionLable() {
        return OptionLable;
    }

    public void setOptionLable(String optionLable) {
        OptionLable = optionLable;
    }

    public String getSimpleProductId() {
        return SimpleProductId;
    }

    public void setSimpleProductId(String simpleProductId) {
        SimpleProductId = simpleProductId;
    }

    public String getConfigurableLabel() {
        return ConfigurableLabel;
    }

    public void setConfigurableLabel(String configurableLabel) {
        ConfigurableLabel = configurableLabel;
    }

    public boolean isconfigurable() {
        return isconfigurable;
    }

    public void setIsconfigurable(boolean isconfigurable) {
        this.isconfigurable = isconfigurable;
    }
}
