/*
 * Two argument-free callbacks, onSubmit and onCancel, that an implementer supplies together.
 */
package ir.bratarex.yamchi.core.listeners;

public interface DialogActionListener {

    void onSubmit();

    void onCancel();
}
