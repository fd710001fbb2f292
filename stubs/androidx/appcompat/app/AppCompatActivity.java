// Stand-in for the AndroidX AppCompat library's AppCompatActivity, which is not served here: a plain Activity
// (its only caller uses onCreate, setContentView and getResources, all of Activity).
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
