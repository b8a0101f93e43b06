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
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public final class FlipLoadingLayout extends LoadingLayout {

    private final Animation flipToRotatedAnimation;
    private final Animation flipToOriginalAnimation;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        int offset = (mode == PullToRefreshBase.Mode.PULL_FROM_START) ? -180 : 180;

        flipToRotatedAnimation = new RotateAnimation(0, offset,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipToRotatedAnimation.setInterpolator(animationInterpolator);
        flipToRotatedAnimation.setDuration(150);
        flipToRotatedAnimation.setFillAfter(true);

        flipToOriginalAnimation = new RotateAnimation(offset, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipToOriginalAnimation.setInterpolator(animationInterpolator);
        flipToOriginalAnimation.setDuration(150);
        flipToOriginalAnimation.setFillAfter(true);
    }

    @Override
    public void onScrollStart(int event) {
    }

    @Override
    public void onScrollEnd(int event) {
    }

    @Override
    protected void onLoadDrawable(Drawable drawable) {
        if (null != drawable) {
            final int dHeight = drawable.getIntrinsicHeight();
            final int dWidth = drawable.getIntrinsicWidth();

            final ViewGroup.LayoutParams lp = arrowImage.getLayoutParams();
            lp.height = Math.max(dHeight, dWidth);
            lp.width = lp.height;

            arrowImage.requestLayout();
            arrowImage.setScaleType(ImageView.ScaleType.MATRIX);

            final Matrix matrix = new Matrix();
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);

            float degree = 0;
            switch (mode) {
                case PULL_FROM_END:
                    degree = scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? 90 : 180;
                    break;
                case PULL_FROM_START:
                    degree = (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) ? 270 : 0;
                    break;
                default:
                    break;
            }

            matrix.postRotate(degree, lp.width / 2f, lp.height / 2f);

            arrowImage.setImageMatrix(matrix);

        }
    }

    @Override
    protected void onPullProgress(float scaleOfLayout) {
        if (arrowImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) arrowImage.getDrawable();
            drawable.start();
        }
    }

    @Override
    protected void onReleaseToRefresh() {
        if (arrowImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) arrowImage.getDrawable();
            drawable.start();
        }
    }

    @Override
    protected void onRefreshing() {
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        headerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onReset() {
        arrowImage.clearAnimation();
        headerProgress.setVisibility(View.GONE);
        arrowImage.setVisibility(View.VISIBLE);
    }

}
