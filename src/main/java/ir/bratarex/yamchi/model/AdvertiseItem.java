/*
 * Holds an advertise's id, title, description and thumb; the thumb is read back through
 * getImageUrl.
 */
package ir.bratarex.yamchi.model;

public class AdvertiseItem {

    int id;
    String title;
    String description;
    String thumb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The image of an advertise is its thumb.
     */
    public String getImageUrl() {
        return thumb;
    }

    /**
     * Sets the value that getImageUrl returns; it is stored as given, with no url built from it.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
