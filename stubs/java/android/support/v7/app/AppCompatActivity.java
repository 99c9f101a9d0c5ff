// Stand-in for the Android support library's AppCompatActivity (not served on Maven Central):
// a plain Activity, which is all the app's screens use of it.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
