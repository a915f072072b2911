/*
 * Mutable holder for one String, read and written through public accessors.
 */
package app.holder;

public class StringHolder {
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
