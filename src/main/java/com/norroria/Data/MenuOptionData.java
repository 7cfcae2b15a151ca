/*
 * Holds a success flag, an action String, a long total and a list of MenuOptions, each with an int
 * id, a name and an int img_resid. The list starts empty rather than null. The outer fields are
 * package-private with getters only, so classes in this package can set them directly.
 */
package com.norroria.Data;

import java.util.ArrayList;

public class MenuOptionData {
    boolean success;
    String action;
    long total;
    ArrayList<MenuOptions> data=new ArrayList<>();

    public ArrayList<MenuOptions> getData() {
        return data;
    }

    public String getAction() {
        return action;
    }

    public long getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * A non-static inner class that is not Serializable. Code outside MenuOptionData creates one
     * through an existing instance, as in outer.new MenuOptions(id, name, img_resid).
     */
    public class MenuOptions{

        private int id;
        private String name;
        private int img_resid;

        public MenuOptions() {}

        public MenuOptions(int id, String name, int img_resid) {
            this.id=id;
            this.name=name;
            this.img_resid=img_resid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImg_resid() {
            return img_resid;
        }

        public void setImg_resid(int img_resid) {
            this.img_resid = img_resid;
        }
    }


}
