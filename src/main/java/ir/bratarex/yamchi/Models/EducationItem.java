/*
 * Plain id and title holder; the id reads 0 and the title null until their setters run.
 */
package ir.bratarex.yamchi.Models;

public class EducationItem {

    int id;
    String title;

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
}
