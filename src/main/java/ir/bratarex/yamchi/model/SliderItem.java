/*
 * Mutable holder for one slider entry: a thumbnail string and an int type, which stay null and 0
 * until set.
 */
package ir.bratarex.yamchi.model;

public class SliderItem {

    String thumb;
    int type;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
