/*
 * Title and int icon fixed in the constructor; with no setters, changing a button means creating a
 * new instance.
 */
package ir.bratarex.yamchi.model;

public class ButtonItem {

    String title;
    int icon;

    public ButtonItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
