/*
 * Builds a themed dialog from one layout whose header, description, edit field, progress area,
 * custom view, item list and submit/cancel footer are switched on by setters called before it is
 * shown. Most setters only store values. onCreate, which the platform runs on the first show(),
 * binds the views with ButterKnife and applies those values, so later calls have no effect except
 * setDescription, which also updates a bound view. Footer taps are routed to the submit, cancel
 * and action listeners, and item rows report their index to the item listener.
 */
package ir.bratarex.yamchi.CustomViews.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.core.listeners.DialogActionListener;
import ir.bratarex.yamchishop.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends Dialog {

    /**
     * Null until setHeaderTitle is called; onCreate hides the header for a null or empty title.
     */
    String headerTitle = null;

    @BindView(R.id.itemsLayout)
    LinearLayout itemsLayout;

    @BindView(R.id.footerLayout)
    DialolgFooter dialogFooter;

    @BindView(R.id.headerLayout)
    DialogHeader dialogHeader;

    @BindView(R.id.editText)
    CustomEditText2 editText;

    @BindView(R.id.editTextLayout)
    RelativeLayout editTextLayout;

    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;

    @BindView(R.id.descriptionLayout)
    LinearLayout descriptionLayout;

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;


    /**
     * When true at onCreate, the progress area is shown and the submit button is hidden.
     */
    boolean progressVisible;

    /**
     * Filled in onCreate with one DialogItem per title, in the same order, so getItems returns
     * null before the first show.
     */
    List<DialogItem> itemViews;
    DialogItem lastItem;
    List<String> itemTitles;

    SubmitListener submitListener;
    DialogActionListener dialogListener;
    CancelListener cancelListener;
    ItemSelectListener itemClickListener;
    /**
     * Empty by default, so the description area stays hidden unless setDescription is given
     * non-empty text.
     */
    String description = "";
    String editHint = null;
    private boolean editTextVisible;
    private String editTitle = null;
    private String editValue = null;
    private View customView = null;

    private boolean submitHidden = false;
    private boolean cancelHidden = false;

    public CustomDialog(@NonNull Activity context) {
        super(context, R.style.DialogTheme);
    }

    public DialolgFooter getFooter () {
        return dialogFooter;
    }

    public List<DialogItem> getItems () {
        return itemViews;
    }
    public CustomEditText2 getEditText () {
        return editText;
    }


    public String getEditTextValue () {
        return editText.getText();
    }

    public void hideCancel () {
        cancelHidden = true;
    }
    public void setDescription (String desc) {
        this.description = desc;
        // Before onCreate the views are unbound and null, so the value is only stored and applied
        // later in onCreate.
        if (descriptionTextView != null) {
            descriptionTextView.setText(desc);
            descriptionLayout.setVisibility(View.VISIBLE);

        }
    }

    public void setEditValue (String value) {
        editValue = value;
    }
    public void setEditTitle (String title) {
        editTitle = title;
    }

    public void setItems (List<String> list) {
        itemTitles = new ArrayList<>();
        // The caller's list is kept by reference, so changes made to it before show change the
        // rows that are created.
        itemTitles = list;
    }

    /**
     * Copies the array into a new list; a null array throws.
     */
    public void setItemTitles(String[] strings) {
        itemTitles = new ArrayList<>();
        for (int i = 0 ; i < strings.length ; i++) {
            itemTitles.add(strings[i]);
        }
    }

    public void setOnCancelListener (CancelListener listener) {
        cancelListener = listener;
    }

    public void setOnItemClickListener (ItemSelectListener listener) {
        itemClickListener = listener;
    }

    public void setOnSubmitListener (SubmitListener listener) {
        submitListener = listener;
    }

    public void setHeaderTitle (String title) {
        headerTitle = title;
    }

    public void setCustomView (View view) {
        customView = view;
    }

    /**
     * Alias of setOnItemClickListener.
     */
    public void setOnItemSelectListener (ItemSelectListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * The footer buttons are bound in onCreate, so these work only once the dialog has been shown.
     */
    public FooterButton getSubmitButton () {
        // A new wrapper is made on each call, around the same footer view.
        return new FooterButton(dialogFooter.submit);
    }

    public FooterButton getCancelButton () {
        return new FooterButton(dialogFooter.cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // Content and binding must come first, because every later step reads the bound
            // fields.
            setContentView(R.layout.dialog_custom);

            // Binds against the dialog's window views using the generated
            // CustomDialog_ViewBinding, which assigns the fields listed there.
            ButterKnife.bind(this);

            itemViews = new ArrayList<>();

            // Color 0 is fully transparent, so only the layout's own backgrounds show.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            try {

                // A null title throws here and the catch hides the header, the same as for an
                // empty one.
                if (headerTitle.length() > 0) {
                    dialogHeader.setTitle(headerTitle);
                    dialogHeader.setVisibility(View.VISIBLE);
                } else {
                    dialogHeader.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                dialogHeader.setVisibility(View.GONE);
            }

            if (editTextVisible) {
                editTextLayout.setVisibility(View.VISIBLE);
            }

            try {

                if (description.length() > 0) {
                    descriptionTextView.setText(description);
                    descriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                descriptionLayout.setVisibility(View.GONE);
            }

            // These edit-field values are applied whether or not showEditText was called.
            editText.getEditText().setHint(editHint);

            editText.setTitle(editTitle);

            editText.getEditText().setText(editValue);

            try {
                // footer
                if (submitListener == null) {
                    // Without a SubmitListener the submit button is hidden, even when an action
                    // listener is set.
                    dialogFooter.hideSubmit();
                }
            } catch (Exception e) {
                dialogFooter.hideSubmit();
            }

            if (progressVisible) {

                progressLayout.setVisibility(View.VISIBLE);

                dialogFooter.hideSubmit();
            }

            if (submitHidden) {
                dialogFooter.hideSubmit();
            }
            if (cancelHidden) {
                dialogFooter.hideCancel();
            }

            // On submit, each non-null listener is called and dismiss follows each call; cancel
            // dismisses whether or not any listener is set.
            dialogFooter.setDialogOnClickListener(new DialogActionListener() {
                @Override
                public void onSubmit() {

                    // submit
                    if (dialogListener != null) {
                        dialogListener.onSubmit();
                        dismiss();
                    }

                    if (submitListener != null) {
                        submitListener.onSubmit();
                        dismiss();
                    }
                }

                @Override
                public void onCancel() {

                    // cancel
                    if (dialogListener != null) {
                        dialogListener.onCancel();
                    }
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dismiss();
                }
            });
            if (customView != null) {
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(customView);
            }
            // items
            for (int i = 0 ; i < itemTitles.size() ; i++) {
                // The loop index is copied to a final local so each anonymous listener captures
                // its own row number.
                final int index = i;
                lastItem = new DialogItem(getContext());

                lastItem.setTitle(itemTitles.get(i));

                lastItem.setOnClickListener(new DialogItem.ItemClickListener() {
                    @Override
                    public void onSelect() {

                        // With no item listener the call throws, the exception is logged and the
                        // dialog stays open.
                        try {

                            itemClickListener.onItemClick(index);
                            dismiss();
                        } catch (Exception e) {
                            new AppUtils().logException(e);
                        }

                    }
                });

                // Giving DialogItem a listener that returns true keeps its long-click forwarding
                // from reaching a null listener.
                lastItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });

                itemsLayout.addView(lastItem);

                itemViews.add(lastItem);
            }

            // A list dialog replaces the footer: once any row exists, the submit and cancel
            // buttons are hidden together.
            if (itemTitles.size() > 0) {
                itemsLayout.setVisibility(View.VISIBLE);
                dialogFooter.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure during setup is only logged, with its message and the line of the top
            // stack frame, so the dialog still shows in a partly set-up state.
            new ir.bratarex.yamchi.Controller.AppUtils().logError(e.getLocalizedMessage());
            new ir.bratarex.yamchi.Controller.AppUtils().logError(e.getStackTrace()[0].getLineNumber()+"");
        }
    }

    /**
     * Must be called before the first show for the edit area to be made visible.
     */
    public void showEditText () {
        editTextVisible = true;
    }



    /**
     * One footer button of a shown dialog.
     */
    public static class FooterButton {
        View button;

        FooterButton (View button) {
            this.button = button;
        }

        public void hide () {
            button.setVisibility(View.GONE);
        }

        public void enable () {
            button.setEnabled(true);
        }
    }

    public interface ItemSelectListener {
        /**
         * Receives the zero-based position of the tapped row in the titles list.
         */
        public void onItemClick (int id);
    }

    public interface SubmitListener {
        public void onSubmit();
    }

    public interface CancelListener {
        public void onCancel ();
    }

}
