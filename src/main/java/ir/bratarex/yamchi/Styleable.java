package ir.bratarex.yamchi;

import ir.bratarex.yamchishop.R;

/**
 * Attribute arrays the custom views read by index; each is the styleable of the same name in
 * res/values/attrs.xml.
 */
public final class Styleable {

    public static final int[] ButtonItemHeader = R.styleable.ButtonItemHeader;
    public static final int[] CustomButton = R.styleable.CustomButton;
    public static final int[] CustomEditText = R.styleable.CustomEditText;
    public static final int[] CustomEditText2 = R.styleable.CustomEditText2;
    public static final int[] CustomHeaderBottomSheet = R.styleable.CustomHeaderBottomSheet;
    public static final int[] CustomImageView = R.styleable.CustomImageView;
    public static final int[] CustomNoItemShowing = R.styleable.CustomNoItemShowing;
    public static final int[] CustomNumberPicker = R.styleable.CustomNumberPicker;
    public static final int[] CustomToolbar = R.styleable.CustomToolbar;
    public static final int[] DialogHeader = R.styleable.DialogHeader;
    public static final int[] DialolgFooter = R.styleable.DialolgFooter;
    public static final int[] FactorItemRow = R.styleable.FactorItemRow;
    public static final int[] FooterActionView = R.styleable.FooterActionView;
    public static final int[] FooterItemView = R.styleable.FooterItemView;
    public static final int[] ItemCustomButton = R.styleable.ItemCustomButton;
    public static final int[] NotificationAlertView = R.styleable.NotificationAlertView;
    public static final int[] ProfileImageView = R.styleable.ProfileImageView;
    public static final int[] ProfileView = R.styleable.ProfileView;
    public static final int[] RatioLayout = R.styleable.RatioLayout;
    public static final int[] ToolbarButton = R.styleable.ToolbarButton;

    private Styleable() {
    }
}
