package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public class ScoreMasterTitle extends View {
  
  int gradwidth;
  int inner;
  int ridge;

  public ScoreMasterTitle(Context context, int gradwidth, int ridge, int inner) {
    super(context);
    this.gradwidth = gradwidth;
    this.ridge = ridge;
    this.inner = inner;
  }

  /**
   * The head circle touches x on the left and y at the bottom. The stem runs from x + 1.6*len to x
   * + 2*len, rising to 8*len above y.
   */
  private static void miniOnpu(float x, float y, float len, Canvas canvas) {
    Paint p = new Paint();
    p.setAntiAlias(true);
    canvas.drawCircle(x + len, y - len, len, p);

    float len2 = len * 8;
    canvas.drawRect(x + len2 / 5, y - len2, x + 2 * len, y - len, p);
  }
  /**
   * Four gradient strips along the edges form a sunken frame. Each strip reaches grad_width past
   * the corners, so the strips overlap there. CLAMP fills the strip beyond the gradient's end
   * points with the end colours.
   */
  private static void drawGradRectWell(float left, float top, float right, float bottom, float grad_width, float gakufu_x, float gakufu_y, Canvas canvas) {
    
    int mouldcolor1 = Color.BLACK;
    int mouldcolor2 = Color.LTGRAY;
    LinearGradient shader1 = new LinearGradient(left, top-grad_width, left + grad_width, bottom + grad_width, mouldcolor1, mouldcolor2, Shader.TileMode.CLAMP);
    LinearGradient shader2 = new LinearGradient(right, top-grad_width, right + grad_width, bottom + grad_width, mouldcolor2, mouldcolor1, Shader.TileMode.CLAMP);
    LinearGradient shader3 = new LinearGradient(left - grad_width, top, right + grad_width, top + grad_width, mouldcolor2, mouldcolor1, Shader.TileMode.CLAMP);
    LinearGradient shader4 = new LinearGradient(left - grad_width, bottom, right + grad_width, bottom + grad_width, mouldcolor1, mouldcolor2, Shader.TileMode.CLAMP);
    Paint p1 = new Paint();
    Paint p2 = new Paint();
    Paint p3 = new Paint();
    Paint p4 = new Paint();
    p1.setShader(shader1);
    p2.setShader(shader2);
    p3.setShader(shader3);
    p4.setShader(shader4);
    canvas.drawRect(left, top - grad_width, left + grad_width, bottom + grad_width * 2, p1);
    canvas.drawRect(right, top - grad_width, right + grad_width, bottom + grad_width * 2, p2);
    canvas.drawRect(left - grad_width, top, right + grad_width * 2, top + grad_width, p3);
    canvas.drawRect(left - grad_width, bottom, right + grad_width * 2, bottom + grad_width, p4);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    this.setBackgroundColor(Color.WHITE);
    int width = getWidth();
    int height = getHeight();
    // title well
    drawGradRectWell(ridge, ridge, width - ridge, height-ridge, gradwidth, width, height, canvas);
    // title box
    int r = height / 4;
    Paint mainbox = new Paint();
    mainbox.setAntiAlias(true);
    canvas.drawCircle(inner + r, inner + r, r, mainbox);
    // The bar starts at 0.6r, inside the circle, so the two shapes join. It is height/6 tall.
    canvas.drawRoundRect(new RectF(inner + r * .6f, inner, width-inner, inner + height * 1.0f / 6), ridge, ridge, mainbox);
    // title text
    Paint mainfont = new Paint();
    mainfont.setColor(Color.WHITE);
    mainfont.setAntiAlias(true);
    // setTextSize takes pixels, so 40 is not scaled by screen density.
    final int fontSize = 40;
    mainfont.setTextSize(fontSize);
    mainfont.setTextAlign(Paint.Align.CENTER);
    String s = this.getContext().getString(R.string.app_name_lite);
    // inner + height/12 is the vertical middle of the bar, which spans inner to inner + height/6. Ascent is
    // negative, so subtracting the half-sum of ascent and descent centres the glyphs on that line.
    Paint.FontMetrics fontMetrics = mainfont.getFontMetrics();
    // FontMetricsを使用してテキストが垂直方向の中央に位置するようにする
    float baseline = inner + height * 1.0f / 12
        - (fontMetrics.ascent + fontMetrics.descent) / 2;
    // With CENTER alignment, width/2 centres the text across the whole view, not across the bar.
    canvas.drawText(s, width/ 2, baseline, mainfont);
  }
}
