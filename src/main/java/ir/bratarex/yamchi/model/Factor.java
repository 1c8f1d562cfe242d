/*
 * Holds one factor's header fields; the username and total are read back through getUser and
 * getTotalAmount, not getUsername or getTotal.
 */
package ir.bratarex.yamchi.model;

public class Factor {

    int id;
    String title;
    String username;
    String address;
    String time;
    int number;
    /**
     * A long, so totals beyond the int limit of about 2.1 billion still fit.
     */
    long total;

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
     * The user of a factor is the customer name stored as its username.
     */
    public String getUser() {
        return username;
    }

    /**
     * Sets what getUser returns.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getTotalAmount() {
        return total;
    }

    /**
     * Sets what getTotalAmount returns.
     */
    public void setTotal(long total) {
        this.total = total;
    }
}
