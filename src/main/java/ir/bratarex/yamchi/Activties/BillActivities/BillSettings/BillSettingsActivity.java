/*
 * Settings screen for what a bill prints: each row opens an input dialog or flips a toggle, and
 * the result is committed straight to the app's SharedPreferences. onCreate binds the rows, wires
 * their listeners and runs LoadPreferencesTask, which writes each stored value, or its default,
 * into the row descriptions on the UI thread. A logo goes through PickFactorLogoDialog and the
 * crop activity. onActivityResult hands the cropped image to the dialog, and SaveLogoTask stores
 * it as Base64 through the static appContext and factorLogoDialog fields.
 */
package ir.bratarex.yamchi.Activties.BillActivities.BillSettings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.theartofdev.edmodo.cropper.CropImage;

import ir.bratarex.yamchi.Adapters.ActivityHelper;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.PickFactorLogoDialog;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchishop.R;

import java.io.IOException;

public class BillSettingsActivity extends AppCompatActivity {
  /**
   * Static so that onActivityResult and SaveLogoTask can reach the open logo dialog. The logo
   * button and the crop result set it, so it stays null until that button has been used.
   */
  static PickFactorLogoDialog factorLogoDialog;
  /**
   * Application context kept statically for SaveLogoTask, which is static and has no activity of
   * its own. It is set in setupClickListeners, so that method must have run before the task
   * starts.
   */
  static Context appContext;
  @BindView(R.id.title)
  ItemCustomButton title;
  @BindView(R.id.company)
  ItemCustomButton company;
  @BindView(R.id.logo)
  ItemCustomButton logo;
  @BindView(R.id.phone)
  ItemCustomButton phone;
  @BindView(R.id.mobile)
  ItemCustomButton mobile;
  @BindView(R.id.webSite)
  ItemCustomButton webSite;
  @BindView(R.id.email)
  ItemCustomButton email;
  @BindView(R.id.address)
  ItemCustomButton address;
  @BindView(R.id.address2)
  ItemCustomButton address2;
  @BindView(R.id.appearance)
  ItemCustomButton appearance;
  @BindView(R.id.amountWord)
  ItemCustomButton amountWord;
  @BindView(R.id.description)
  ItemCustomButton description;
  @BindView(R.id.saveGallery)
  ItemCustomButton saveGallery;
  @BindView(R.id.toolbar)
  CustomToolbar toolbar;
  String lastInputKey = null;
  
  // Stores the value under the given key (empty input is stored as null) and shows it on the button.
  private void saveSetting(ItemCustomButton button, String key, String value)
  {
    // value must be non-null. An empty string becomes null, and putString with null removes the
    // key, so the next load falls back to that key's default instead of showing an empty entry.
    if (value.length() < 1) {
      value = null;
    }
    // commit writes synchronously on the calling thread, so the value is on disk before the button
    // text changes.
    new AppUtils().getAppPreferences(getApplicationContext()).edit().putString(key, value).commit();
    button.setDescription(value == null ? getResources().getString(R.string.not_defined) : value);
  }
  
  private void setupClickListeners()
  {
    // Fills the row descriptions asynchronously, without waiting for the listeners below to be
    // set.
    new LoadPreferencesTask().execute();
    appContext = getApplicationContext();
    final Resources resources = getResources();
    this.title.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        // Title input is limited to 15 characters.
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.factor_title), new AppUtils().getAppPreferences(BillSettingsActivity.this.getApplicationContext()).getString("factor_title", resources.getString(R.string.bill_factor)), "factor_title", 15, InputType.TYPE_CLASS_TEXT, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.title, key, value);
            // Sets the raw entered text again after saveSetting. For the title, an empty entry
            // therefore shows blank on the button, while the stored key is removed and the next
            // load shows the bill_factor default.
            BillSettingsActivity.this.title.setDescription(value);
          }
        });
      }
    });
    this.company.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        // The default prefilled here matches the one LoadPreferencesTask shows for company_name,
        // so an empty store shows the same text in both places. Input is limited to 20 characters.
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.company_name), new AppUtils().getAppPreferences(BillSettingsActivity.this.getApplicationContext()).getString("company_name", resources.getString(R.string.yamchi)), "company_name", 20, InputType.TYPE_CLASS_TEXT, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.company, key, value);
          }
        });
      }
    });
    this.description.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        // The initial text is empty, so this dialog opens blank only when no description is
        // stored.
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.description), "", "description", 30, InputType.TYPE_CLASS_TEXT, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.description, key, value);
          }
        });
      }
    });
    this.phone.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        // Phone numbers use the phone keypad and at most 13 characters; mobile_phone below uses
        // the same settings under its own key.
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.phone), "", "phone", 13, InputType.TYPE_CLASS_PHONE, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.phone, key, value);
          }
        });
      }
    });
    this.mobile.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.mobile_phone_fax), "", "mobile_phone", 13, InputType.TYPE_CLASS_PHONE, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.mobile, key, value);
          }
        });
      }
    });
    this.webSite.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        // The website and email dialogs allow up to 30 characters, and the two address dialogs up
        // to 60.
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.webSite), "", "website", 30, InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.webSite, key, value);
          }
        });
      }
    });
    this.email.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.email), "", "email", 30, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.email, key, value);
          }
        });
      }
    });
    this.address.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.address), "", "address", 60, InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.address, key, value);
          }
        });
      }
    });
    this.address2.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        // address2 uses plain text input, unlike the postal-address type of the first address row.
        BillSettingsActivity.this.showInputDialog(resources.getString(R.string.address_2), "", "address2", 60, InputType.TYPE_CLASS_TEXT, new BillSettingsActivity.ValueCallback()
        {
          @Override
          public void onValueEntered(String key, String value)
          {
            BillSettingsActivity.this.saveSetting(BillSettingsActivity.this.address2, key, value);
          }
        });
      }
    });
    this.amountWord.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        SharedPreferences preferences = new AppUtils().getAppPreferences(BillSettingsActivity.this.getApplicationContext());
        // Toggles default to true, so the first tap on an unset key stores false. getBoolean
        // returns true, !true is written, and refreshToggle then reads false and shows the button
        // off.
        boolean current = preferences.getBoolean("show_amount", true);
        preferences.edit().putBoolean("show_amount", !current).commit();
        // Reads the value back from preferences instead of reusing !current, so the button
        // reflects what the commit stored.
        BillSettingsActivity.this.refreshToggle("show_amount");
      }
    });
    this.saveGallery.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        SharedPreferences preferences = new AppUtils().getAppPreferences(BillSettingsActivity.this.getApplicationContext());
        boolean current = preferences.getBoolean("save_in_gallery", true);
        preferences.edit().putBoolean("save_in_gallery", !current).commit();
        BillSettingsActivity.this.refreshToggle("save_in_gallery");
      }
    });
    this.logo.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        try
        {
          // Each tap creates a new dialog and replaces the static reference that onActivityResult
          // and SaveLogoTask use. The "dialog" tag is what onActivityResult later looks it up by.
          BillSettingsActivity.factorLogoDialog = PickFactorLogoDialog.newInstance();
          BillSettingsActivity.factorLogoDialog.show(BillSettingsActivity.this.getSupportFragmentManager(), "dialog");
        }
        catch (Exception e)
        {
          // A failure to create or show the dialog is only logged, and the screen stays as it was.
          new AppUtils().logException(e);
        }
      }
    });
    this.appearance.setOnItemClickListener(new ItemCustomButton.OnItemClickListener()
    {
      @Override
      public void onClick()
      {
        // The application context only names the target class. startActivity is called on this
        // activity, so the new screen opens in the activity's task.
        Intent intent = new Intent(BillSettingsActivity.this.getApplicationContext(), AppearanceSpeciefications.class);
        BillSettingsActivity.this.startActivity(intent);
      }
    });
  }
  
  // Shows the stored state of a boolean preference on its toggle button.
  private void refreshToggle(String key)
  {
    SharedPreferences preferences = new AppUtils().getAppPreferences(getApplicationContext());
    ItemCustomButton button;
    // Only save_in_gallery and show_amount have buttons; any other key returns before touching a
    // view. The default true here must match the one the toggle listeners read, or a never-set key
    // would show one state and then flip to that same state.
    switch (key)
    {
    case "save_in_gallery":
      button = this.saveGallery;
      break;
    case "show_amount":
      button = this.amountWord;
      break;
    default:
      return;
    }
    button.setToggleState(preferences.getBoolean(key, true));
  }
  
  /**
   * Builds a CustomDialog with one text field. Its submit listener passes key and the entered text
   * to callback, then hides the keyboard. key is both the preference read to prefill the field and
   * the key handed back; inputType and limit are applied to the field before it is filled.
   */
  private void showInputDialog(String dialogTitle, String initialText, final String key, int limit, int inputType, final ValueCallback callback)
  {
    final CustomDialog dialog = new CustomDialog(this);
    dialog.setOnSubmitListener(new CustomDialog.SubmitListener()
    {
      @Override
      public void onSubmit()
      {
        // No trimming is done on the way to saveSetting, so whitespace-only input has a length
        // above zero and is stored as typed.
        callback.onValueEntered(key, dialog.getEditTextValue());
        AppUtils.hideKeyboardFromView(BillSettingsActivity.this.getApplicationContext(), BillSettingsActivity.this.getWindow().getDecorView());
      }
    });
    dialog.showEditText();
    dialog.setEditTitle(dialogTitle);
    dialog.show();
    dialog.getEditText().getEditText().setInputType(inputType);
    dialog.setEditValue(new AppUtils().getAppPreferences(getApplicationContext()).getString(this.lastInputKey, null));
    dialog.getEditText().setLimit(limit);
    // Runs last, so the stored value, or initialText when none is stored, is what the field shows
    // when the dialog opens.
    dialog.getEditText().getEditText().setText(new AppUtils().getAppPreferences(getApplicationContext()).getString(key, initialText));
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful crop is handled. A cancelled or failed crop, or any other request code,
    // leaves the dialog as it was.
    if ((resultCode == RESULT_OK) && (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE))
    {
      Uri uri = CropImage.getActivityResult(data).getUri();
      // The shown dialog is looked up by its tag: after the screen was recreated, or the process
      // killed, while cropping, the static field holds an old dialog or null.
      factorLogoDialog = (PickFactorLogoDialog) getSupportFragmentManager().findFragmentByTag("dialog");
      // The preview shows the cropped image at once, and setLogoUri keeps the uri in the dialog.
      factorLogoDialog.showLogoPreview().setImageURI(uri);
      factorLogoDialog.setLogoUri(uri);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      // The layout must be set before ButterKnife.bind, which finds the rows in it through
      // BillSettingsActivity_ViewBinding. The listeners use those bound fields, so
      // setupClickListeners comes after both.
      setContentView(R.layout.activity_settings);
      ButterKnife.bind(this);
      new ActivityHelper(this).setup();
      this.toolbar.setOnBackListener(new CustomToolbar.BackListener()
      {
        @Override
        public void onBack()
        {
          // Back only finishes the activity, because every change was already committed when it
          // was entered.
          BillSettingsActivity.this.finish();
        }
      });
      setupClickListeners();
      new LoadPreferencesTask().execute();
    }
    catch (Exception e)
    {
      // Any exception during setup is logged and swallowed, so the activity stays open with
      // whatever was set up before the exception.
      new AppUtils().logException(e);
    }
  }
  
  /**
   * Static, so it holds no activity and works only through appContext and factorLogoDialog, both
   * of which must be set before it runs. Pass the picked uri as its first argument.
   */
  public static class SaveLogoTask
    extends AsyncTask<Uri, String, Bitmap>
  {
    @Override
    protected Bitmap doInBackground(Uri... uris)
    {
      try
      {
        // getBitmap decodes the full image through the content resolver; an IOException there
        // skips the store below.
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(BillSettingsActivity.appContext.getContentResolver(), uris[0]);
        SharedPreferences preferences = new AppUtils().getAppPreferences(BillSettingsActivity.appContext);
        // The logo is kept as a Base64 string under factor_logo_thumb and committed before the
        // read below.
        preferences.edit().putString("factor_logo_thumb", AppUtils.encodeBitmapToBase64(bitmap)).commit();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      // Runs whether or not the store succeeded. After a failed read it therefore returns the
      // previously stored logo, or whatever decodeBase64Bitmap gives for null when none was
      // stored.
      SharedPreferences preferences = new AppUtils().getAppPreferences(BillSettingsActivity.appContext);
      return new AppUtils().decodeBase64Bitmap(preferences.getString("factor_logo_thumb", null));
    }
    
    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
      super.onPostExecute(bitmap);
      // The returned bitmap is not used here; finishing only closes the dialog that the static
      // field points to.
      BillSettingsActivity.factorLogoDialog.dismiss();
    }
    
    @Override
    protected void onProgressUpdate(String... values)
    {
      super.onProgressUpdate(values);
    }
  }
  
  /**
   * Inner class, so it holds this activity and can write its rows in onPostExecute, which runs on
   * the UI thread.
   */
  public class LoadPreferencesTask
    extends AsyncTask<String, Integer, SharedPreferences>
  {
    @Override
    protected SharedPreferences doInBackground(String... params)
    {
      // Only obtains the preferences object; the values themselves are read in onPostExecute.
      return new AppUtils().getAppPreferences(BillSettingsActivity.this.getApplicationContext());
    }
    
    @Override
    protected void onPostExecute(SharedPreferences preferences)
    {
      super.onPostExecute(preferences);
      // title and company fall back to their own resource strings, the same defaults their dialogs
      // prefill, while every other text row falls back to not_defined.
      String notDefined = BillSettingsActivity.this.getResources().getString(R.string.not_defined);
      BillSettingsActivity.this.title.setDescription(preferences.getString("factor_title", BillSettingsActivity.this.getResources().getString(R.string.bill_factor)));
      BillSettingsActivity.this.company.setDescription(preferences.getString("company_name", BillSettingsActivity.this.getResources().getString(R.string.yamchi)));
      BillSettingsActivity.this.phone.setDescription(preferences.getString("phone", notDefined));
      BillSettingsActivity.this.mobile.setDescription(preferences.getString("mobile_phone", notDefined));
      BillSettingsActivity.this.webSite.setDescription(preferences.getString("website", notDefined));
      BillSettingsActivity.this.email.setDescription(preferences.getString("email", notDefined));
      BillSettingsActivity.this.address.setDescription(preferences.getString("address", notDefined));
      BillSettingsActivity.this.address2.setDescription(preferences.getString("address2", notDefined));
      BillSettingsActivity.this.description.setDescription(preferences.getString("description", notDefined));
      BillSettingsActivity.this.refreshToggle("save_in_gallery");
      BillSettingsActivity.this.refreshToggle("show_amount");
    }
  }
  
  /**
   * Receives the preference key and the entered text from showInputDialog; each row's
   * implementation saves them through saveSetting.
   */
  private interface ValueCallback
  {
    void onValueEntered(String key, String value);
  }
}
