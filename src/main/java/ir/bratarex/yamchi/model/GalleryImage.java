/*
 * Holds a gallery entry: an id, a description, a directory string that getImageDirectory and
 * getPath both return, an optional Bitmap and a selection flag.
 */
package ir.bratarex.yamchi.model;

import android.graphics.Bitmap;

public class GalleryImage {

    int id;
    String description;
    String imageDirectory;
    /**
     * Only a setter exists here; the Bitmap stays referenced for as long as this object lives.
     */
    Bitmap image;
    /**
     * Starts false for a new instance.
     */
    boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageDirectory() {
        return imageDirectory;
    }

    /**
     * This also changes what getPath returns, since both getters read this one field.
     */
    public void setImageDirectory(String imageDirectory) {
        this.imageDirectory = imageDirectory;
    }

    /**
     * The image file's path is the image directory stored with it.
     */
    public String getPath() {
        return imageDirectory;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
