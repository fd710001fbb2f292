/*
 * Game engine for the note screen. Once the surface size is known, it builds a white offscreen
 * canvas and an ObjRoot root. Each touch-down on the lower half of the screen, while the timer
 * runs, queues a timed touch event and plays the note the keyboard reports under the finger.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import me.valrenix.android.lib.game.GameEngine;

public class ScoreMasterEngine extends GameEngine<ScoreMasterGameContext> {
  
  ScoreMasterEngine(ScoreMasterGameContext gc) {
    super(gc);
  }

  @Override
  protected void onCreate(int width, int height) {
    holder.setFixedSize(width, height);
    offscreen = GL.i().getOffscreen(width, height);
    offcanvas = new Canvas(offscreen);
    offcanvas.drawColor(Color.WHITE);  // default clear
    // GameSystem に画像のサイズを教えてあげる
    gamesystem.setWindowSize(width, height);

    // 画面固有の初期化: GameRoot の継承クラスを作成して、
    // ルートオブジェクトを作成して、set_root
    root = new ObjRoot(gamesystem);
    setRoot(root);
  }

  private static void play(int code) {
    GL.i().play(code, GL.i().visible_lowest);
  }
  
  @Override
  public boolean onDown(MotionEvent e) {
    if (!gamesystem.getTimer().isStopped()) {  // ゲーム終了してたら反応しない
      float y = e.getRawY();
      // Only the lower half reacts: with height 800, y must be at least 400. A null kenban means
      // there is no keyboard to hit.
      if (gamesystem.kenban != null && y >= gamesystem.height / 2.0f) {
        float x = e.getRawX();
        gamesystem.queue.offer(new GameEventTouchTime(x, y, gamesystem.getTimer()));
        final int code = gamesystem.kenban.pos2code(x, y);
        // pos2code returns -1 when the touch is on no key, so nothing plays.
        if (code != -1) {
          play(code);
        }
      }
    }
    return super.onDown(e);
  }

  @Override
  public void release() {
    if (root != null) {
      root.release();
    }
  }
}
