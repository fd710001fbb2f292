// Stand-in for the AndroidX multidex library's MultiDexApplication, which is not served here: a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
