/*
 * Models the home page response: success and status flags, a version code String, and one HomePage
 * that holds every section list. HomePage keeps seven lists: banners, bottom banners, brands,
 * deals of the day, hot-selling items, categories with their products, and a category tree. The
 * remaining nested classes each describe one entry of a kind. All types expose getters only, so
 * values arrive by direct field writes, and every nested class is a non-static inner class tied to
 * an enclosing HomePageData instance.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageData implements Serializable {

    private boolean Success;
    private boolean Status;
    private String VersonCode;
    /**
     * Package-private, unlike the other fields, so classes in com.norroria.Data can read or
     * replace it without the getter. It stays null until written.
     */
    HomePage AllData;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getVersonCode() {
        return VersonCode;
    }

    public HomePage getAllData() {
        return AllData;
    }

    /**
     * Each list is created empty with the object, so a HomePage built by its constructor returns
     * empty lists rather than null until a field is replaced. The field names match the nested
     * class names they hold, and the fully qualified names in the getters refer to those same
     * nested classes.
     */
    public class HomePage implements Serializable{
        ArrayList<Banner> Banner =new ArrayList<>();
        ArrayList<BottomBanner> BottomBanner =new ArrayList<>();
        ArrayList<Brand> Brand=new ArrayList<>();
        ArrayList<DealsOfDay>DealsOfDay=new ArrayList<>();
        ArrayList<HotSelling>HotSelling=new ArrayList<>();
        ArrayList<CategoryName>CategoryName=new ArrayList<>();
        /**
         * Holds CategoryData, a type declared outside this file, unlike the other six lists.
         */
        ArrayList<CategoryData>CategoryTree=new ArrayList<>();

        public ArrayList<com.norroria.Data.HomePageData.Banner> getBanner() {
            return Banner;
        }

        public ArrayList<com.norroria.Data.HomePageData.BottomBanner> getBottomBanner() {
            return BottomBanner;
        }

        public ArrayList<com.norroria.Data.HomePageData.Brand> getBrand() {
            return Brand;
        }

        public ArrayList<com.norroria.Data.HomePageData.DealsOfDay> getDealsOfDay() {
            return DealsOfDay;
        }

        public ArrayList<com.norroria.Data.HomePageData.HotSelling> getHotSelling() {
            return HotSelling;
        }

        public ArrayList<com.norroria.Data.HomePageData.CategoryName> getCategoryName() {
            return CategoryName;
        }

        public ArrayList<CategoryData> getCategoryTree() {
            return CategoryTree;
        }
    }


    /**
     * Has the same fields as BottomBanner below. banners_id is a long here, where
     * ErrorBannerData.ErrorBanner uses a String; CategoryId, ProductId and searchUrl are Strings.
     */
    public class  Banner implements Serializable {
        private long banners_id;
        private String url;
        private String title;
        private String CategoryId;
        private String ProductId;
        private String searchUrl;

        public String getCategoryId() {
            return CategoryId;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public long getBanners_id() {
            return banners_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }


    }

    public class BottomBanner implements Serializable {
        private long banners_id;
        private String url;
        private String title;
        private String CategoryId;
        private String ProductId;
        private String searchUrl;


        public String getCategoryId() {
            return CategoryId;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public long getBanners_id() {
            return banners_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }


    }

/**
 * Brand, DealsOfDay and the classes after them sit at a shallower indent but are still nested
 * inside HomePageData, so they are inner classes too.
 */
public class Brand implements Serializable {
    private String brandname;
    private String  ImgUrl;
    private String Url;

    public String getBrandname() {
        return brandname;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getUrl() {
        return Url;
    }


}
/**
 * DealsOfDay and HotSelling have identical fields (a long ProductId, a name, three price Strings,
 * an image and an add-to-cart value) but are separate types, so a list of one cannot hold the
 * other.
 */
public class DealsOfDay implements Serializable{
    private long ProductId;
    private String ProductName;
    private String Price;
    private String SpecialPrice;
    private String FinalPrice;
    private String ImgUrl;
    private String AddToCart;


    public long getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getPrice() {
        return Price;
    }

    public String getSpecialPrice() {
        return SpecialPrice;
    }

    public String getFinalPrice() {
        return FinalPrice;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getAddToCart() {
        return AddToCart;
    }
}



    public class HotSelling implements Serializable{
        private long ProductId;
        private String ProductName;
        private String Price;
        private String SpecialPrice;
        private String FinalPrice;
        private String ImgUrl;
        private String AddToCart;


        public long getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getAddToCart() {
            return AddToCart;
        }
    }

    /**
     * One category entry with a long CATID, a name and a URL, plus the products listed under it.
     */
    public class CategoryName implements Serializable{
        private long CATID;
        private String CATNAME;
        private String CATURL;
        /**
         * Unlike the HomePage lists, this one has no initializer, so getCategoryProduct returns
         * null until the field is written.
         */
        private ArrayList<CategoryProduct> CategoryProduct;

        public long getCATID() {
            return CATID;
        }

        public String getCATNAME() {
            return CATNAME;
        }

        public String getCATURL() {
            return CATURL;
        }

        public ArrayList<com.norroria.Data.HomePageData.CategoryProduct> getCategoryProduct() {
            return CategoryProduct;
        }

    }

    /**
     * One product inside a CategoryName. It has the DealsOfDay fields plus a Url.
     */
    public class CategoryProduct implements Serializable{
        private long ProductId;
        private String ProductName;
        private String Url;
        private String ImgUrl;
        private String Price;
        private String SpecialPrice;
        private String FinalPrice;
        private String AddToCart;

        public long getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getUrl() {
            return Url;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getAddToCart() {
            return AddToCart;
        }




    }




}
