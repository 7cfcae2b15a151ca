/*
 * Gathers what a checkout screen works with: the address book with default and chosen shipping and
 * billing addresses, the offered payment and shipping methods, order lines, cart beans, string
 * totals, and reward-point and coupon values. Address getters fall back to the defaults until an
 * explicit choice is set. The formatting helpers turn Address objects into multi-line text for
 * display. The nested ShippingMethod, PaymentMethod, Address and Items classes are inner classes,
 * so each needs an enclosing CheckoutData, and serializing one also writes that enclosing object
 * and every non-null field it holds.
 */
package com.norroria.Data;

import com.norroria.cart.CartViewData;
import com.norroria.cart.ProCartBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutData implements Serializable {
    private boolean Success;
    private boolean Status;
    /**
     * These two defaults are what getSelected_shipping and getSelected_billing return while no
     * explicit choice has been set.
     */
    private Address default_shipping;
    private Address default_billing;
    /**
     * Stays null until setSelected_billing is called; while it is null, getSelected_billing
     * returns default_billing.
     */
    private Address selected_billing;
    private ArrayList<Address> address_book;
    private ArrayList<PaymentMethod> payment_method;
    private ArrayList<ShippingMethod> shipping_method;
    /**
     * Order lines, kept separate from cartItems, which holds cart beans. The two lists are set
     * independently, and nothing here keeps them in step.
     */
    private ArrayList<Items> itemList;
    private ArrayList<ProCartBean> cartItems;
    /**
     * Totals are kept as strings exactly as set, with no parsing or arithmetic here.
     */
    private String subtotal;
    private String discount_subTotal;
    private String grand_total;
    /**
     * Both flags start false and change only through setGuest and setNew.
     */
    private boolean isGuest = false;
    private boolean isNew = false;
    private boolean isShippingSame;
    /**
     * Package-private positions with no initializer, so both read 0 until their setters are
     * called.
     */
    int shippingpos, paymentpos;
    private String email;
    private CheckoutOrder orderdata;
    /**
     * These point and amount fields are public and also have accessors, so they can be changed
     * either way. All are strings except Youwillspends, which is an int.
     */
    public String discount;
    public int Youwillspends;
    public String spend_points;
    public String discountrewardpoints, coupon_code;
    public String eran_points;
    /**
     * Null means no explicit choice. Setting it back to null makes getSelected_shipping return
     * default_shipping again.
     */
    private com.norroria.Data.CheckoutData.Address selected_shipping = null;
    /**
     * Fraction of a total that getEarnPointFromGrandTotal turns into points: 0.2 gives one point
     * for every 5 of the total, before rounding.
     */
    private float earn_constant = 0.2f;

    public CartViewData getCartViewData() {
        return cartViewData;
    }

    public void setCartViewData(CartViewData cartViewData) {
        this.cartViewData = cartViewData;
    }

    private CartViewData cartViewData;

    public boolean isShippingSame() {
        return isShippingSame;
    }

    public void setShippingSame(boolean shippingSame) {
        isShippingSame = shippingSame;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getYouwillspends() {
        return Youwillspends;
    }

    public void setYouwillspends(int youwillspends) {
        Youwillspends = youwillspends;
    }

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public Address getDefault_shipping() {
        return default_shipping;
    }

    public Address getDefault_billing() {
        return default_billing;
    }

    public ArrayList<Address> getAddress_book() {
        return address_book;
    }

    public ArrayList<PaymentMethod> getPayment_method() {
        return payment_method;
    }

    public ArrayList<ShippingMethod> getShipping_method() {
        return shipping_method;
    }


    /**
     * Returns the explicit selection when one is set, otherwise default_shipping, which may itself
     * be null if no default was provided.
     */
    public Address getSelected_shipping() {
        if (selected_shipping == null) {
            return default_shipping;
        } else {
            return selected_shipping;
        }

    }

    /**
     * Multiplies the given total by earn_constant and rounds with Math.round. For 123.4 that is
     * 24.68, which rounds to 25 and returns "25". For 2.4 it is 0.48, which rounds to 0 and
     * returns null instead of "0", so callers must treat null as no points. Only an exact zero
     * maps to null: a negative total such as -3 gives -0.6, which rounds to -1 and returns "-1".
     */
    public String getEarnPointFromGrandTotal(float subGrandTotal) {
        int points = Math.round(subGrandTotal * earn_constant);
        if (points == 0) {
            return null;
        } else {
            return points + "";
        }
    }

    public void setSelected_shipping(Address selected_shipping) {
        this.selected_shipping = selected_shipping;
    }

    /**
     * Same fallback as getSelected_shipping, applied to the billing pair.
     */
    public Address getSelected_billing() {
        if (selected_billing == null) {
            return default_billing;
        } else {
            return selected_billing;
        }

    }

    public void setSelected_billing(Address selected_billing) {
        this.selected_billing = selected_billing;
    }

    public int getShippingpos() {
        return shippingpos;
    }

    public void setShippingpos(int shippingpos) {
        this.shippingpos = shippingpos;
    }

    public int getPaymentpos() {
        return paymentpos;
    }

    public void setPaymentpos(int paymentpos) {
        this.paymentpos = paymentpos;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getDiscount_subTotal() {
        return discount_subTotal;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public ArrayList<Items> getItemList() {
        return itemList;
    }

    public CheckoutOrder getOrderdata() {
        return orderdata;
    }

    public void setOrderdata(CheckoutOrder orderdata) {
        this.orderdata = orderdata;
    }

    public void setShipping_method(ArrayList<ShippingMethod> shipping_method) {
        this.shipping_method = shipping_method;
    }

    public void setPayment_method(ArrayList<PaymentMethod> payment_method) {
        this.payment_method = payment_method;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setItemList(ArrayList<Items> itemList) {
        this.itemList = itemList;
    }

    public String getDiscountrewardpoints() {
        return discountrewardpoints;
    }

    public void setDiscountrewardpoints(String discountrewardpoints) {
        this.discountrewardpoints = discountrewardpoints;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSpend_points() {
        return spend_points;
    }

    public void setSpend_points(String spend_points) {
        this.spend_points = spend_points;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getEran_points() {
        return eran_points;
    }

    public void setEran_points(String eran_points) {
        this.eran_points = eran_points;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * Builds a display block of up to seven lines: full name, an optional company, street, "city,
     * region, postal code", country, " T: " with the telephone, and an optional " F: " fax line.
     * Company and fax are dropped when blank after trimming, and they must not be null because
     * trim is called on them. Other parts are joined directly, so a null among them shows as the
     * text "null". Street2 and email are never included, so an address with blank company and fax
     * yields five lines.
     */
    public String getFormatedAddress(Address address) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(address.getFirstname() + " " + address.getLastname());
        if (!address.getCompany().trim().equalsIgnoreCase("")) {
            stringBuilder.append("\n" + address.getCompany());
        }
        stringBuilder.append("\n" + address.getStreet());
        stringBuilder.append("\n" + address.getCity() + ", " + address.getRegion() + ", " + address.getPostalcode());
        stringBuilder.append("\n" + address.getCountry());
        stringBuilder.append("\n T: " + address.getTelephone());
        if (!address.getFax().trim().equalsIgnoreCase("")) {
            stringBuilder.append("\n F: " + address.getFax());
        }
        return stringBuilder.toString();
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Formats each address-book entry with getFormatedAddress in order, so index i of the result
     * matches index i of getAddress_book. An empty book gives an empty list. The book must not be
     * null, since it is iterated directly.
     */
    public ArrayList<String> getAddressStringList() {
        ArrayList<Address> data = getAddress_book();
        ArrayList<String> strings = new ArrayList<>();
        for (Address address : data) {
            strings.add(getFormatedAddress(address));
        }
        return strings;
    }

    public ArrayList<ProCartBean> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * A shipping option. It declares no constructor or setters, so its fields are filled from
     * outside its own methods.
     */
    public class ShippingMethod implements Serializable {
        private String name;
        private String shipping_type;
        private String price;
        private String title;

        public String getShipping_type() {
            return shipping_type;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Joins type and price with one space: type "flat" and price "5.00" give "flat 5.00". A
         * null part shows as "null".
         */
        public String getTypeAndPrice() {
            return shipping_type + " " + price;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A payment option exposing only a label and a value, with no setters.
     */
    public class PaymentMethod implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A postal address. The three constructors differ only in whether they also set countrycode,
     * and then regioncode. Fields a constructor omits stay null, and email is set only through
     * setEmail.
     */
    public class Address implements Serializable {
        private String addressId;
        private String Firstname;
        private String Lastname;
        private String Company;
        private String City;
        private String country;
        private String Street, Street2;
        private String region;
        private String countrycode;
        private String regioncode;
        private String Postalcode;
        private String Telephone;
        private String fax;
        private String email;

        /**
         * Starts false for every constructor and changes only through setTempAddress.
         */
        private boolean tempAddress = false;

        public Address(String addressId, String firstname, String lastname, String company, String city, String country, String region, String postalcode, String telephone, String fax, String street, String street2) {
            this.addressId = addressId;
            Firstname = firstname;
            Lastname = lastname;
            Company = company;
            City = city;
            this.country = country;
            this.region = region;
            Postalcode = postalcode;
            Telephone = telephone;
            this.fax = fax;
            Street = street;
            Street2 = street2;
        }

        public Address(String addressId, String firstname, String lastname, String company, String city, String country, String region, String postalcode, String telephone, String fax, String street, String street2, String countrycode) {
            this.addressId = addressId;
            Firstname = firstname;
            Lastname = lastname;
            Company = company;
            City = city;
            this.country = country;
            this.region = region;
            Postalcode = postalcode;
            Telephone = telephone;
            this.fax = fax;
            Street = street;
            Street2 = street2;
            this.countrycode = countrycode;
        }

        public Address(String addressId, String firstname, String lastname, String company, String city, String country, String region, String postalcode, String telephone, String fax, String street, String street2, String countrycode, String regioncode) {
            this.addressId = addressId;
            Firstname = firstname;
            Lastname = lastname;
            Company = company;
            City = city;
            this.country = country;
            this.region = region;
            Postalcode = postalcode;
            Telephone = telephone;
            this.fax = fax;
            Street = street;
            Street2 = street2;
            this.countrycode = countrycode;
            this.regioncode = regioncode;
        }

        public String getStreet2() {
            return Street2;
        }

        public void setStreet2(String street2) {
            Street2 = street2;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public String getRegioncode() {
            return regioncode;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
        }

        public String getCompany() {
            return Company;
        }

        public String getCity() {
            return City;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getStreet() {
            return Street;
        }


        public boolean isTempAddress() {
            return tempAddress;
        }

        public void setTempAddress(boolean tempAddress) {
            this.tempAddress = tempAddress;
        }
    }

    /**
     * An order line whose quantity, prices, taxes and discounts are all strings. The shorter
     * constructor leaves the five configurable fields null and isconfigurable false; the longer
     * one sets them as well.
     */
    public class Items implements Serializable {
        private String itemId;
        private String productId;
        private String sku;
        private String name;
        private String qty;
        private String discount_percent;
        private String discount_amount;
        private String tax_percent;
        private String tax_amount;
        private String price_incl_tax;
        private String price;
        private String itemSubtotal;

        /**
         * Configurable Products Fields;
         */
        private String CongattributeId;
        private String OptionId;
        private String SimpleProductId;
        private String ConfigurableLabel;
        private String OptionLable;
        private boolean isconfigurable;

        /**
         * Arguments map one to one onto the first twelve fields, in declaration order.
         */
        public Items(String itemId, String productId, String sku, String name, String qty, String discount_percent, String discount_amount,
                     String tax_percent, String tax_amount, String price_incl_tax, String price, String itemSubtotal) {
            this.itemId = itemId;
            this.productId = productId;
            this.sku = sku;
            this.name = name;
            this.qty = qty;
            this.discount_percent = discount_percent;
            this.discount_amount = discount_amount;
            this.tax_percent = tax_percent;
            this.tax_amount = tax_amount;
            this.price_incl_tax = price_incl_tax;
            this.price = price;
            this.itemSubtotal = itemSubtotal;
        }

        /**
         * Takes the same twelve base fields in the same order as the shorter constructor, then the
         * five configurable fields and the flag.
         */
        public Items(String itemId, String productId, String sku, String name, String qty, String discount_percent,
                     String discount_amount, String tax_percent, String tax_amount, String price_incl_tax, String price,
                     String itemSubtotal, String congattributeId, String optionId, String simpleProductId,
                     String configurableLabel, String optionLable, boolean isconfigurable) {
            this.itemId = itemId;
            this.productId = productId;
            this.sku = sku;
            this.name = name;
            this.qty = qty;
            this.discount_percent = discount_percent;
            this.discount_amount = discount_amount;
            this.tax_percent = tax_percent;
            this.tax_amount = tax_amount;
            this.price_incl_tax = price_incl_tax;
            this.price = price;
            this.itemSubtotal = itemSubtotal;
            CongattributeId = congattributeId;
            OptionId = optionId;
            SimpleProductId = simpleProductId;
            ConfigurableLabel = configurableLabel;
            OptionLable = optionLable;
            this.isconfigurable = isconfigurable;
        }

        public String getItemId() {
            return itemId;
        }

        public String getProductId() {
            return productId;
        }

        public String getSku() {
            return sku;
        }

        public String getName() {
            return name;
        }

        public String getQty() {
            return qty;
        }

        public String getDiscount_percent() {
            return discount_percent;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public String getTax_percent() {
            return tax_percent;
        }

        public String getTax_amount() {
            return tax_amount;
        }

        public String getPrice_incl_tax() {
            return price_incl_tax;
        }

        public String getPrice() {
            return price;
        }

        public String getItemSubtotal() {
            return itemSubtotal;
        }

        public String getCongattributeId() {
            return CongattributeId;
        }

        public String getOptionId() {
            return OptionId;
        }

        public String getSimpleProductId() {
            return SimpleProductId;
        }

        public String getConfigurableLabel() {
            return ConfigurableLabel;
        }

        public String getOptionLable() {
            return OptionLable;
        }

        /**
         * False unless the longer constructor was given true.
         */
        public boolean isconfigurable() {
            return isconfigurable;
        }
    }
}
