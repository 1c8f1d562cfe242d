/*
 * Holds a mutable pair of strings, a key and a value, filled by the two-argument constructor or
 * the setters; with the empty constructor both stay null until set.
 */
package ir.bratarex.yamchi.Activties.Support.Item;

public class KeyValueItem {

    public KeyValueItem() {
    }

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    String key;
    public void setTag(String tag) {
    }

    String value;

    public void setKey(String key) {
        this.key = key;
    }
}
