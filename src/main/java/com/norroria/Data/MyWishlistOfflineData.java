/*
 * Stores product, quantity, price and points fields as text, yet declares no constructor, getter
 * or setter.
 */
package com.norroria.Data;

import java.io.Serializable;

public class MyWishlistOfflineData implements Serializable {
	private String ProductId;
	private String ProductName;
	private String qty;
	private String Price;
	private String ImgUrl;
	private String EarnPoints;
	private String SpecialPrice;
	private String FinalPrice;
}
