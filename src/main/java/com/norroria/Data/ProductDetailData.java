/*
 * Mutable model behind a product detail view. It holds names, price texts, descriptions, points
 * with their prefix and suffix, links, counts, wishlist and stock flags, and the review,
 * related-product and technical-specification lists. It also holds image links, an offer text, and
 * the configurable variants with a label and a selection index. One constructor fills every field
 * except the selection index, in a long positional order; afterwards each field has its own getter
 * and setter with no validation. No method ties the stored counts to the sizes of the matching
 * lists, or the selection index to the variant list, so callers must keep these consistent.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailData implements Serializable {

    private int productId;
    private String productName;
    private String price;
    private String specialPrice;
    private String finalPrice;
    private String shortDescription;
    private String rating;
    private String keyFeature;
    /**
     * Points are held as three separate texts (value, prefix, suffix); this class never joins
     * them, so the caller assembles any display string.
     */
    private String earnPoint;
	private String earnPointPrefix;
	private String earnPointSufix;
	private String description;
    private String reviewPoints;
    private String url;
	/**
	 * siteurl is kept beside url as a second, independent link text.
	 */
	private String siteurl;
    private String addToCart;
    private String addToWishlist;

    /**
     * These counts are stored as given and are not derived from reviewDatas, techSpecification or
     * relatedProduct; for example, a reviewsCount of 5 with a list of two reviews is kept as is.
     */
    private int reviewsCount;
    private int techSpecificationCount;
	private int relatedProductCount;

	private boolean isInWishlist;
	private boolean isOutOfStock;

    /**
     * Every list is stored by reference and may be null; the setters replace the reference rather
     * than copying or merging contents.
     */
    private ArrayList<ReviewData> reviewDatas;
    private ArrayList<RelatedProductData> relatedProduct;
	/**
	 * techSpecification and techSpecificationCount are kept apart in the same way as the review
	 * pair.
	 */
	private ArrayList<TechnicalSpecificationData> techSpecification;

    /**
     * Image links are plain strings, kept in the order supplied.
     */
    private ArrayList<String> productImages;

	private String offer;





	/**
	 * Label text for the configurable variants; it is stored independently of isConfigurable, so a
	 * label may exist while the flag is false.
	 */
	private String configurableLabel;
	private ArrayList<ConfigurableProduct> configurableProducts;
	/**
	 * Set by the constructor and setConfigurable; nothing here checks it against whether
	 * configurableProducts is empty.
	 */
	private boolean isConfigurable;
	/**
	 * Starts at -1, which is not a valid list index, and the constructor never changes it. Code
	 * that indexes configurableProducts with it must first check for -1 and for the list size,
	 * because setSelectedPosition accepts any int.
	 */
	private int selectedPosition=-1;








    /**
     * There are thirty positional arguments, many of them adjacent Strings or ints, so a swapped
     * pair compiles silently. For example, exchanging reviewsCount and techSpecificationCount
     * (both int) makes each getter return the other's value. isConfigurable is the last argument,
     * and selectedPosition is not taken.
     */
    public ProductDetailData(int productId, String productName, String price,
							 String specialPrice, String finalPrice,
							 String shortDescription, String rating, String keyFeature,
							 String earnPoint, String earnPointPrefix, String earnPointSufix,
							 String description, String reviewPoints,
							 String url, String siteurl, String addToCart, String addToWishlist,
							 int reviewsCount, int techSpecificationCount,int relatedProductCount,
							 boolean isInWishlist,boolean isOutOfStock,
							 ArrayList<ReviewData> reviewDatas,
							 ArrayList<RelatedProductData> relatedProduct,
							 ArrayList<TechnicalSpecificationData> techSpecification,
							 ArrayList<String> productImages, String offer,
							 String configurableLabel, ArrayList<ConfigurableProduct> configurableProducts,
							 boolean isConfigurable


	) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.shortDescription = shortDescription;
        this.rating = rating;
        this.keyFeature = keyFeature;
        this.earnPoint = earnPoint;
		this.earnPointPrefix = earnPointPrefix;
		this.earnPointSufix = earnPointSufix;
        this.description = description;
        this.reviewPoints = reviewPoints;
        this.url = url;
		this.siteurl = siteurl;
        this.addToCart = addToCart;
        this.addToWishlist = addToWishlist;
        this.reviewsCount = reviewsCount;
        this.techSpecificationCount = techSpecificationCount;
		this.relatedProductCount = relatedProductCount;
		this.isInWishlist=isInWishlist;
		this.isOutOfStock=isOutOfStock;
        this.reviewDatas = reviewDatas;
        this.relatedProduct = relatedProduct;
		this.techSpecification = techSpecification;
		this.productImages = productImages;
		this.offer = offer;
		this.configurableLabel=configurableLabel;
		this.configurableProducts=configurableProducts;
		this.isConfigurable=isConfigurable;
	}

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getKeyFeature() {
        return keyFeature;
    }

    public void setKeyFeature(String keyFeature) {
        this.keyFeature = keyFeature;
    }

    public String getEarnPoint() {
        return earnPoint;
    }

    public void setEarnPoint(String earnPoint) {
        this.earnPoint = earnPoint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReviewPoints() {
        return reviewPoints;
    }

    public void setReviewPoints(String reviewPoints) {
        this.reviewPoints = reviewPoints;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddToCart() {
        return addToCart;
    }

    public void setAddToCart(String addToCart) {
        this.addToCart = addToCart;
    }

    public String getAddToWishlist() {
        return addToWishlist;
    }

    public void setAddToWishlist(String addToWishlist) {
        this.addToWishlist = addToWishlist;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public int getTechSpecificationCount() {
        return techSpecificationCount;
    }

    public void setTechSpecificationCount(int techSpecificationCount) {
        this.techSpecificationCount = techSpecificationCount;
    }

    public ArrayList<ReviewData> getReviewDatas() {
        return reviewDatas;
    }

    public void setReviewDatas(ArrayList<ReviewData> reviewDatas) {
        this.reviewDatas = reviewDatas;
    }

    public ArrayList<RelatedProductData> getRelatedProduct() {
        return relatedProduct;
    }

    public void setRelatedProduct(ArrayList<RelatedProductData> relatedProduct) {
        this.relatedProduct = relatedProduct;
    }

	public String getEarnPointPrefix() {
		return earnPointPrefix;
	}

	public void setEarnPointPrefix(String earnPointPrefix) {
		this.earnPointPrefix = earnPointPrefix;
	}

	public String getEarnPointSufix() {
		return earnPointSufix;
	}

	public void setEarnPointSufix(String earnPointSufix) {
		this.earnPointSufix = earnPointSufix;
	}

	public ArrayList<TechnicalSpecificationData> getTechSpecification() {
		return techSpecification;
	}

	public void setTechSpecification(ArrayList<TechnicalSpecificationData> techSpecification) {
		this.techSpecification = techSpecification;
	}

	/**
	 * Returns the stored related-product count, which may differ from relatedProduct.size().
	 */
	public int getRelatedProductCount() {
		return relatedProductCount;
	}

	public void setRelatedProductCount(int relatedProductCount) {
		this.relatedProductCount = relatedProductCount;
	}

	public boolean isInWishlist() {
		return isInWishlist;
	}

	public void setInWishlist(boolean isInWishlist) {
		this.isInWishlist = isInWishlist;
	}

	public boolean isOutOfStock() {
		return isOutOfStock;
	}

	public void setOutOfStock(boolean isOutOfStock) {
		this.isOutOfStock = isOutOfStock;
	}


	public String getSiteurl() {
		return siteurl;
	}

	public void setSiteurl(String siteurl) {
		this.siteurl = siteurl;
	}

	public ArrayList<String> getProductImages() {
		return productImages;
	}

	public void setProductImages(ArrayList<String> productImages) {
		this.productImages = productImages;
	}

	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getConfigurableLabel() {
		return configurableLabel;
	}

	public void setConfigurableLabel(String configurableLabel) {
		this.configurableLabel = configurableLabel;
	}

	public ArrayList<ConfigurableProduct> getConfigurableProducts() {
		return configurableProducts;
	}

	public void setConfigurableProducts(ArrayList<ConfigurableProduct> configurableProducts) {
		this.configurableProducts = configurableProducts;
	}

	public boolean isConfigurable() {
		return isConfigurable;
	}

	/**
	 * The setter name drops the is prefix, so it pairs with isConfigurable() in the usual isX/setX
	 * form for a boolean property.
	 */
	public void setConfigurable(boolean configurable) {
		isConfigurable = configurable;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}


}
