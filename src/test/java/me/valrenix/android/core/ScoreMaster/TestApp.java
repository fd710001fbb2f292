package me.valrenix.android.core.ScoreMaster;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import me.valrenix.android.lib.game.GameEngine;

/**
 * Test harness. Robolectric makes a new Application for every test, but GL keeps the first one
 * as its static singleton; fresh() hands the singleton to this test's GL and runs its init.
 */
public final class TestApp {
	private TestApp() {
	}

	public static GL fresh() {
		try {
			Field f = GL.class.getDeclaredField("singleton");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		GL gl = (GL) RuntimeEnvironment.getApplication();
		gl.onCreate();
		return gl;
	}

	/** The root object an engine's onCreate set. */
	@SuppressWarnings("unchecked")
	public static <T> T root(GameEngine<?> engine) {
		try {
			Field f = GameEngine.class.getDeclaredField("root");
			f.setAccessible(true);
			return (T) f.get(engine);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
