/*
 * Draws a row of circles, one per view in the attached ViewFlow (three when none is attached), and
 * over them one more circle in a second paint whose horizontal offset follows the flow's scroll
 * position. Both paints are set up once by setupPaints, from constructor defaults or from styled
 * attributes. onScrolled and setViewFlow record the scroll x and the flow's width, restart the
 * fade countdown through startFade, and invalidate so that onDraw moves the active circle.
 * onMeasure asks for exactly the row width that onDraw lays out. When an animation this view
 * listens to ends, the view is set GONE, and the next onScrolled makes it visible again.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import com.syletro.hdtui.StyleableIds;

public class CircleFlowIndicator  extends View
  implements Animation.AnimationListener, FlowIndicator
{
  /**
   * Supplies the circle count and the width. It is null until setViewFlow is called, and until
   * then drawing and measuring assume three circles.
   */
  private ViewFlow viewFlow;
  private final Paint circlePaint;
  private final Paint activePaint;
  Animation hideAnimation;
  private FadeTask fadeTask;
  /**
   * Circle radius in pixels. It also fixes the spacing, because circle centers are three radii
   * apart.
   */
  private float radius = 4.0F;

  private int currentPosition = 0;

  /**
   * Width of the flow, used to turn currentPosition into slots. A value of zero keeps the active
   * circle on the first slot.
   */
  private int viewWidth = 0;
  /**
   * At zero or below, startFade does nothing.
   */
  int fadeTimeout = 0;

  private boolean hideWhenIdle = false;

  public CircleFlowIndicator(Context context)
  {
    super(context);

    this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Defaults: both colors opaque white, active circle filled, other circles stroked.
    setupPaints(Color.WHITE, Color.WHITE, 1, 0);
  }

  public CircleFlowIndicator(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The attribute indexes map as follows: 0 is the active color, 1 the circle color, 2 the
    // radius, 3 hide-when-idle, 4 the fade timeout, 5 the circle style and 6 the active style.
    TypedArray styledAttributes = context.obtainStyledAttributes(attrs,StyleableIds.CircleFlowIndicator);
    int activeStyle = styledAttributes.getInt(6, 1);
    int activeColor = styledAttributes.getColor(0, Color.WHITE);

    int circleStyle = styledAttributes.getInt(5, 0);
    int circleColor = styledAttributes.getColor(1, 1157627903);

    this.radius = (styledAttributes.getDimension(2, 4.0F));

    this.fadeTimeout = styledAttributes.getInt(4, 0);

    this.hideWhenIdle = styledAttributes.getBoolean(3, false);

    setupPaints(activeColor, circleColor, activeStyle, circleStyle);
  }

  /**
   * A running FadeTask has its timer reset rather than a second task being started. Otherwise a
   * fresh task is created for this view and executed.
   */
  private void startFade()
  {
    if (this.fadeTimeout > 0) {
      if ((this.fadeTask != null) && (this.fadeTask.running)) {
        this.fadeTask.resetTimer();
      } else {
        this.fadeTask = new FadeTask(this);
        this.fadeTask.execute(new Void[0]);
      }
    }
  }

  /**
   * The style codes are read differently for each paint. For the other circles only 1 means FILL;
   * for the active circle only 0 means STROKE. With the default codes (active 1, circle 0), the
   * active circle is filled and the others are outlined.
   */
  private void setupPaints(int activeColor, int circleColor, int activeStyle, int circleStyle)
  {
    switch (circleStyle)
    {
    case 1:
      this.circlePaint.setStyle(Paint.Style.FILL);
      break;
    default:
      this.circlePaint.setStyle(Paint.Style.STROKE);
    }
    this.circlePaint.setColor(circleColor);
    switch (activeStyle)
    {
    case 0:
      this.activePaint.setStyle(Paint.Style.STROKE);
      break;
    default:
      this.activePaint.setStyle(Paint.Style.FILL);
    }
    this.activePaint.setColor(activeColor);
  }

  @Override
  public final void onScrolled(int x) {
    // Makes the indicator visible again if a fade hid it. The flow's width is read again on each
    // call so the value stays current.
    setVisibility(View.VISIBLE);
    startFade();

    currentPosition = x;
    // setViewFlow must have been called first, because viewFlow is dereferenced here.
    viewWidth = this.viewFlow.getWidth();
    invalidate();
  }

  @Override
  public final void onSwitched(View view)  {}

  @Override
  public final void setViewFlow(ViewFlow flow)
  {
    // The flow must be non-null, since its width is read straight away.
    startFade();
    viewFlow = flow;
    viewWidth = viewFlow.getWidth();
    invalidate();
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count =3;
    if (viewFlow != null) {
      count = viewFlow.getViewCount();
    }
    float diameter = 2.0F * this.radius;
    // For example, a radius of 4 puts centers at 4, 16 and 28 past the left padding.
    float spacing = this.radius + diameter;
    float offset = getPaddingLeft() + this.radius;
    for (int i = 0; i < count; i++) {
      canvas.drawCircle(offset + i * spacing, getPaddingTop() + this.radius, this.radius, this.circlePaint);
    }

    // The width check avoids dividing by zero when the flow has no width yet.
    if (this.viewWidth == 0) {
      offset = 0.0F;
    }
    else {
      // One flow width of scrolling moves the active circle one spacing. For example, radius 4
      // (spacing 12), width 480 and x 960 give 12 * 960 / 480 = 24, which is the third slot.
      offset = spacing * this.currentPosition / this.viewWidth;
    }
    // Drawn after the row so that it covers the slot beneath it.
    canvas.drawCircle(offset + (getPaddingLeft() + this.radius), getPaddingTop() + this.radius, this.radius, this.activePaint); 
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  {
    int height;
    int width;
    int mode = View.MeasureSpec.getMode(widthMeasureSpec);

    int size = View.MeasureSpec.getSize(widthMeasureSpec);
    // UNSPECIFIED keeps the desired size.
    if (mode == View.MeasureSpec.EXACTLY) {
      width = size;
    }
    else
    {
      // Outside EXACTLY mode, the width needed is 2r per circle plus r between neighbours plus
      // horizontal padding, and 1 is added before truncating. For example, three circles with
      // radius 4 and no padding give 24 + 8 + 1 = 33.
      width =3;
      if (this.viewFlow != null) {
        width = this.viewFlow.getViewCount();
      }
      float circlesWidth = getPaddingLeft() + getPaddingRight() + 2 * width * this.radius;
      width = width-1;
      width = (int)(circlesWidth + width * this.radius + 1.0F);
      if (mode == View.MeasureSpec.AT_MOST)
        width = Math.min(width, size);
    }
    mode = View.MeasureSpec.getMode(heightMeasureSpec);
    size = View.MeasureSpec.getSize(heightMeasureSpec);
    if (mode == View.MeasureSpec.EXACTLY) {
      height = size;
    }
    else
    {
      // The height is one diameter plus vertical padding, with 1 added before truncating. AT_MOST
      // caps it at the parent's size.
      height = (int)(2.0F * this.radius + getPaddingTop() + getPaddingBottom() + 1.0F);
      if (mode == View.MeasureSpec.AT_MOST)
        height = Math.min(height, size);
    }
    setMeasuredDimension(width, height);
  }
}
