package com.app.tatastryderapp;

/**
 * The data of one grid cell: drawable id, title, product id, category, price and new flag.
 */
public class ImageItem {
    int image;
    String title;
    int id;
    String category;
    String price;
    String isNew;

    public ImageItem(int image, String title, int id, String category, String price, String isNew) {
        this.image = image;
        this.title = title;
        this.id = id;
        this.category = category;
        this.price = price;
        this.isNew = isNew;
    }
}
