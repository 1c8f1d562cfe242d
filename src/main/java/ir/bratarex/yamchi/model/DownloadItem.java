/*
 * Holds a type and a url as plain strings, with no check that the url is well formed.
 */
package ir.bratarex.yamchi.model;

public class DownloadItem {

    String type;
    String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
