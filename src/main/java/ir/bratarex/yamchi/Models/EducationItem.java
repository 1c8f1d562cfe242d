package ir.bratarex.yamchi.Models;

public class EducationItem {

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
