/*
 * Holds one line of a factor: id, title, unit, amount and count.
 */
package ir.bratarex.yamchi.model;

public class FactorItem {

    int id;
    String title;
    String unit;
    /**
     * amount and count are doubles, so a count such as 1.5 can be stored, but sums or products of
     * them in binary floating point may not be exact.
     */
    double amount;
    double count;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }
}
