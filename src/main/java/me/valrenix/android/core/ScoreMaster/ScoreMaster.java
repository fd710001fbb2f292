/*
 * Full-screen activity whose content is a ScoreMasterEngine. Touches go to a GestureDetector that
 * uses the engine as its listener, and the engine is stopped on pause and on destroy.
 */
package me.valrenix.android.core.ScoreMaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class ScoreMaster extends Activity {
  ScoreMasterEngine view;
  GestureDetector gesture;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Preference 初期化ロード
    GL.i().initPreference();

    GL.i().onCreateHook();
    ScoreMasterGameContext context = new ScoreMasterGameContext(this.getApplicationContext());
    view = new ScoreMasterEngine(context);
    gesture = new GestureDetector(ScoreMaster.this, view);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Android requires requestWindowFeature to run before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(view);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gesture.onTouchEvent(event);
  }

  @Override
  protected void onPause() {
    // Leaving the screen while not already finishing stops the engine and ends the activity;
    // onDestroy then stops it again.
    if (!isFinishing()) {
      view.stop();
      super.onPause();
      finish();
    }
    else {
      super.onPause();
    }
  }

  @Override
  protected void onDestroy() {
    view.stop();
    super.onDestroy();
  }
}
