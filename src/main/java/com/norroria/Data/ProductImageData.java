/*
 * Holds one image link as text, with no constructor or accessors declared.
 */
package com.norroria.Data;

import java.io.Serializable;

public class ProductImageData implements Serializable{

    private String Image_url;
}
