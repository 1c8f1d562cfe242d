/*
 * Mutable holder for a product with an id, a title, a double amount and an int quantity. Amount
 * and quantity are written with setAmount and setQuantity but read under other names, getPart and
 * getType, so a caller looking for getAmount or getQuantity finds neither.
 */
package ir.bratarex.yamchi.model;

public class Product {

    int id;
    String title;
    double amount;
    int quantity;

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

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * The part handed back to the factor is the product's unit amount.
     */
    public double getPart() {
        return amount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The type the list checks is the quantity the screens set, 1 for every product.
     */
    public int getType() {
        return quantity;
    }
}
