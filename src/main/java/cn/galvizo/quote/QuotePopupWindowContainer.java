/*
 * Draws a rounded speech-bubble frame behind its children, with a triangular arrow on one side
 * that points at an anchor view. setAnchor records the anchor's screen position and size.
 * dispatchDraw compares them with this view's own screen position to slide the arrow along its
 * edge, builds one closed Path of arrow and rounded corners, then fills and strokes it before
 * drawing the children. Nothing is drawn until a fill or stroke colour with nonzero alpha is set.
 * applyArrowPadding moves the arrow to the bottom and reserves room for it so children do not
 * overlap it.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class QuotePopupWindowContainer extends FrameLayout {
	
	private int fillColor = 0;
	private int strokeColor = 0;
	// 1 = left, 2 = top, 3 = right, 4 = bottom
	private int arrowSide;
	/**
	 * Width of the arrow's base along the edge, in pixels.
	 */
	private float arrowSize;
	/**
	 * Depth of the arrow out from the body edge; also the padding reserved for it.
	 */
	private float arrowHeight;
	private float cornerRadius;
	
	private Path path = new Path();
	private RectF rect = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Anchor's top-left corner in screen coordinates, as written by getLocationOnScreen.
	 */
	private int[] anchorLocation = new int[] { 0, 0 };
	private int anchorWidth = 0;
	private int anchorHeight = 0;

	public QuotePopupWindowContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public QuotePopupWindowContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QuotePopupWindowContainer(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		float density = getResources().getDisplayMetrics().density;
		this.arrowSize = 6 * density;
		// arrowSize times sin 60° is the height of an equilateral triangle; at density 2 that is
		// 12 × 0.866 ≈ 10.39 px, with a corner radius of 8 px.
		this.arrowHeight = (float) (arrowSize * Math.sin(Math.PI / 3));
		this.cornerRadius = density * 4;
		this.arrowSide = 2;
		// The path coordinates use w - 1 and h - 1 so this 1 px stroke stays inside the view.
		this.paint.setStrokeWidth(1);
	}
	
	/**
	 * Sizes come from the last measure pass, so the anchor should already be laid out; with sizes
	 * of 0 the arrow is centred half an arrow width left of the anchor's left edge. A null anchor
	 * leaves the previous values.
	 */
	public final void setAnchor(View anchor) {
		if (anchor != null) {
			anchor.getLocationOnScreen(this.anchorLocation);
			this.anchorWidth = anchor.getMeasuredWidth();
			this.anchorHeight = anchor.getMeasuredHeight();
			this.invalidate();
		}
	}
	
	/**
	 * Sets the arrow to the bottom side, then pads that side by the truncated arrowHeight, e.g. 10
	 * px for 10.39, so children end above the arrow.
	 */
	public final void applyArrowPadding() {
		this.arrowSide = 4;
		switch (this.arrowSide) {
		case 4:
			this.setPadding(0, 0 ,0, (int)arrowHeight);
			break;
		case 1:
			this.setPadding((int)arrowHeight, 0 ,0, 0);
			break;
		case 3:
			this.setPadding(0, 0 ,(int)arrowHeight, 0);
			break;
		case 2:
			this.setPadding(0, (int)arrowHeight ,0, 0);
			break;
		}
		// The new padding needs a relayout before the smaller content area takes effect.
		this.requestLayout();
	}
	
	public final void setFillColor(int color) {
		this.fillColor = color;
		this.invalidate();
	}
	
	public final void setStrokeColor(int color) {
		this.strokeColor = color;
		this.invalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Both colours default to 0 alpha, so this block draws nothing until a setter gives one of
		// them a visible colour.
		if (Color.alpha(this.strokeColor) != 0 || Color.alpha(this.fillColor) != 0) {
			float rectHalfHeight, rectHalfWidth;
			float path1Offset = 0;
			float w = this.getMeasuredWidth();
			float h = this.getMeasuredHeight();
			this.path.reset();
			
			// Both positions are screen coordinates, so their difference is the anchor's offset
			// within this view whatever windows or parents lie between.
			int[] location = new int[2];
			this.getLocationOnScreen(location);
			
			switch (this.arrowSide) {
			case 4:
			case 2:
				// Arrow start = anchor x relative to this view + (anchorWidth − arrowSize) / 2,
				// centring the arrow on the anchor; e.g. 200 + (80 − 12) / 2 = 234. Clamped to cornerRadius …
				// width − cornerRadius − arrowSize to stay on the edge.
				path1Offset = (float) (this.anchorLocation[0] - location[0]);
				rectHalfHeight = (float) ((this.anchorWidth - this.arrowSize) / 2);
				float offset = path1Offset + rectHalfHeight;
				path1Offset = this.getMeasuredWidth() - this.cornerRadius - this.arrowSize;
				if (offset < this.cornerRadius) {
					offset = this.cornerRadius;
				} else if (offset > path1Offset) {
					offset = path1Offset;
				}
				path1Offset = offset;
				break;
			case 1:
			case 3:
				// Same centring on the vertical axis, e.g. anchor 40 px below this view's top and
				// 60 px tall with arrowSize 12 gives 40 + 24 = 64; here the lower clamp is 0, not
				// cornerRadius.
				path1Offset = (float) (this.anchorLocation[1] - location[1]);
				rectHalfWidth = (float) ((this.anchorHeight - this.arrowSize) / 2);
				float offset1 = path1Offset + rectHalfWidth;
				path1Offset = this.getMeasuredHeight() - this.cornerRadius - this.arrowSize;
				if (offset1 < 0) {
					offset1 = 0;
				} else if (offset1 > path1Offset) {
					offset1 = path1Offset;
				}
				path1Offset = offset1;
				break;
			}
			
			switch (this.arrowSide) {
			case 1:
				// Arrow on the left: upper base point, tip at x = 0, lower base point, then down
				// and round the corners counter-clockwise until close() returns to the start.
				this.path.moveTo(this.arrowHeight, path1Offset);
				this.path.lineTo(0, path1Offset + this.arrowSize / 2);
				this.path.lineTo(this.arrowHeight, path1Offset + this.arrowSize);
				this.path.lineTo(this.arrowHeight, h - 1 - this.cornerRadius);
				this.rect.left = 0;
				this.rect.top = h - 1 - this.cornerRadius * 2;
				this.rect.right = this.cornerRadius * 2;
				this.rect.bottom = h - 1;
				this.path.arcTo(this.rect, 180, -90);
				this.path.lineTo(w - 1 - this.cornerRadius, h - 1);
				this.rect.left = w - 1 - this.cornerRadius * 2;
				this.rect.top = h - 1 - this.cornerRadius * 2;
				this.rect.right = w - 1;
				this.rect.bottom = h - 1;
				this.path.arcTo(this.rect, 90, -90);
				this.path.lineTo(w - 1, this.cornerRadius);
				this.rect.left = w - 1 - this.cornerRadius * 2;
				this.rect.top = 0;
				this.rect.right = w - 1;
				this.rect.bottom = this.cornerRadius * 2;
				this.path.arcTo(this.rect, 0, -90);
				this.path.lineTo(this.cornerRadius, 0);
				this.rect.left = 0;
				this.rect.top = 0;
				this.rect.right = this.cornerRadius * 2;
				this.rect.bottom = this.cornerRadius * 2;
				this.path.arcTo(this.rect, 270, -90);
				this.path.close();
				break;
				
			case 2:
				// Arrow on top: right base point, tip at y = 0, left base point, then the body
				// from y = arrowHeight, going round the corners counter-clockwise.
				this.path.moveTo(path1Offset + this.arrowSize, this.arrowHeight);
				this.path.lineTo(path1Offset + this.arrowSize / 2, 0);
				this.path.lineTo(path1Offset, this.arrowHeight);
				this.path.lineTo(this.cornerRadius, this.arrowHeight);
				this.rect.left = 0;
				this.rect.top = this.arrowHeight;
				this.rect.right = this.cornerRadius * 2;
				this.rect.bottom = this.arrowHeight + this.cornerRadius * 2;
				this.path.arcTo(this.rect, 270, -90);
				this.path.lineTo(0, h - 1 - this.cornerRadius);
				this.rect.left = 0;
				this.rect.top = h - 1 - this.cornerRadius * 2;
				this.rect.right = this.cornerRadius * 2;
				this.rect.bottom = h - 1;
				this.path.arcTo(this.rect, 180, -90);
				this.path.lineTo(w - 1 - this.cornerRadius, h - 1);
				this.rect.left = w - 1 - this.cornerRadius * 2;
				this.rect.top = h - 1 - this.cornerRadius * 2;
				this.rect.right = w - 1;
				this.rect.bottom = h - 1;
				this.path.arcTo(this.rect, 90, -90);
				this.path.lineTo(w - 1, this.arrowHeight + this.cornerRadius);
				this.rect.left = w - 1 - this.cornerRadius * 2;
				this.rect.top = this.arrowHeight;
				this.rect.right = w - 1;
				this.rect.bottom = this.arrowHeight + this.cornerRadius * 2;
				this.path.arcTo(this.rect, 0, -90);
				this.path.close();
				break;
				
			case 3:
				// Arrow on the right: lower base point, tip at x = w - 1, upper base point; the
				// right-hand corner arcs are shifted left by arrowHeight.
				this.path.moveTo(w - 1 - this.arrowHeight, path1Offset + this.arrowSize);
				this.path.lineTo(w - 1, path1Offset + this.arrowSize / 2);
				this.path.lineTo(w - 1 - this.arrowHeight, path1Offset);
				this.path.lineTo(w - 1 - this.cornerRadius, this.cornerRadius);
				this.rect.left = w - 1 - this.cornerRadius * 2 - this.arrowHeight;
				this.rect.top = 0;
				this.rect.right = w - 1 - this.arrowHeight;
				this.rect.bottom = this.cornerRadius * 2;
				this.path.arcTo(this.rect, 0, -90);
				this.path.lineTo(this.cornerRadius, 0);
				this.rect.left = 0;
				this.rect.top = 0;
				this.rect.right = this.cornerRadius * 2;
				this.rect.bottom = this.cornerRadius * 2;
				this.path.arcTo(this.rect, 270, -90);
				this.path.lineTo(0, h - 1 - this.cornerRadius);
				this.rect.left = 0;
				this.rect.top = h - 1 - this.cornerRadius * 2;
				this.rect.right = this.cornerRadius * 2;
				this.rect.bottom = h - 1;
				this.path.arcTo(this.rect, 180, -90);
				this.path.lineTo(w - 1 - this.cornerRadius, h - 1);
				this.rect.left = w - 1 - this.cornerRadius * 2 - this.arrowHeight;
				this.rect.top = h - 1 - this.cornerRadius * 2;
				this.rect.right = w - 1 - this.arrowHeight;
				this.rect.bottom = h - 1;
				this.path.arcTo(this.rect, 90, -90);
				this.path.close();
				break;
				
			case 4:
					// Arrow on the bottom: left base point, tip at y = h - 1, right base point;
					// every body coordinate on the bottom side is raised by arrowHeight so the
					// body ends above the tip.
					this.path.moveTo(path1Offset, h - 1 - this.arrowHeight);
					this.path.lineTo(path1Offset + this.arrowSize / 2, h - 1);
					this.path.lineTo(path1Offset + this.arrowSize, h - 1 - this.arrowHeight);
					this.path.lineTo(w - 1 - this.cornerRadius, h - 1 - this.arrowHeight);
					this.rect.left = w - 1 - this.cornerRadius * 2;
					this.rect.top = h - 1 - this.cornerRadius * 2 - this.arrowHeight;
					this.rect.right = w - 1;
					this.rect.bottom = h - 1 - this.arrowHeight;
					this.path.arcTo(this.rect, 90, -90);
					this.path.lineTo(w - 1, cornerRadius);
					this.rect.left = w - 1 - this.cornerRadius * 2;
					this.rect.top = 0;
					this.rect.right = w - 1;
					this.rect.bottom = this.cornerRadius * 2;
					this.path.arcTo(this.rect, 0, -90);
					this.path.lineTo(this.cornerRadius, 0);
					this.rect.left = 0;
					this.rect.top = 0;
					this.rect.right = this.cornerRadius * 2;
					this.rect.bottom = this.cornerRadius * 2;
					this.path.arcTo(this.rect, 270, -90);
					this.path.lineTo(0, h - 1 - this.cornerRadius - this.arrowHeight);
					this.rect.left = 0;
					this.rect.top = h - 1 - this.cornerRadius * 2 - this.arrowHeight;
					this.rect.right = this.cornerRadius * 2;
					this.rect.bottom = h - 1 - this.arrowHeight;
					this.path.arcTo(this.rect, 180, -90);
					this.path.close();
					break;
			}
			
			// Fill is drawn before the stroke so the outline sits on top; the same path and paint
			// serve both.
			if (Color.alpha(this.fillColor) != 0) {
				this.paint.setStyle(Paint.Style.FILL);
				this.paint.setColor(this.fillColor);
				canvas.drawPath(this.path, this.paint);
			}
			if (Color.alpha(this.strokeColor) != 0) {
				this.paint.setStyle(Paint.Style.STROKE);
				this.paint.setColor(this.strokeColor);
				canvas.drawPath(this.path, this.paint);
			}
		}
		// Children are drawn last, above the bubble.
		super.dispatchDraw(canvas);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
