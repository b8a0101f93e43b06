/*
 * Loading header for the pull-to-refresh library that orients its arrow drawable for the pull edge
 * and scroll direction. It starts frame-based drawables while pulling and swaps the image for the
 * progress view during refresh. The library calls onLoadingDrawableSet when a drawable is
 * assigned, then the pull, release, refreshing and reset hooks as the gesture moves on. The
 * constructor also prepares two half-turn rotations, and the mode sets their direction.
 */
package cn.galvizo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

@SuppressLint("ViewConstructor")
public final class FlipLoadingLayout extends LoadingLayout {

    private static final Interpolator animationInterpolator = new LinearInterpolator();

    private final Animation flipToRotatedAnimation;
    private final Animation flipToOriginalAnimation;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // PULL_FROM_START turns counter-clockwise to -180 and every other mode turns clockwise to
        // 180; the second animation runs the same arc back to 0.
        int offset = (mode == PullToRefreshBase.Mode.PULL_FROM_START) ? -180 : 180;

        flipToRotatedAnimation = new RotateAnimation(0, offset,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipToRotatedAnimation.setInterpolator(animationInterpolator);
        flipToRotatedAnimation.setDuration(150);
        // fillAfter keeps the rotated angle after the 150 ms run instead of snapping back to the
        // start.
        flipToRotatedAnimation.setFillAfter(true);

        flipToOriginalAnimation = new RotateAnimation(offset, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipToOriginalAnimation.setInterpolator(animationInterpolator);
        flipToOriginalAnimation.setDuration(150);
        flipToOriginalAnimation.setFillAfter(true);
    }

    public void onScrollStart(int event) {
    }

    public void onScrollEnd(int event) {
    }

    @Override
    protected void onLoadingDrawableSet(Drawable drawable) {
        if (null != drawable) {
            final int dHeight = drawable.getIntrinsicHeight();
            final int dWidth = drawable.getIntrinsicWidth();

            // Sizes the image as a square whose side is the larger intrinsic dimension, so the
            // drawable fits after any right-angle turn. Example: a 40x20 drawable gets a 40x40
            // box, is shifted by (0, 10) to centre it, then rotated about (20, 20).
            final ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();
            lp.height = Math.max(dHeight, dWidth);
            lp.width = lp.height;

            mHeaderImage.requestLayout();
            mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);

            final Matrix matrix = new Matrix();
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);

            // PULL_FROM_END gives 90 when scrolling horizontally and 180 when vertical,
            // PULL_FROM_START gives 270 and 0, and any other mode keeps 0.
            float degree = 0;
            switch (mMode) {
                case PULL_FROM_END:
                    degree = mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? 90 : 180;
                    break;
                case PULL_FROM_START:
                    degree = (mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) ? 270 : 0;
                    break;
                default:
                    break;
            }

            matrix.postRotate(degree, lp.width / 2f, lp.height / 2f);

            mHeaderImage.setImageMatrix(matrix);

        }
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // Only frame-based drawables are started here; a plain bitmap arrow stays still while
        // pulling.
        if (mHeaderImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) mHeaderImage.getDrawable();
            drawable.start();
        }
    }

    @Override
    protected void releaseToRefreshImpl() {
        if (mHeaderImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) mHeaderImage.getDrawable();
            drawable.start();
        }
    }

    @Override
    protected void refreshingImpl() {
        mHeaderImage.clearAnimation();
        // INVISIBLE rather than GONE keeps the image's layout space, so showing the progress view
        // does not reflow the header.
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void resetImpl() {
        // Undoes refreshingImpl: drops any animation on the image, hides the progress view and
        // shows the image again.
        mHeaderImage.clearAnimation();
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected int getDefaultDrawableResId() {
        // This resource is what the base class falls back to when no loading drawable is
        // configured.
        return com.handmark.pulltorefresh.library.R.drawable.default_ptr_flip;
    }
}
