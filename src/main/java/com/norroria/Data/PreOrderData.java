/*
 * Holds a pre-order form payload: status flags, a model text, a list of images each with a click
 * flag, and three drop-down descriptors. Each descriptor carries a visibility flag, a mandatory
 * flag with its message, a hint and its option strings. All types expose getters only, so values
 * stay at their defaults unless something outside writes them.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class PreOrderData implements Serializable {

	private boolean Status;
	public boolean isStatus() {
		return Status;
	}

	
	private boolean Success;
	public boolean isSuccess() {
		return Success;
	}

	
	private String model;
	public String getModel() {
		return model;
	}

	private ArrayList<PreOrderImages> data;
	public ArrayList<PreOrderImages> getData() {
		return data;
	}

	
	
	
	public class PreOrderImages implements Serializable
	{
		/**
		 * These fields are package-private, unlike the private fields elsewhere, so other classes
		 * in this package can assign them directly.
		 */
		String ImageUrl;
		public String getImageUrl() {
			return ImageUrl;
		}

		boolean IsClick;
		public boolean isClick() {
			return IsClick;
		}
		
	}
	
	
private DropDown drop1;
private DropDown drop2;
private DropDown drop3;

public DropDown getDrop1() {
	return drop1;
}
public DropDown getDrop2() {
	return drop2;
}
public DropDown getDrop3() {
	return drop3;
}
public class DropDown implements Serializable
{
	
	private boolean isShow;
	public boolean isShow() {
		return isShow;
	}

	private boolean isMandatory;
	public boolean isMandatory() {
		return isMandatory;
	}

	private String hintValue;
	public String getHintValue() {
		return hintValue;
	}

	private String mandatoryMsg;
	public String getMandatoryMsg() {
		return mandatoryMsg;
	}
	
	private ArrayList<String> option;
	public ArrayList<String> getOption() {
		return option;
	}
	
}
	
	


	


	
}
