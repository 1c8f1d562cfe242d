/*
 * Mutable holder for a news entry with an int id and title, description and cover strings. Its
 * fields are package-private, so classes in this package can also read and write them without the
 * accessors.
 */
package ir.bratarex.yamchi.model;

public class News {

    int id;
    String title;
    String description;
    String cover;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
