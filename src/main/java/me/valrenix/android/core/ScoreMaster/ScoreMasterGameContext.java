/*
 * Game context that adds the keyboard object, which stays null until it is set, so readers such as
 * the engine's touch handler check it first.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;

import me.valrenix.android.lib.game.GameContext;

public class ScoreMasterGameContext extends GameContext {
  public ObjKenban<ScoreMasterGameContext> kenban = null;
  public ScoreMasterGameContext(Context con) {
    super(con);
  }
}
