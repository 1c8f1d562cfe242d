/*
 * Lets the user choose colors and fonts for a set of named text and table parts, and stores each
 * choice as an int in the appearance preferences returned by AppUtils. onCreate binds the rows and
 * then starts three tasks. LoadStylesTask fills each row from the stored values.
 * ApplyLineStylesTask shows either the single-line rows or the odd and even rows, depending on a
 * stored boolean. BindClickListenersTask attaches a handler to each row: a color row opens
 * showColorDialog and a font row opens showFontDialog, and both commit the new int under the row's
 * key before calling back so the row repaints itself.
 */
package ir.bratarex.yamchi.Activties.BillActivities.BillSettings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.bratarex.yamchi.Adapters.ActivityHelper;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomColorPickerView;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTitrBold;
import ir.bratarex.yamchi.CustomViews.Typefaces.BTrafficBold;
import ir.bratarex.yamchi.CustomViews.Typefaces.BYekan;
import ir.bratarex.yamchi.CustomViews.Typefaces.BZarBold;
import ir.bratarex.yamchishop.R;

/**
 * Keeps no state besides the bound rows. Every value lives in the appearance preferences, so each
 * handler and task reads or writes them again instead of caching them.
 */
public class AppearanceSpeciefications extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills every row below. The rows stay null until that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.title_font_color)
    ItemCustomButton titleFontColor;
    @BindView(R.id.company_font_color)
    ItemCustomButton companyFontColor;
    @BindView(R.id.description_font_color)
    ItemCustomButton descriptionFontColor;
    @BindView(R.id.table_title_font_color)
    ItemCustomButton tableTitleFontColor;
    @BindView(R.id.table_title_background)
    ItemCustomButton tableTitleBackground;
    @BindView(R.id.odd_line_background)
    ItemCustomButton oddLineBackground;
    @BindView(R.id.even_line_background)
    ItemCustomButton evenLineBackground;
    @BindView(R.id.odd_line_font_color)
    ItemCustomButton oddLineFontColor;
    @BindView(R.id.even_line_font_color)
    ItemCustomButton evenLineFontColor;
    /**
     * The single-line rows lineBackground and lineFontColor are shown only while the
     * "differenting_lines" flag is false. When it is true, ApplyLineStylesTask hides them and
     * shows the four odd and even rows instead.
     */
    @BindView(R.id.line_background)
    ItemCustomButton lineBackground;
    @BindView(R.id.line_font_color)
    ItemCustomButton lineFontColor;
    @BindView(R.id.table_line_font)
    ItemCustomButton tableLineFont;
    @BindView(R.id.title_font)
    ItemCustomButton titleFont;
    @BindView(R.id.company_font)
    ItemCustomButton companyFont;
    @BindView(R.id.description_font)
    ItemCustomButton descriptionFont;
    @BindView(R.id.table_title_font)
    ItemCustomButton tableTitleFont;
    /**
     * A toggle row whose drawn state is set from the "differenting_lines" boolean by
     * ApplyLineStylesTask. Tapping it flips that boolean.
     */
    @BindView(R.id.differeningLines)
    ItemCustomButton differeningLines;
    @BindView(R.id.web_and_email_font)
    ItemCustomButton webAndEmailFont;
    @BindView(R.id.web_and_email_font_color)
    ItemCustomButton webAndEmailFontColor;
    @BindView(R.id.addresses_font_color)
    ItemCustomButton addressesFontColor;
    @BindView(R.id.addresses_font)
    ItemCustomButton addressesFont;
    /**
     * Opens a confirmation that wipes the appearance preferences and rebuilds the screen.
     */
    @BindView(R.id.clear)
    ItemCustomButton clear;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.phone_font_color)
    ItemCustomButton phoneFontColor;
    @BindView(R.id.phones_font)
    ItemCustomButton phonesFont;

    /**
     * Presets a picker to the color stored under key. On submit it commits the picked color under
     * that same key, then passes key and color to callback. Only the submit listener writes, so
     * leaving the dialog any other way stores nothing.
     */
    private void showColorDialog(final String key, final ColorCallback callback) {
        final CustomDialog dialog = new CustomDialog(this);
        final CustomColorPickerView picker = new CustomColorPickerView(getApplicationContext());
        SharedPreferences preferences = new AppUtils().getAppearancePreferences(getApplicationContext());
        preferences.getInt(key, getResources().getColor(R.color.black));
        dialog.setCustomView(picker);

        // If nothing is stored under key yet, the picker starts at color 0.
        picker.setColor(preferences.getInt(key, 0));
        dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
            @Override
            public void onSubmit() {
                int color = picker.getColor();
                // commit writes synchronously, so the new color is stored before the callback
                // repaints the row.
                new AppUtils().getAppearancePreferences(getApplicationContext()).edit().putInt(key, color).commit();
                callback.onColorSelected(key, color);
            }
        });
        dialog.show();
    }

    /**
     * Offers four font entries. Each pick is turned into a font id, committed under key by
     * saveFontId, and then passed with key to callback. For example, picking the third entry
     * stores 10 and calls back with (key, 10).
     */
    private void showFontDialog(final String key, final FontCallback callback) {
        final CustomDialog dialog = new CustomDialog(this);
        Resources resources = getResources();
        String[] names = {resources.getString(R.string.b_traffic_bold) ,
                resources.getString(R.string.b_titr) ,
                resources.getString(R.string.b_zar_bold) ,
                resources.getString(R.string.b_yekan)};
        // The order of these titles must match both the switch below and the four typeface lines
        // after show. Position i in all three places refers to the same entry.
        dialog.setItemTitles(names);
        dialog.setOnItemClickListener(new CustomDialog.ItemSelectListener() {
            @Override
            public void onItemClick(int position) {
                // maps the list position to the stored font id
                int fontId = 0;
                // List order and font id: 0 is 11, 1 is 13, 2 is 10, 3 is 14. Picking the second
                // entry stores 13. A position outside 0..3 leaves fontId at 0, and 0 is saved as
                // is.
                switch (position) {
                    case 0:
                        fontId = 11;
                        break;
                    case 1:
                        fontId = 13;
                        break;
                    case 2:
                        fontId = 10;
                        break;
                    case 3:
                        fontId = 14;
                        break;
                }
                // The save comes before the callback, so a callback that reads key from the
                // appearance preferences, as getFontName does with its key argument, sees the new
                // id.
                saveFontId(key,fontId);
                callback.onFontSelected(key,fontId);
            }
        });
        dialog.setCancelable(false);
        dialog.show();

        // These lines draw each entry in its own face, so item 0 previews the face for the id that
        // position 0 stores (11), and so on. They index items 0 to 3, so the dialog must hold at
        // least the four titles set above.
        dialog.getItems().get(0).setTypeface(new BTrafficBold(getApplicationContext()).getTypeface());
        dialog.getItems().get(1).setTypeface(new BTitrBold(getApplicationContext()).getTypeface());
        dialog.getItems().get(2).setTypeface(new BZarBold(getApplicationContext()).getTypeface());
        dialog.getItems().get(3).setTypeface(new BYekan(getApplicationContext()).getTypeface());
    }

    /**
     * Commits fontId under key in the appearance preferences. Any exception is logged and
     * swallowed, so the caller goes on to run its callback even if the save failed.
     */
    private void saveFontId(String key ,int fontId) {
        SharedPreferences preferences;
        try {
            preferences = new AppUtils().getAppearancePreferences(getApplicationContext());
            preferences.edit().putInt(key, fontId).commit();
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind looks up the row ids in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearance_specifications);
        ButterKnife.bind(this);

        ActivityHelper helper = new ActivityHelper(this);
        helper.setup();

        // The toolbar's back action just closes the screen. Every change has already been
        // committed when its dialog was submitted, so there is nothing left to save.
        toolbar.setOnBackListener(new CustomToolbar.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Hands the appearance preferences to LoadStylesTask as params[0]. Its onPostExecute reads
        // the font ids from that object.
        LoadStylesTask task = new LoadStylesTask();
        task.execute(new AppUtils().getAppearancePreferences(getApplicationContext()));

        // Sets which line rows are visible and the toggle's state. It runs independently of
        // LoadStylesTask, so the two may finish in either order.
        ApplyLineStylesTask applyStyles = new ApplyLineStylesTask();
        applyStyles.execute();
        // Without this task no row reacts to taps. It is started once here and again on each
        // recreate.
        new BindClickListenersTask().execute();

        // Only this row gets its listener directly in onCreate. All other rows are wired by
        // BindClickListenersTask.
        clear.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
            @Override
            public void onClick() {
                final CustomDialog dialog = new CustomDialog(AppearanceSpeciefications.this);
                dialog.setDescription(getResources().getString(R.string.restore_to_default_settings_question));
                dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        // clear() removes every key in the appearance preferences, not just the
                        // keys shown on this screen. recreate then runs onCreate again, so the
                        // loaders fall back to their defaults; for example, the company font row
                        // gets its typeface from id 13.
                        new AppUtils().getAppearancePreferences(getApplicationContext()).edit().clear().commit();
                        recreate();
                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * Ignores its parameters and fetches the appearance preferences itself, so it can be run with
     * no arguments both from onCreate and after each toggle tap. onPostExecute runs on the UI
     * thread and swaps the rows there.
     */
    public class ApplyLineStylesTask extends AsyncTask<SharedPreferences, SharedPreferences, SharedPreferences> {

        @Override
        protected SharedPreferences doInBackground(SharedPreferences... sharedPreferences) {
            return new AppUtils().getAppearancePreferences(getApplicationContext());
        }


        @Override
        protected void onPostExecute(SharedPreferences preferences) {
            super.onPostExecute(preferences);
            // If the flag was never stored, it reads as false, which gives the single-line layout:
            // lineBackground and lineFontColor are visible and the four odd and even rows are
            // gone.
            boolean isOn = preferences.getBoolean("differenting_lines",false);
            // Both branches set all six rows and the toggle, so the result is the same no matter
            // which layout was showing before.
            if (isOn) {
                differeningLines.setToggleState(true);
                lineBackground.setVisibility(View.GONE);
                lineFontColor.setVisibility(View.GONE);
                oddLineBackground.setVisibility(View.VISIBLE);
                oddLineFontColor.setVisibility(View.VISIBLE);
                evenLineBackground.setVisibility(View.VISIBLE);
                evenLineFontColor.setVisibility(View.VISIBLE);
            } else {
                differeningLines.setToggleState(false);
                lineBackground.setVisibility(View.VISIBLE);
                lineFontColor.setVisibility(View.VISIBLE);
                oddLineBackground.setVisibility(View.GONE);
                oddLineFontColor.setVisibility(View.GONE);
                evenLineBackground.setVisibility(View.GONE);
                evenLineFontColor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills every row from the stored appearance values: color indicators, font names and
     * typefaces. params[0] must be the appearance preferences, because the font ids are read from
     * it directly. doInBackground returns it unchanged to onPostExecute.
     */
    private class LoadStylesTask extends AsyncTask<SharedPreferences, SharedPreferences, SharedPreferences> {

        @Override
        protected SharedPreferences doInBackground(SharedPreferences... sharedPreferences) {
            // Passes params[0] straight through. Calling execute with no argument would throw
            // here.
            return sharedPreferences[0];
        }

        // Rows are views, so they are filled here, on the UI thread, once the task returns.
        @Override
        protected void onPostExecute(SharedPreferences preferences) {
            try {
                // Each color key read here must be the same string the matching listener in
                // BindClickListenersTask passes to showColorDialog. Otherwise the indicator shows
                // a value the picker never writes.
                titleFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("title_font_color", getApplicationContext()));
                companyFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("company_font_color", getApplicationContext()));
                descriptionFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("description_font_color", getApplicationContext()));
                tableTitleFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("table_title_font_color", getApplicationContext()));
                oddLineBackground.setIndicatorColor(new AppUtils().getAppearanceColor("odd_line_background", getApplicationContext()));
                evenLineBackground.setIndicatorColor(new AppUtils().getAppearanceColor("even_line_background", getApplicationContext()));
                oddLineFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("odd_line_font_color", getApplicationContext()));
                evenLineFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("even_line_font_color", getApplicationContext()));
                lineBackground.setIndicatorColor(new AppUtils().getAppearanceColor("line_background", getApplicationContext()));
                webAndEmailFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("web_and_email_font_color", getApplicationContext()));
                // This row uses the key "factor_title_background" both here and in its listener,
                // so a rename has to change both places.
                tableTitleBackground.setIndicatorColor(new AppUtils().getAppearanceColor("factor_title_background", getApplicationContext()));
                addressesFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("addresses_font_color", getApplicationContext()));
                phoneFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("phones_font_color",getApplicationContext()));
                lineFontColor.setIndicatorColor(new AppUtils().getAppearanceColor("line_font_color", getApplicationContext()));
                // The font names sit in their own try, so a failure there is logged and the
                // typefaces below are still applied.
                try {
                    tableLineFont.setDescription(new AppUtils().getFontName("factor_line_font", getApplicationContext()));
                    titleFont.setDescription(new AppUtils().getFontName("title_font", getApplicationContext()));
                    companyFont.setDescription(new AppUtils().getFontName("company_font", getApplicationContext()));
                    phonesFont.setDescription(new AppUtils().getFontName("phones_font",getApplicationContext()));
                    descriptionFont.setDescription(new AppUtils().getFontName("description_font", getApplicationContext()));
                    tableTitleFont.setDescription(new AppUtils().getFontName("factor_title_font", getApplicationContext()));
                    webAndEmailFont.setDescription(new AppUtils().getFontName("web_and_email_font", getApplicationContext()));
                    addressesFont.setDescription(new AppUtils().getFontName("addresses_font", getApplicationContext()));
                } catch (Exception e) {
                    // Logs the exception together with the line number of its top stack frame.
                    new AppUtils().logError(e + "  Line : " + e.getStackTrace()[0].getLineNumber());
                }
                // A font key that was never stored uses a per-row default id: 11 for most rows, 13
                // for the company font and 10 for the description font. On a fresh start, then,
                // the description row is drawn with the face for id 10, the same id the third
                // dialog entry stores.
                tableLineFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("factor_line_font", 11), getApplicationContext()));
                titleFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("title_font", 11), getApplicationContext()));
                companyFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("company_font", 13), getApplicationContext()));
                phonesFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("phones_font", 11),getApplicationContext()));
                descriptionFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("description_font", 10), getApplicationContext()));
                tableTitleFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("factor_title_font", 11), getApplicationContext()));
                webAndEmailFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("web_and_email_font", 11), getApplicationContext()));
                addressesFont.setDescriptionTypeface(new AppUtils().getTypeface(preferences.getInt("addresses_font", 11), getApplicationContext()));
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }


    }

    /**
     * Wires the handler of every row except clear, all inside doInBackground. It returns null and
     * defines no onPostExecute, so the task has no result.
     */
    private class BindClickListenersTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] objects) {
            // Color rows share one pattern. The row's key is passed to showColorDialog, which
            // stores the color, and the callback only repaints that row's indicator with the value
            // that was saved.
            titleFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("title_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            titleFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // This row uses the key "company_font_color", which LoadStylesTask also reads for its
            // indicator.
            companyFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("company_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            companyFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // This row uses the key "description_font_color", shared with LoadStylesTask.
            descriptionFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("description_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            descriptionFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // This row uses the key "table_title_font_color". The background row for the same
            // title uses a key with a different prefix.
            tableTitleFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("table_title_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            tableTitleFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // The four odd and even rows are wired even while they are hidden. The toggle only
            // changes their visibility.
            oddLineBackground.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("odd_line_background", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            oddLineBackground.setIndicatorColor(color);
                        }
                    });
                }
            });
            // This row uses the key "even_line_background".
            evenLineBackground.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("even_line_background", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            evenLineBackground.setIndicatorColor(color);
                        }
                    });
                }
            });
            // This row uses the key "odd_line_font_color".
            oddLineFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("odd_line_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            oddLineFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });
            // This row uses the key "even_line_font_color".
            evenLineFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("even_line_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            evenLineFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // Font rows share one pattern. showFontDialog saves the id and then calls back. The
            // callback sets the row's typeface from the id it receives and reads the row's name
            // again by key, after the save.
            titleFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("title_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            titleFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            titleFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });

            // This row uses the key "company_font", whose default id in LoadStylesTask is 13.
            companyFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("company_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            companyFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            companyFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });

            // This row uses the key "description_font", whose default id in LoadStylesTask is 10.
            descriptionFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("description_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            descriptionFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            descriptionFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });

            // This row uses the key "factor_title_font", and LoadStylesTask reads the same key, so
            // both places must change together.
            tableTitleFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("factor_title_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            tableTitleFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            tableTitleFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });

            // This row uses the key "factor_line_font", also read by LoadStylesTask with a default
            // id of 11.
            tableLineFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("factor_line_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            tableLineFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            tableLineFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });

            // This row uses the key "factor_title_background", matching the key LoadStylesTask
            // reads for its indicator.
            tableTitleBackground.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("factor_title_background", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            tableTitleBackground.setIndicatorColor(color);
                        }
                    });
                }
            });
            // This row applies only in the single-line layout and uses the key "line_background".
            lineBackground.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("line_background", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            lineBackground.setIndicatorColor(color);
                        }
                    });
                }
            });
            // This row applies only in the single-line layout and uses the key "line_font_color".
            lineFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("line_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            lineFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });
            // The tap reads the flag, commits its inverse and then re-runs the layout task.
            // Starting from a missing key, the first tap stores true, which shows the odd and even
            // rows; the second tap stores false, which brings the single-line rows back.
            differeningLines.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {

                    SharedPreferences preferences = new AppUtils().getAppearancePreferences(getApplicationContext());
                    boolean isOn = preferences.getBoolean("differenting_lines", false);
                    preferences.edit().putBoolean("differenting_lines", !isOn).commit();
                    // A new task is created for each tap because an AsyncTask instance can be
                    // executed only once.
                    new ApplyLineStylesTask().execute();
                }
            });

            // This row uses the key "web_and_email_font".
            webAndEmailFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("web_and_email_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            webAndEmailFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            webAndEmailFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });

            // This row uses the key "web_and_email_font_color".
            webAndEmailFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("web_and_email_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            webAndEmailFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // This row uses the key "addresses_font_color".
            addressesFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("addresses_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            addressesFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // This row uses the key "addresses_font", whose default id in LoadStylesTask is 11.
            addressesFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("addresses_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            addressesFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            addressesFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });

            // The phone color row uses the key "phones_font_color", with the plural form that
            // LoadStylesTask also reads.
            phoneFontColor.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showColorDialog("phones_font_color", new ColorCallback() {
                        @Override
                        public void onColorSelected(String key,int color) {
                            phoneFontColor.setIndicatorColor(color);
                        }
                    });
                }
            });

            // This row uses the key "phones_font", the same key LoadStylesTask reads for its name
            // and typeface.
            phonesFont.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
                @Override
                public void onClick() {
                    showFontDialog("phones_font", new FontCallback() {
                        @Override
                        public void onFontSelected(String fontKey,int fontType) {
                            phonesFont.setDescriptionTypeface(new AppUtils().getTypeface(fontType, getApplicationContext()));
                            phonesFont.setDescription(new AppUtils().getFontName(fontKey,getApplicationContext()));
                        }
                    });
                }
            });


            return null;
        }


    }


    /**
     * Called after a font pick has been committed. It receives the preference key and the stored
     * font id, which is 10, 11, 13 or 14 for the four entries, or 0 for a position outside them.
     */
    public interface FontCallback {
        public void onFontSelected(String key ,int font);
    }

    /**
     * Called after a color has been committed, with the preference key and the stored color int.
     */
    public interface ColorCallback {
        public void onColorSelected(String key ,int color);
    }


}
