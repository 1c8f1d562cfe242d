/*
 * Id, title and thumb holder whose thumb is read back through getPath.
 */
package ir.bratarex.yamchi.model;

public class Attachment {

    int id;
    String title;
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

    /**
     * The image shown for an attachment is its thumb.
     */
    public String getPath() {
        return thumb;
    }

    /**
     * Sets what getPath returns, stored as given.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
