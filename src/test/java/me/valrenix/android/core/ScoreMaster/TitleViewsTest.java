/*
 * Renders two views headless under Robolectric's native graphics and checks them by geometry.
 * ScoreMasterTitle is drawn into an 800 by 360 bitmap whose pixels are then sampled. Hasiyose is
 * laid out around a TextView whose bounds are then read. Both tests go through lay, since a view
 * has no size or position until it is measured and laid out.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** The library views: the title panel and the edge pusher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleViewsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * EXACTLY specs make the view take w by h whatever it asks for, and it is then placed at the
	 * origin; without this, drawing or reading child bounds would see zero sizes.
	 */
	private static void lay(View v, int w, int h) {
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	@Test
	public void titlePanelShowsTheLiteNameInItsBar() {
		ScoreMasterTitle title = new ScoreMasterTitle(ctx, 10, 5, 20);
		lay(title, 800, 360);
		Bitmap b = Bitmap.createBitmap(800, 360, Bitmap.Config.ARGB_8888);
		title.draw(new Canvas(b));
		// The circle (radius 360/4 at 20 + 90) and the bar (rows 20 to 80) are black; the name is
		// written in white across the middle of the bar, centred on the view.
		assertEquals(Color.BLACK, b.getPixel(110, 110));
		assertEquals(Color.BLACK, b.getPixel(700, 30));
		int left = -1, right = -1;
		for (int x = 90; x < 770; x++) {
			for (int y = 30; y < 70; y++) {
				// A pixel whose red channel exceeds 128 counts as text, since the bar around it is
				// black; the scan keeps the first and last column where such a pixel appears.
				if (Color.red(b.getPixel(x, y)) > 128) {
					if (left < 0) left = x;
					right = x;
				}
			}
		}
		Paint p = new Paint();
		p.setTextSize(40);
		float w = p.measureText(ctx.getString(R.string.app_name_lite));
		// The name's width is measured at a 40-pixel text size; centred on 400, a name 300 pixels
		// wide would span columns 250 to 550, and each edge may be off by 6.
		assertEquals(400 - w / 2, left, 6);
		assertEquals(400 + w / 2, right, 6);
	}

	@Test
	public void hasiyosePushesTheViewToTheRightOrBottom() {
		TextView a = new TextView(ctx);
		a.setWidth(50);
		// With true, the 50-wide child sits at the right edge, 400 - 50 = 350; with false, the
		// 30-high child sits at the bottom, 300 - 30 = 270, and spans the full width.
		lay(new Hasiyose(ctx, a, true), 400, 100);
		assertEquals(350, a.getLeft());
		assertEquals(400, a.getRight());
		TextView b = new TextView(ctx);
		b.setHeight(30);
		lay(new Hasiyose(ctx, b, false), 400, 300);
		assertEquals(270, b.getTop());
		assertEquals(300, b.getBottom());
		assertEquals(400, b.getWidth());
	}
}
