/*
 * Shows a padded arrow inside a frame that slides in and out at the top or bottom edge of a
 * pull-to-refresh list, and can turn the arrow half a turn and back. The constructor picks the
 * edge animations and background by mode. The class listens to its own slide animations to switch
 * between VISIBLE and GONE. Because onAnimationEnd clears the finished animation,
 * isIndicatorVisible reads the running slide while one plays and falls back to plain visibility
 * once it ends.
 */
package cn.galvizo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.galvizo.newer.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public final class ArrowIndicator extends FrameLayout implements Animation.AnimationListener {
    private ImageView arrowImage;

    private Animation inAnimation;
    private Animation outAnimation;

    private final Animation rotateUpAnimation;
    private final Animation rotateDownAnimation;

    /**
     * Any mode other than PULL_FROM_END takes the top-edge resources, and only the bottom variant
     * turns the arrow image upside down.
     */
    public ArrowIndicator(Context context, PullToRefreshBase.Mode mode) {
        super(context);

        arrowImage = new ImageView(context);
        Drawable arrow = getResources().getDrawable(R.drawable.indicator_arrow);
        arrowImage.setImageDrawable(arrow);

        int internalPadding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
        arrowImage.setPadding(internalPadding, internalPadding, internalPadding, internalPadding);

        addView(arrowImage);

        int inAnimResId, outAnimResId;
        switch (mode) {
            case PULL_FROM_END:
                inAnimResId = R.anim.slide_in_from_bottom;
                outAnimResId = R.anim.slide_out_to_bottom;
                setBackgroundResource(R.drawable.indicator_bg_bottom);

                // With the MATRIX scale type the matrix is applied as given; rotating 180 degrees
                // about the drawable's own centre flips the arrow in place instead of swinging it
                // out of its bounds.
                arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix matrix = new Matrix();
                matrix.setRotate(180, arrow.getIntrinsicWidth() / 2f, arrow.getIntrinsicHeight() / 2f);
                arrowImage.setImageMatrix(matrix);
                break;
            default:
                inAnimResId = R.anim.slide_in_from_top;
                outAnimResId = R.anim.slide_out_to_top;
                setBackgroundResource(R.drawable.indicator_bg_top);
                break;
        }

        inAnimation = AnimationUtils.loadAnimation(context, inAnimResId);
        inAnimation.setAnimationListener(this);

        outAnimation = AnimationUtils.loadAnimation(context, outAnimResId);
        outAnimation.setAnimationListener(this);

        LinearInterpolator interpolator = new LinearInterpolator();

        // Turns the arrow from 0 to -180 degrees about its centre in 150 ms at constant speed, and
        // fillAfter holds the final angle, so rotateDown can start at -180 and bring it back.
        rotateUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(interpolator);
        rotateUpAnimation.setDuration(150);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(interpolator);
        rotateDownAnimation.setDuration(150);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * While a slide runs, the answer is whether it is the slide-in, so a view still sliding out
     * already reports false; with no animation attached it reports whether the view is VISIBLE.
     */
    public boolean isIndicatorVisible() {
        boolean isShown;

        Animation currentAnim = getAnimation();
        if (null != currentAnim) {
            isShown = (inAnimation == currentAnim);
        } else {
            isShown = getVisibility() == View.VISIBLE;
        }

        return isShown;
    }

    public void slideOut() {
        startAnimation(outAnimation);
    }

    public void slideIn() {
        // Clears any held rotation on the arrow first, so the indicator reappears with the arrow
        // at its resting angle.
        arrowImage.clearAnimation();
        startAnimation(inAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Slide-out ends by dropping the arrow's rotation and hiding the frame as GONE; clearing
        // the frame's animation afterwards makes getAnimation return null for isIndicatorVisible.
        if (animation == outAnimation) {
            arrowImage.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == inAnimation) {
            setVisibility(View.VISIBLE);
        }
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Each slide makes the frame VISIBLE as it starts, so a slide-in that begins from GONE is
        // drawn while it plays.
        setVisibility(View.VISIBLE);
    }

    public void startRotateUp() {
        arrowImage.startAnimation(rotateUpAnimation);
    }

    public void startRotateDown() {
        arrowImage.startAnimation(rotateDownAnimation);
    }

}
