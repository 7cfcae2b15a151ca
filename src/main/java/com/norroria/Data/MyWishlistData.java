/*
 * Carries a wishlist result: success and status flags plus a list of entries. Each entry describes
 * one product with its prices, points and stock state and, for configurable products, the chosen
 * option identifiers. Unlike most sibling data classes, both the outer type and its entries have
 * setters, so callers can build or edit them in place. Entries come from one of two constructors.
 * Fields that neither constructor takes (option label, configurable label, cart flag) start at
 * null or false and are filled only by their setters.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class MyWishlistData implements Serializable{

	
	private boolean Success;
	public boolean isSuccess() {
		return Success;
	}
	public void setSuccess(boolean success) {
		Success = success;
	}
	private boolean Status;
	public boolean isStatus() {
		return Status;
	}
	public void setStatus(boolean status) {
		Status = status;
	}

	
	/**
	 * Stored and returned by reference, so changes made through the returned list show up in this
	 * object; it is null until set.
	 */
	private ArrayList<WishlistData> wishlistData;
	public ArrayList<WishlistData> getWishlistData() {
		return wishlistData;
	}
	public void setWishlistData(ArrayList<WishlistData> wishlistData) {
		this.wishlistData = wishlistData;
	}
	
	/**
	 * Non-static inner class: creating an entry needs an enclosing MyWishlistData instance
	 * (outer.new WishlistData(...)), and serializing an entry also serializes that enclosing
	 * object.
	 */
	public class WishlistData implements Serializable{
		
		private String ProductId;
		private String ProductName;
		/**
		 * Quantity, prices and points are kept as text; any arithmetic on them needs parsing
		 * first, and the class does no validation.
		 */
		private String qty;
		private String Price;
		private String ImgUrl;
		private String EarnPoints;
		private String SpecialPrice;
		private String FinalPrice;
		private String wishlistId;
		private boolean OutOfStock;
		private boolean isconfigurable;
		private String SimpleProductId;
		private String OptionId;
		private String CongattributeId;
		private String OptionLable;
		private String ConfigurableLabel;
		private boolean isCart;
		
		
		
		
		/**
		 * Short form for simple products: isconfigurable stays false and SimpleProductId, OptionId
		 * and CongattributeId stay null.
		 */
		public WishlistData(String productId, String productName, String qty,
				String price, String imgUrl, String earnPoints,
				String specialPrice, String finalPrice,
				String wishlistId, boolean outOfStock) {
			ProductId = productId;
			ProductName = productName;
			this.qty = qty;
			Price = price;
			ImgUrl = imgUrl;
			EarnPoints = earnPoints;
			SpecialPrice = specialPrice;
			FinalPrice = finalPrice;
			this.wishlistId = wishlistId;
			OutOfStock=outOfStock;
		}

		
		
		
		/**
		 * Full form for configurable items; the last three arguments are all Strings, so passing
		 * them out of order compiles but silently swaps the identifiers.
		 */
		public WishlistData(String productId, String productName, String qty,
				String price, String imgUrl, String earnPoints,
				String specialPrice, String finalPrice,
				String wishlistId, boolean outOfStock, boolean isconfigurable, 
				String SimpleProductId,String OptionId,String CongattributeId) {
			
			this.ProductId = productId;
			this.ProductName = productName;
			this.qty = qty;
			this.Price = price;
			this.ImgUrl = imgUrl;
			this.EarnPoints = earnPoints;
			this.SpecialPrice = specialPrice;
			this.FinalPrice = finalPrice;
			this.wishlistId = wishlistId;
			this.OutOfStock=outOfStock;
			this.isconfigurable=isconfigurable;
			this.SimpleProductId=SimpleProductId;
			this.OptionId=OptionId;
			this.CongattributeId=CongattributeId;
		}
		public String getProductId() {
			return ProductId;
		}
		public String getProductName() {
			return ProductName;
		}
		public String getQty() {
			return qty;
		}
		public String getPrice() {
			return Price;
		}
		public String getImgUrl() {
			return ImgUrl;
		}
		public String getEarnPoints() {
			return EarnPoints;
		}
		public String getSpecialPrice() {
			return SpecialPrice;
		}
		public String getFinalPrice() {
			return FinalPrice;
		}
		/**
		 * wishlistId is set only through a constructor; there is no matching setter.
		 */
		public String getWishlistId() {
			return wishlistId;
		}
		public void setProductId(String productId) {
			ProductId = productId;
		}
		public void setProductName(String productName) {
			ProductName = productName;
		}
		public void setQty(String qty) {
			this.qty = qty;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}
		public void setEarnPoints(String earnPoints) {
			EarnPoints = earnPoints;
		}
		public void setSpecialPrice(String specialPrice) {
			SpecialPrice = specialPrice;
		}
		public void setFinalPrice(String finalPrice) {
			FinalPrice = finalPrice;
		}
		
		
		public boolean isOutOfStock() {
			return OutOfStock;
		}
		public void setOutOfStock(boolean outOfStock) {
			OutOfStock = outOfStock;
		}
		
		
		public boolean isconfigurable() {
			return isconfigurable;
		}
		public void setIsconfigurable(boolean isconfigurable) {
			this.isconfigurable = isconfigurable;
		}
		
		public String getSimpleProductId() {
			return SimpleProductId;
		}
		public void setSimpleProductId(String simpleProductId) {
			SimpleProductId = simpleProductId;
		}
		
		
		public String getOptionId() {
			return OptionId;
		}
		public void setOptionId(String optionId) {
			OptionId = optionId;
		}
		public String getCongattributeId() {
			return CongattributeId;
		}
		public void setCongattributeId(String congattributeId) {
			CongattributeId = congattributeId;
		}
		
		
		
		
		public String getOptionLable() {
			return OptionLable;
		}
		public void setOptionLable(String optionLable) {
			OptionLable = optionLable;
		}

		
		
		
		public String getConfigurableLabel() {
			return ConfigurableLabel;
		}
		public void setConfigurableLabel(String configurableLabel) {
			ConfigurableLabel = configurableLabel;
		}
		
		
		
		/**
		 * Neither constructor sets isCart, so it reads false until setCart is called.
		 */
		public boolean isCart() {
			return isCart;
		}



		public void setCart(boolean isCart) {
			this.isCart = isCart;
		}




		
		
		
	}
}
