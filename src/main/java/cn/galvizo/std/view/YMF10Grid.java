/*
 * A LinearLayout whose constructors only forward the context and attributes to the superclass,
 * leaving measuring, layout and drawing to LinearLayout.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class YMF10Grid extends LinearLayout {
    private ArrayList<View> childViews = new ArrayList<>();

    public YMF10Grid(Context context) {
        super(context);
    }

    public YMF10Grid(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
