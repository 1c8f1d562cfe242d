/*
 * Holds a single title, given either to the constructor or later through setTitle; the no-argument
 * constructor leaves it null, and toString then returns null as well.
 */
package ir.bratarex.yamchi.Models;

public class CustomerItem {

    String title;

    public CustomerItem() {
    }

    public CustomerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Auto-complete lists show and insert this text.
     */
    @Override
    public String toString() {
        return title;
    }
}
