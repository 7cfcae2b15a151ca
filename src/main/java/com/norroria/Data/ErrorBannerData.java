/*
 * Holds a success flag, a status flag and a list of ErrorBanner entries, each with ids, texts and
 * link targets exposed through getters only. The no-argument constructor leaves the list null and
 * the flags false. The one-argument constructor sets only the list, so both flags stay false.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorBannerData implements Serializable {


    private boolean Success;
    private boolean Status;
    private ArrayList<ErrorBanner> Errorbanner;


    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public ArrayList<ErrorBanner> getErrorbanner() {
        return Errorbanner;
    }

    public ErrorBannerData(){}

    public ErrorBannerData(boolean success, boolean status, ArrayList<ErrorBanner> errorbanner) {
        Success = success;
        Status = status;
        Errorbanner = errorbanner;
    }

    public ErrorBannerData(ArrayList<ErrorBanner> errorbanner){

        this.Errorbanner=errorbanner;
    }

    /**
     * A non-static inner class, so each ErrorBanner needs an enclosing ErrorBannerData to be
     * created and carries a reference to it when serialized. It has no constructor arguments and
     * no setters, so its fields stay null unless they are written directly.
     */
    public class  ErrorBanner implements Serializable{
        private  String banners_id;
        private String url;
        private String title;
        private String content;
        private String link;
        private String target;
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

        public String getBanners_id() {
            return banners_id;
        }

        public String getTitle() {
            return title;
        }
        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }


        public String getTarget() {
            return target;
        }
        public String getUrl() {
            return url;
        }
    }





}
