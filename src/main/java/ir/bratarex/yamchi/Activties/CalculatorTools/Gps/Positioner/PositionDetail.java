/*
 * Captures the device's current coordinates or edits a saved position, writes the result to the
 * locations table, and returns the row's id, title and list index to the caller. When the isNew
 * extra is true, it seeds the fields from the last known fix and listens for LocationManager
 * updates between onResume and onPause. In that case it also asks Play services to check the
 * location settings. Otherwise it loads the row for the id extra on a background task. The
 * longitude, latitude and seaLevel fields are shared by the location callback, the loader, the
 * share button and the save task, and the frozen flag stops the callback from overwriting them.
 */
package ir.bratarex.yamchi.Activties.CalculatorTools.Gps.Positioner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import ir.bratarex.yamchi.Activties.SlidableActivity;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomToolbar;
import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.ToolbarButton;
import ir.bratarex.yamchishop.R;

import java.text.DecimalFormat;

public class PositionDetail extends SlidableActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    @BindView(R.id.longitude)
    CustomEditText2 longitudeEditText;
    @BindView(R.id.latitude)
    CustomEditText2 latitudeEditText;
    @BindView(R.id.name)
    CustomEditText2 name;
    @BindView(R.id.sea_level)
    CustomEditText2 seaLevelEditText;
    @BindView(R.id.freeze)
    ItemCustomButton freezeButton;
    @BindView(R.id.submit)
    CustomButton submit;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.share)
    ToolbarButton share;
    @BindView(R.id.errorTextView)
    TextView errorTextView;

    /**
     * Mirrors the freeze toggle. While it is true, onLocationChanged ignores fixes, so the values
     * shown and later saved stay as they were.
     */
    boolean frozen = false;
    /**
     * Degrees and altitude from the last accepted fix or the loaded row. The share button treats a
     * 0 latitude or longitude as not known yet.
     */
    double longitude = 0, latitude = 0, seaLevel = 0;
    /**
     * A locationId of 0 means no row exists yet, so SaveLocationTask inserts instead of updating.
     * listPosition is echoed back so the list can replace the right item.
     */
    int locationId = 0, listPosition = 0;
    /**
     * Filled from the loaded row or from the name field when submit is pressed, then saved and
     * returned to the list.
     */
    String title = null;

    /**
     * Only assigned in the new-position case. In edit mode it stays null, so the calls on it in
     * onResume and onPause throw and are caught.
     */
    LocationManager locationManager;
    String provider;
    GoogleApiClient apiClient;
    /**
     * Request code for the location settings dialog, matched again in onActivityResult.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    LocationRequest locationRequest;

    /**
     * Picks the mode from the isNew extra, then attaches the submit, share and freeze listeners.
     * An exception while reading the extras, such as when getExtras returns null, is logged and
     * the listeners are still attached.
     */
    private void initControllers() {
        initToolbar();
        enableBackInterception();
        try {
            if (getIntent().getExtras().getBoolean("isNew")) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                // An empty Criteria with enabledOnly false can return a disabled provider. The
                // same name is reused for the updates requested in onResume.
                provider = locationManager.getBestProvider(criteria, false);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    // Goes through the normal update path, so a cached fix fills the fields and
                    // enables submit before any fresh fix arrives.
                    onLocationChanged(location);
                } else {
                    // Placeholder text stays until the first fix replaces it through
                    // showCoordinates.
                    latitudeEditText.getEditText().setText(getResources().getString(R.string.getting_data));
                    longitudeEditText.getEditText().setText(getResources().getString(R.string.getting_data));
                }
                setupLocationClient();
            } else {
                locationId = getIntent().getExtras().getInt("id");
                listPosition = getIntent().getExtras().getInt("position");
                // A saved position is not live, so freezing has no meaning and the toggle is
                // hidden.
                freezeButton.setVisibility(View.GONE);
                new LoadLocationTask().execute();
                // Editing needs no fix, so submit is usable at once.
                submit.setButtonClickable(true);
            }
        } catch (Exception e) {
            new AppUtils().logException(e);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit is disabled before the task starts, so a second tap cannot queue another
                // save. The title is read here on the UI thread.
                submit.showProgress();
                submit.setButtonClickable(false);
                title = name.getText();
                new SaveLocationTask().execute();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commas are replaced with dots so a value displayed as 35,7 reaches the map link
                // as 35.7.
                String latitude = new G().toEnglishDigits(PositionDetail.this.latitudeEditText.getText()).replace(",",".");
                String longitude = new G().toEnglishDigits(PositionDetail.this.longitudeEditText.getText()).replace(",",".");
                new AppUtils().logError(PositionDetail.this.longitudeEditText.getText() + PositionDetail.this.latitudeEditText.getText());
                // The message carries the raw field text plus a Google Maps place URL built from
                // the normalised latitude and longitude at zoom 17.
                String shareText = "طول جغرافیایی : " + longitudeEditText.getEditText().getText() + "\n" +
                        "عرض جغرافیایی : " + PositionDetail.this.latitudeEditText.getEditText().getText() + "\n" +
                        "ارتفاع از سطح دریا : " + seaLevelEditText.getEditText().getText() + "\n" +
                        "https://google.com/maps/place/" + latitude + "+" + longitude + "/@" + latitude + "," + longitude + ",17z";
                // Sharing is allowed only once both coordinate fields are non-zero, that is after
                // a fix or a load has set them. Otherwise a toast explains why.
                if (!(PositionDetail.this.longitude == 0 || PositionDetail.this.latitude == 0))
                    new G().shareText(PositionDetail.this, getResources().getString(R.string.share_coordinators), shareText);
                else
                    new CustomToast(getApplicationContext()).showMessage(getResources().getString(R.string.unable_to_share_until_get_coordinates));
            }
        });

        freezeButton.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
            @Override
            public void onClick() {
                if(freezeButton.isToggled())
                    frozen = true;
                else
                    frozen = false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        // Binding must come before initControllers, which uses the bound views.
        ButterKnife.bind(this);
        AppUtils.hideKeyboardFromView(this, getWindow().getDecorView());
        initControllers();

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Asks for an update at most every 400 ms or after 1 metre of movement. Registration
            // here and removal in onPause keep updates from arriving while the screen is paused.
            locationManager.requestLocationUpdates(provider, 400, 1, this);
        } catch (Exception e) {
            new AppUtils().logException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            locationManager.removeUpdates(this);
            // Reached only when locationManager is set. Submit then stays off until a later fix or
            // onProviderEnabled turns it back on.
            submit.setButtonClickable(false);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Runs for the cached fix and for each update. When not frozen, it stores the fix, redraws the
     * fields and enables submit.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (!frozen) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            seaLevel = location.getAltitude();
            showCoordinates();
            submit.setButtonClickable(true);
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Clears any progress on the button and makes submit usable again.
     */
    @Override
    public void onProviderEnabled(String provider) {
        submit.showContent();
        submit.setButtonClickable(true);
    }

    /**
     * Turns submit off while the provider is unavailable. Any progress shown on it is cleared.
     */
    @Override
    public void onProviderDisabled(String provider) {
        submit.setButtonClickable(false);
        submit.showContent();
    }

    /**
     * Builds and connects a Play services client for LocationServices. The high accuracy request
     * is built here and read only in onConnected, which is delivered later once the connection is
     * made.
     */
    private void setupLocationClient() {
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
        apiClientBuilder.addApi(LocationServices.API);
        apiClientBuilder.addConnectionCallbacks(this);
        apiClientBuilder.addOnConnectionFailedListener(this);
        apiClient = apiClientBuilder.build();
        apiClient.connect();
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(4 * 100);
        locationRequest.setFastestInterval(5 * 1000);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Sends the request to the settings check. setAlwaysShow(true) asks for the dialog to be shown
     * whenever a change is needed, and the outcome is delivered to onResult on this activity.
     */
    @Override
    public void onConnected(Bundle bundle) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> pendingResult = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        pendingResult.setResultCallback(this);
    }

    /**
     * RESOLUTION_REQUIRED opens the system dialog for turning location on, and the user's answer
     * comes back to onActivityResult with REQUEST_CHECK_SETTINGS. The other codes are only logged.
     */
    @Override
    public void onResult(Result result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                new AppUtils().logError("RESOULUTIION REQUIRED");
                try {
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                    new AppUtils().logError("REQUEST CHECK SETTINGS");
                } catch (IntentSender.SendIntentException e) {
                    // the settings dialog could not be shown
                }
                break;
            case LocationSettingsStatusCodes.SUCCESS:
                new AppUtils().logError("SUCESS");
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                new AppUtils().logError("SETTINGS CHANGE UNAVAILABLE");
                break;
        }
    }

    /**
     * The pattern keeps up to eight decimals for coordinates and three for altitude, dropping
     * trailing zeros, so 51.40000000 shows as 51.4. DecimalFormat follows the default locale for
     * its symbols.
     */
    private void showCoordinates() {
        new AppUtils().logError(longitude + "  " + latitude + " " + seaLevel);
        longitudeEditText.getEditText().setText("" + new DecimalFormat("###.########").format(longitude));
        latitudeEditText.getEditText().setText("" + new DecimalFormat("###.########").format(latitude));
        seaLevelEditText.getEditText().setText("" + new DecimalFormat("###.###").format(seaLevel));
    }

    /**
     * Queries the row with locationId off the UI thread and fills the fields back on the UI
     * thread. A null cursor from a failed query throws in onPostExecute and is logged.
     */
    private class LoadLocationTask extends AsyncTask<Cursor, Cursor, Cursor> {

        @Override
        protected Cursor doInBackground(Cursor... cursors) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
                cursor = database.rawQuery("SELECT * FROM locations WHERE id = ?", new String[]{String.valueOf(locationId)});
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
            return cursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor.moveToFirst()) {
                    // Columns are read by index in the order the table was created: 1 title, 2
                    // longitude, 3 latitude, 4 sea_level.
                    title = cursor.getString(1);
                    // Values are stored as TEXT and parsed back to doubles here.
                    longitude = Double.parseDouble(cursor.getString(2));
                    latitude = Double.parseDouble(cursor.getString(3));
                    seaLevel = Double.parseDouble(cursor.getString(4));
                    cursor.moveToNext();
                }
                // The name field is set even when no row matched, in which case title keeps its
                // earlier value.
                name.getEditText().setText(title);
                showCoordinates();
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }

    /**
     * Runs the database write off the UI thread, then returns id, title and listPosition as
     * RESULT_OK and closes the screen.
     */
    private class SaveLocationTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            SQLiteDatabase database = new AppUtils().openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            // A name field holding the literal text "null" is saved with a default title instead.
            if (name.getEditText().getText().toString().equals("null"))
                title = "بدون عنوان";
            values.put("title", title);
            // Doubles are written as strings to match the TEXT columns, for example 35.7 becomes
            // "35.7".
            values.put("latitude", latitude + "");
            values.put("longitude", longitude + "");
            values.put("sea_level", seaLevel + "");
            // A new position gets an id from AppUtils.generateRandomCode and is inserted.
            // insertOrThrow raises an exception on failure.
            if (locationId == 0) {
                locationId = AppUtils.generateRandomCode();
                values.put("id", locationId);
                database.insertOrThrow("locations", null, values);
            } else {
                values.put("id", locationId);
                // An existing position overwrites the row with the same id.
                database.update("locations", values, "id=?", new String[]{String.valueOf(locationId)});
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                submit.showContent();
                Intent intent = new Intent();
                intent.putExtra("position", listPosition);
                intent.putExtra("id", locationId);
                intent.putExtra("title", title);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }

    /**
     * Hides the error text when the user accepts the settings dialog, and shows it when the user
     * declines.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                new AppUtils().logError("RESULT OK");
                errorTextView.setVisibility(View.GONE);
            } else {
                new AppUtils().logError("LOCATION ACCESS DENIED");
                errorTextView.setText("دسترسی برای دریافت مختصات وجود ندارد!");
                errorTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
