/*
 * Mutable holder for a note with id, title, description, time, date and address. Every field
 * starts at 0 or null until its setter runs. The address is read back through getPlace, not
 * through an accessor named after it, so searching for getAddress finds nothing.
 */
package ir.bratarex.yamchi.model;

public class Note {

    int id;
    String title;
    String description;
    String time;
    String date;
    String address;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The place shown in the list is the address the screens set.
     */
    public String getPlace() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
