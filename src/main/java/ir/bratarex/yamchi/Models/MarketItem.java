/*
 * Holds one market entry's server fields, all strings including the id, each with a setter; three
 * getters read fields under other names.
 */
package ir.bratarex.yamchi.Models;

public class MarketItem {

    /**
     * A String, unlike the int ids of the other models, so compare it with equals.
     */
    String id;
    String title;
    String description;
    String thumb;
    String url;
    String buttonTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The image name is the thumb given by the server, relative to the image base url.
     */
    public String getImageName() {
        return thumb;
    }

    /**
     * Stores the value that getImageName returns; there is no getThumb.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The download title is the button title given by the server.
     */
    public String getDownloadTitle() {
        return buttonTitle;
    }

    /**
     * Stores the value that getDownloadTitle returns, while the setter keeps the server's field
     * name.
     */
    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }
}
