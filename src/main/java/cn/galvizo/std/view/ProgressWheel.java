/*
 * Draws a circular progress indicator: a full rim circle with a bar arc on top. The bar either
 * spins without end while its length grows and shrinks, or moves toward targetProgress at
 * spinSpeed. The attribute constructor reads sizes, speed, colors and mode from XML. onSizeChanged
 * turns diameter, padding and bar width into circleBounds and sets up both paints. onDraw advances
 * the state by the uptime elapsed since lastFrameTime and calls invalidate to ask for the next
 * frame. When the system animator duration scale is zero, only the rim is drawn, and
 * WheelSavedState carries the settings and progress across instance-state saves.
 */
package cn.galvizo.std.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import cn.galvizo.ResourceIds;

public class ProgressWheel extends View {
   private static final String TAG = ProgressWheel.class.getSimpleName();
   private final int spinStepMillis = 16;
   private final int startAngle = 270;
   private final long minFrameMillis = 200L;
   private int circleDiameter = 28;
   private int barWidth = 4;
   private int rimWidth = 4;
   private boolean fillParent = false;
   /**
    * Milliseconds into the current grow or shrink half-cycle; onDraw wraps it back by cycleLength.
    */
   private double elapsedTime = 0.0D;
   private double cycleLength = 460.0D;
   private boolean animationsEnabled;
   /**
    * Extra degrees added to the 16-degree minimum bar length while spinning, kept between 0 and
    * 254 by the easing in onDraw.
    */
   private float arcOffset = 0.0F;
   /**
    * Direction of the bar-length animation; it flips each time elapsedTime wraps past cycleLength.
    */
   private boolean growing = true;
   /**
    * Milliseconds counted after each direction flip before the length animation resumes, so the
    * bar holds its length for at least 200 ms at each turn.
    */
   private long frameAccumulator = 0L;
   private int barColor = -1442840576;
   private int rimColor = 16777215;
   private Paint barPaint = new Paint();
   private Paint rimPaint = new Paint();
   private RectF circleBounds = new RectF();
   /**
    * Degrees per second, used both for spinning and for moving progress toward targetProgress.
    */
   private float spinSpeed = 230.0F;
   /**
    * Uptime of the last processed frame; every per-frame delta is measured from it, so it must be
    * reset whenever the view starts or resumes animating.
    */
   private long lastFrameTime = 0L;
   /**
    * Current bar angle in degrees; spinning keeps it within 0 to 360 by wrapping, and determinate
    * mode moves it toward targetProgress.
    */
   private float progress = 0.0F;
   private float targetProgress = 0.0F;
   private boolean spinning = false;
   private ProgressWheel.ProgressListener listener;
   // true: progress is drawn linearly, false: with an ease-out curve
   private boolean linearMode;

   public ProgressWheel(Context context) {
      super(context);
      // Unlike the attribute constructor, this one leaves the default sizes as raw pixel values
      // and starts in determinate mode.
      this.updateAnimationScale();
   }

   public ProgressWheel(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.YMProgressWheel);
      DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
      // The defaults are converted from dp to pixels first because getDimension returns pixels and
      // uses them as fallbacks; at density 2, for example, the 4 dp bar width becomes 8 px.
      this.barWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.barWidth, metrics);
      this.rimWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.rimWidth, metrics);
      this.circleDiameter = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.circleDiameter, metrics);
      this.circleDiameter = (int)array.getDimension(ResourceIds.Styleable.YMProgressWheel_matProg_circleRadius, (float)this.circleDiameter);
      this.fillParent = array.getBoolean(ResourceIds.Styleable.YMProgressWheel_matProg_fillRadius, false);
      this.barWidth = (int)array.getDimension(ResourceIds.Styleable.YMProgressWheel_matProg_barWidth, (float)this.barWidth);
      this.rimWidth = (int)array.getDimension(ResourceIds.Styleable.YMProgressWheel_matProg_rimWidth, (float)this.rimWidth);
      // The attribute is given in turns per second. The fallback passes 230/360, so an unset
      // attribute still yields 230 deg/s, while a value of 0.5 gives 180 deg/s.
      this.spinSpeed = array.getFloat(ResourceIds.Styleable.YMProgressWheel_matProg_spinSpeed, this.spinSpeed / 360.0F) * 360.0F;
      this.cycleLength = (double)array.getInt(ResourceIds.Styleable.YMProgressWheel_matProg_barSpinCycleTime, (int)this.cycleLength);
      this.barColor = array.getColor(ResourceIds.Styleable.YMProgressWheel_matProg_barColor, this.barColor);
      this.rimColor = array.getColor(ResourceIds.Styleable.YMProgressWheel_matProg_rimColor, this.rimColor);
      this.linearMode = array.getBoolean(ResourceIds.Styleable.YMProgressWheel_matProg_linearProgress, false);
      // Indeterminate mode starts spinning at once, and the clock is stamped so the first frame's
      // delta stays small.
      if (array.getBoolean(ResourceIds.Styleable.YMProgressWheel_matProg_progressIndeterminate, false)) {
         this.lastFrameTime = SystemClock.uptimeMillis();
         this.spinning = true;
         this.invalidate();
      }

      array.recycle();
      this.updateAnimationScale();
   }

   @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
   private void updateAnimationScale() {
      float scale;
      // API 17 and later read the animator duration scale from Settings.Global, and older versions
      // read it from Settings.System. A missing value counts as 1.0, and only an exact zero turns
      // animation off.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         scale = Settings.Global.getFloat(this.getContext().getContentResolver(), "animator_duration_scale", 1.0F);
      } else {
         scale = Settings.System.getFloat(this.getContext().getContentResolver(), "animator_duration_scale", 1.0F);
      }
      this.animationsEnabled = scale != 0.0F;
   }

   /**
    * Desired size is the diameter plus padding. MeasureSpec.EXACTLY takes the
    * spec size. MeasureSpec.AT_MOST caps the desired size at the spec
    * size.
    */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The measured size set by super is overwritten by setMeasuredDimension below.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int width = this.circleDiameter + this.getPaddingLeft() + this.getPaddingRight();
      int height = this.circleDiameter + this.getPaddingTop() + this.getPaddingBottom();
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // Example: diameter 56 px and padding 8 px on each side give a desired width of 72. AT_MOST
      // 60 yields 60, EXACTLY 100 yields 100, and UNSPECIFIED keeps 72.
      if (widthMode != MeasureSpec.EXACTLY) {
         if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
         }
      } else {
         width = widthSize;
      }

      if (heightMode != MeasureSpec.EXACTLY) {
         if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
         }
      } else {
         height = heightSize;
      }

      this.setMeasuredDimension(width, height);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      int paddingTop = this.getPaddingTop();
      int paddingBottom = this.getPaddingBottom();
      int paddingLeft = this.getPaddingLeft();
      int paddingRight = this.getPaddingRight();
      // The circle is a square of side min(available, 2*diameter - 2*barWidth), centred in the
      // padded area and inset by barWidth. Example: w=h=100, no padding, diameter 56, barWidth 8
      // gives size 96, left 2 and bounds from 10 to 90. fillParent instead fills the padded area,
      // which can make the bounds an oval.
      if(!this.fillParent) {
         int available = Math.min(w - paddingLeft - paddingRight, h - paddingBottom - paddingTop);
         int size = Math.min(available, this.circleDiameter * 2 - this.barWidth * 2);
         int left = paddingLeft + (w - paddingLeft - paddingRight - size) / 2;
         int top = paddingTop + (h - paddingTop - paddingBottom - size) / 2;
         this.circleBounds = new RectF((float)(left + this.barWidth), (float)(top + this.barWidth), (float)(left + size - this.barWidth), (float)(top + size - this.barWidth));
      } else {
         this.circleBounds = new RectF((float)(paddingLeft + this.barWidth), (float)(paddingTop + this.barWidth), (float)(w - paddingRight - this.barWidth), (float)(h - paddingBottom - this.barWidth));
      }

      // The paints receive colors and widths only here, so settings restored from saved state are
      // drawn only after the next size change.
      this.barPaint.setColor(this.barColor);
      this.barPaint.setAntiAlias(true);
      this.barPaint.setStyle(Paint.Style.STROKE);
      this.barPaint.setStrokeWidth((float)this.barWidth);
      this.rimPaint.setColor(this.rimColor);
      this.rimPaint.setAntiAlias(true);
      this.rimPaint.setStyle(Paint.Style.STROKE);
      this.rimPaint.setStrokeWidth((float)this.rimWidth);
      this.invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The rim is a full circle drawn before the bar so the bar sits on top, and it is drawn even
      // when animations are off.
      canvas.drawArc(this.circleBounds, 360.0F, 360.0F, false, this.rimPaint);
      boolean keepAnimating = true;
      if(this.animationsEnabled) {
         if(this.spinning) {
            long now = SystemClock.uptimeMillis();
            long delta = now - this.lastFrameTime;
            // Degrees to advance this frame: a delta of 16 ms at 230 deg/s gives 3.68 degrees.
            float step = (float)delta * this.spinSpeed / 1000.0F;
            if(this.frameAccumulator >= 200L) {
               this.elapsedTime += (double)delta;
               if(this.elapsedTime > this.cycleLength) {
                  this.elapsedTime -= this.cycleLength;
                  this.frameAccumulator = 0L;
                  this.growing = !this.growing;
               }

               // The eased factor runs from 0 to 1 across a half-cycle: cos(pi)/2+0.5 = 0 at the
               // start, 0.5 at the midpoint and 1 at the end.
               float factor = (float)Math.cos((this.elapsedTime / this.cycleLength + 1.0D) * Math.PI) / 2.0F + 0.5F;
               if(this.growing) {
                  this.arcOffset = factor * 254.0F;
               } else {
                  // While shrinking, progress moves forward by as much as the offset shrinks. The
                  // arc's end (progress - 90 + 16 + arcOffset) then stays put while its start
                  // catches up.
                  float newOffset = (1.0F - factor) * 254.0F;
                  this.progress += this.arcOffset - newOffset;
                  this.arcOffset = newOffset;
               }
            } else {
               this.frameAccumulator += delta;
            }

            this.progress += step;
            // The angle wraps so it never exceeds 360.
            if(this.progress > 360.0F) {
               this.progress -= 360.0F;
               if(this.listener != null) {
                  ProgressWheel.ProgressListener callback = this.listener;
               }
            }

            this.lastFrameTime = SystemClock.uptimeMillis();
            // Subtracting 90 puts angle 0 at the top, because canvas angles start at 3 o'clock.
            // The layout editor gets a fixed 135-degree arc instead.
            float from = this.progress - 90.0F;
            float length = 16.0F + this.arcOffset;
            if(this.isInEditMode()) {
               from = 0.0F;
               length = 135.0F;
            }

            canvas.drawArc(this.circleBounds, from, length, false, this.barPaint);
         } else {
            float oldProgress = this.progress;
            if(this.progress != this.targetProgress) {
               long now = SystemClock.uptimeMillis();
               // Progress moves toward the target at spinSpeed and is capped by min. Example: from
               // 0 toward 90 with 100 ms elapsed at 230 deg/s gives 23. A target below progress is
               // reached in one jump.
               this.progress = Math.min((float)(now - this.lastFrameTime) / 1000.0F * this.spinSpeed + this.progress, this.targetProgress);
               this.lastFrameTime = SystemClock.uptimeMillis();
            } else {
               // Once the target is reached, no further invalidate is requested, so redrawing
               // stops until something else triggers it.
               keepAnimating = false;
            }

            if(oldProgress != this.progress && this.listener != null) {
               Math.round(this.progress * 100.0F / 360.0F);
               ProgressWheel.ProgressListener callback = this.listener;
            }

            float offset;
            float sweep = this.progress;
            if(!this.linearMode) {
               // With p = progress/360, the start offset follows 1-(1-p)^4 and the sweep follows
               // 1-(1-p)^2. At p=0.5 that gives an offset of 337.5 and a sweep of 270, and at p=1
               // both are 360.
               offset = 360.0F * (float)(1.0D - Math.pow((double)(1.0F - this.progress / 360.0F), 4.0D));
               sweep = 360.0F * (float)(1.0D - Math.pow((double)(1.0F - this.progress / 360.0F), 2.0D));
            } else {
               offset = 0.0F;
            }

            float sweepAngle;
            if(this.isInEditMode()) {
               sweepAngle = 360.0F;
            } else {
               sweepAngle = sweep;
            }

            canvas.drawArc(this.circleBounds, offset - 90.0F, sweepAngle, false, this.barPaint);
         }

         // Requesting another frame here drives the animation loop; each onDraw call schedules the
         // next one.
         if(keepAnimating) {
            this.invalidate();
            return;
         }
      }

   }

   /**
    * Resetting the frame clock keeps time spent hidden from being applied as
    * one large step.
    */
   @Override
   protected void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      if(visibility == VISIBLE) {
         this.lastFrameTime = SystemClock.uptimeMillis();
      }

   }

   public interface ProgressListener {
   }

   @Override
   public Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();
      ProgressWheel.WheelSavedState state = new ProgressWheel.WheelSavedState(superState);
      state.progress = this.progress;
      state.targetProgress = this.targetProgress;
      state.spinning = this.spinning;
      state.spinSpeed = this.spinSpeed;
      state.barWidth = this.barWidth;
      state.barColor = this.barColor;
      state.rimWidth = this.rimWidth;
      state.rimColor = this.rimColor;
      state.circleDiameter = this.circleDiameter;
      state.linearMode = this.linearMode;
      state.fillParent = this.fillParent;
      return state;
   }

   @Override
   public void onRestoreInstanceState(Parcelable parcelable) {
      if(!(parcelable instanceof ProgressWheel.WheelSavedState)) {
         super.onRestoreInstanceState(parcelable);
      } else {
         ProgressWheel.WheelSavedState state = (ProgressWheel.WheelSavedState)parcelable;
         super.onRestoreInstanceState(state.getSuperState());
         this.progress = state.progress;
         this.targetProgress = state.targetProgress;
         this.spinning = state.spinning;
         this.spinSpeed = state.spinSpeed;
         this.barWidth = state.barWidth;
         this.barColor = state.barColor;
         this.rimWidth = state.rimWidth;
         this.rimColor = state.rimColor;
         this.circleDiameter = state.circleDiameter;
         this.linearMode = state.linearMode;
         this.fillParent = state.fillParent;
         // Restarting the clock keeps the first frame after restore from using time that passed
         // before the save.
         this.lastFrameTime = SystemClock.uptimeMillis();
      }
   }

   public final void resetSpinSpeed() {
      // Sets half a turn per second, replacing any speed taken from XML or saved state.
      this.spinSpeed = 180.0F;
   }

   /**
    * writeToParcel and the Parcel constructor must keep the same order: two floats, a spinning
    * byte, a float, five ints, then the linearMode and fillParent bytes. Any mismatch shifts every
    * later read.
    */
   static class WheelSavedState extends View.BaseSavedState {
      public static final Parcelable.Creator<ProgressWheel.WheelSavedState> CREATOR = new Parcelable.Creator() {
         @Override
         public final Object createFromParcel(Parcel parcel) {
            // The CREATOR goes through the package-visible two-argument constructor, whose byte is
            // ignored, because the Parcel constructor is private.
            return new ProgressWheel.WheelSavedState(parcel, (byte)0);
         }

         @Override
         public final Object[] newArray(int size) {
            return new ProgressWheel.WheelSavedState[size];
         }
      };
      float progress;
      float targetProgress;
      boolean spinning;
      float spinSpeed;
      int barWidth;
      int barColor;
      int rimWidth;
      int rimColor;
      int circleDiameter;
      boolean linearMode;
      boolean fillParent;

      private WheelSavedState(Parcel parcel) {
         super(parcel);
         this.progress = parcel.readFloat();
         this.targetProgress = parcel.readFloat();
         boolean spinningValue;
         // Booleans travel as single bytes, where any nonzero value reads back as true.
         if(parcel.readByte() != 0) {
            spinningValue = true;
         } else {
            spinningValue = false;
         }

         this.spinning = spinningValue;
         this.spinSpeed = parcel.readFloat();
         this.barWidth = parcel.readInt();
         this.barColor = parcel.readInt();
         this.rimWidth = parcel.readInt();
         this.rimColor = parcel.readInt();
         this.circleDiameter = parcel.readInt();
         boolean linearValue;
         if(parcel.readByte() != 0) {
            linearValue = true;
         } else {
            linearValue = false;
         }

         this.linearMode = linearValue;
         boolean fillValue;
         if(parcel.readByte() != 0) {
            fillValue = true;
         } else {
            fillValue = false;
         }

         this.fillParent = fillValue;
      }

      WheelSavedState(Parcel parcel, byte unused) {
         this(parcel);
      }

      WheelSavedState(Parcelable superState) {
         super(superState);
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         super.writeToParcel(parcel, flags);
         parcel.writeFloat(this.progress);
         parcel.writeFloat(this.targetProgress);
         parcel.writeByte((byte)(this.spinning?1:0));
         parcel.writeFloat(this.spinSpeed);
         parcel.writeInt(this.barWidth);
         parcel.writeInt(this.barColor);
         parcel.writeInt(this.rimWidth);
         parcel.writeInt(this.rimColor);
         parcel.writeInt(this.circleDiameter);
         parcel.writeByte((byte)(this.linearMode?1:0));
         parcel.writeByte((byte)(this.fillParent?1:0));
      }
   }
}
