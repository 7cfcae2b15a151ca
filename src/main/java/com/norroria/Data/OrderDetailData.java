/*
 * Describes one order: status flags, order summary texts, shipping and billing addresses, the
 * ordered lines and a list of label/value subtotal rows. Three non-static inner types model the
 * address, an order line and a subtotal row. All types here have getters only and no constructors,
 * so their fields stay at their defaults unless something outside their own methods writes them.
 * Amounts, quantities and percentages are all held as text.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailData implements Serializable{

	
	private boolean Success;
	public boolean isSuccess() {
		return Success;
	}
	private boolean Status;
	public boolean isStatus() {
		return Status;
	}

	
	private String about_this_order;
	public String getAbout_this_order() {
		return about_this_order;
	}



	private String order_status;
	public String getOrder_status() {
		return order_status;
	}

	
	
	
	private String shipping_method;
	public String getShipping_method() {
		return shipping_method;
	}


	
	private String payment_method;
	public String getPayment_method() {
		return payment_method;
	}

	
	private String increment_id;
	public String getIncrement_id() {
		return increment_id;
	}

	
	private ShippingAddress shipping_address;
	public ShippingAddress getShipping_address() {
		return shipping_address;
	}


	/**
	 * The billing address reuses the ShippingAddress type, so both addresses share one field
	 * layout.
	 */
	private ShippingAddress billing_address;
	public ShippingAddress getBilling_address() {
		return billing_address;
	}

	
	private ArrayList<OrderedItem> order_items;
	public ArrayList<OrderedItem> getOrder_items() {
		return order_items;
	}

	
	/**
	 * Each row pairs a display label with its value as text, so the subtotal breakdown is a
	 * variable-length list rather than fixed fields.
	 */
	private ArrayList<SubtotalDetail> subTotalArr;
	public ArrayList<SubtotalDetail> getSubTotalArr() {
		return subTotalArr;
	}
	
	
	public class SubtotalDetail implements Serializable
	{
		private String label;
		public String getLabel() {
			return label;
		}


		private String value;
		public String getValue() {
			return value;
		}



		
	}
	
	/**
	 * Inner and non-static: each line keeps a reference to its enclosing order, and that order is
	 * serialized along with it.
	 */
	public class OrderedItem implements Serializable
	{
		private String productId;
		public String getProductId() {
			return productId;
		}
		private String name;
		public String getName() {
			return name;
		}

		
		private String sku;
		public String getSku() {
			return sku;
		}

		
		private String qty;
		public String getQty() {
			return qty;
		}
		
		
		private String price;
		public String getPrice() {
			return price;
		}

		private String taxAmount;
		public String getTaxAmount() {
			return taxAmount;
		}
		
		
		/**
		 * percent and discountAmount are separate texts; nothing here ties one to the other, or to
		 * price and subtotal.
		 */
		private String percent;
		public String getPercent() {
			return percent;
		}

		private String discountAmount;
		public String getDiscountAmount() {
			return discountAmount;
		}
		
		private String subtotal;
		public String getSubtotal() {
			return subtotal;
		}

		
	}
	
	
	public class ShippingAddress implements Serializable
	{
		private String addressId;
		public String getAddressId() {
			return addressId;
		}
		private String Firstname;
		public String getFirstname() {
			return Firstname;
		}
		private String Lastname;
		public String getLastname() {
			return Lastname;
		}
		private String Company;
		public String getCompany() {
			return Company;
		}
		private String Street;
		public String getStreet() {
			return Street;
		}
		private String region;
		public String getRegion() {
			return region;
		}
		private String City;
		public String getCity() {
			return City;
		}
		private String Postalcode;
		public String getPostalcode() {
			return Postalcode;
		}
		private String Telephone;
		public String getTelephone() {
			return Telephone;
		}
		private String fax;
		public String getFax() {
			return fax;
		}
		private String country;
		public String getCountry() {
			return country;
		}
		
		
		
		
		
		
	}
	
	
}
