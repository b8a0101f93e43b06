/*
 * Single-method callback that receives the view that was clicked.
 */
package cn.galvizo;

import android.view.View;

public interface ViewClickListener {
    public abstract void onClick(View view);
}
