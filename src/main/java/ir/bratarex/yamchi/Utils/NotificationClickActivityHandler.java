/*
 * Reads the "path" string from the extras of the intent that started this activity, logs it
 * through AppUtils.logError, and then passes this activity and that path to AppUtils.installApk.
 */
package ir.bratarex.yamchi.Utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.bratarex.yamchi.Controller.AppUtils;

public class NotificationClickActivityHandler extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        String filePath = extras.getString("path");

        new AppUtils().logError("File path "+filePath);

        new AppUtils().installApk(NotificationClickActivityHandler.this, filePath);
    }

}
