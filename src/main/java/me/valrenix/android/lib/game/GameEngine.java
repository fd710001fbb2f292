package me.valrenix.android.lib.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a game on a SurfaceView. When the view first gets a size, onCreate builds the screen and a
 * loop thread starts; every frame it passes queued events to the root, updates and draws the root
 * into offscreen, and copies offscreen to the surface.
 */
public class GameEngine<UserContext extends GameContext> extends SurfaceView
	implements GestureDetector.OnGestureListener
{
	private static final long FRAME_MILLIS = 16;
	private static final long JOIN_MILLIS = 500;

	protected UserContext gamesystem;
	protected GameObject<UserContext> root;
	protected SurfaceHolder holder;
	protected Bitmap offscreen;
	protected Canvas offcanvas;

	/**
	 * Held for one whole frame, for onCreate and for release, so they never overlap.
	 */
	private final Object lock = new Object();
	private final AtomicBoolean stopped = new AtomicBoolean(false);
	private boolean created = false;
	private boolean released = false;
	private volatile boolean running = false;
	private Thread thread;

	public GameEngine(UserContext gamesystem)
	{
		super(gamesystem.context);
		this.gamesystem = gamesystem;
		holder = getHolder();
	}

	/**
	 * Called once, on the UI thread, with the first non-empty size of the view. Sets the window
	 * size and the offscreen bitmap and canvas; subclasses then set the root.
	 */
	protected void onCreate(int width, int height)
	{
		gamesystem.setWindowSize(width, height);
		offscreen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		offcanvas = new Canvas(offscreen);
	}

	public void setRoot(GameObject<UserContext> root)
	{
		this.root = root;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (created || stopped.get() || w <= 0 || h <= 0) return;
		created = true;
		synchronized (lock)
		{
			onCreate(w, h);
		}
		start();
	}

	private void start()
	{
		gamesystem.getTimer().start();
		running = true;
		thread = new Thread(new Runnable()
		{
			public void run()
			{
				loop();
			}
		}, "GameEngine");
		thread.setDaemon(true);
		thread.start();
	}

	private void loop()
	{
		long last = SystemClock.uptimeMillis();
		while (running)
		{
			long now = SystemClock.uptimeMillis();
			step(now - last);
			last = now;
			try { Thread.sleep(FRAME_MILLIS); } catch (InterruptedException e) {}
		}
	}

	/**
	 * One frame: queued events to root.doCommand, then root.update and root.draw into offcanvas,
	 * then offscreen onto the surface if it can be locked. Does nothing before onCreate set the
	 * root, or after release.
	 */
	public void step(long elapsed)
	{
		synchronized (lock)
		{
			if (released || root == null) return;
			GameEvent e;
			while ((e = gamesystem.queue.poll()) != null)
			{
				root.doCommand(e);
			}
			root.update(elapsed);
			if (offcanvas == null) return;
			root.draw(elapsed, offcanvas);
			Canvas c = holder.lockCanvas();
			if (c == null) return;
			try
			{
				c.drawBitmap(offscreen, 0, 0, null);
			}
			finally
			{
				holder.unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * Ends the loop, stops the timer and releases the game. Later calls do nothing.
	 */
	public void stop()
	{
		if (!stopped.compareAndSet(false, true)) return;
		running = false;
		gamesystem.getTimer().stop();
		if (thread != null && thread != Thread.currentThread())
		{
			try { thread.join(JOIN_MILLIS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
		}
		synchronized (lock)
		{
			released = true;
			release();
		}
	}

	/**
	 * Called once by stop(); subclasses free their objects here.
	 */
	protected void release()
	{
	}

	public boolean onDown(MotionEvent e)
	{
		// true keeps the detector delivering the rest of the gesture.
		return true;
	}

	public void onShowPress(MotionEvent e)
	{
	}

	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	public void onLongPress(MotionEvent e)
	{
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
}
