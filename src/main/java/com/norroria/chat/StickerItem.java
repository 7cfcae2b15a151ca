/*
 * Plain holder for one sticker row, filled through its setters. Every column is kept as text,
 * including the id and the time, so any ordering by them is string ordering.
 */
package com.norroria.chat;

/**
 * One row of the sticker table.
 */
public class StickerItem {

    private String id;
    private String image;
    private String extension;
    private String category;
    private String time;

    /**
     * All fields stay null until set, so readers must expect null for any column that was not
     * loaded.
     */
    public StickerItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
