/*
 * Plain record of a customer's id, name, phone and address, each with a getter and a setter;
 * before its setter runs, id reads 0 and the text fields read null.
 */
package ir.bratarex.yamchi.model;

public class Customer {

    int id;
    String name;
    String phone;
    String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
