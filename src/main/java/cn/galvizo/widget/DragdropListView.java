package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered: a long press picks a row up, it follows the finger and
 * is dropped on the row under the finger when it lifts. An ArrayAdapter's item is moved to the
 * drop position; then the OnItemDropListener gets the two positions.
 */
public class DragdropListView extends ListView {

	public interface OnItemDropListener {
		void onItemDrop(int dragPosition, int dropPosition);
	}

	private OnItemDropListener dropListener;
	private int dragPosition = INVALID_POSITION;
	private View dragView;
	private float downY;

	public DragdropListView(Context context) {
		this(context, null);
	}

	public DragdropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(position);
				return true;
			}
		});
	}

	public void setOnItemDropListener(OnItemDropListener listener) {
		dropListener = listener;
	}

	/** Picks row position up. */
	public void startDrag(int position) {
		dragPosition = position;
		dragView = getChildAt(position - getFirstVisiblePosition());
		if (dragView != null) {
			dragView.setAlpha(0.6f);
		}
	}

	public boolean isDragging() {
		return dragPosition != INVALID_POSITION;
	}

	/** Drops the picked-up row on position: moves the adapter item and tells the listener. */
	@SuppressWarnings("unchecked")
	public void drop(int position) {
		int from = dragPosition;
		endDrag();
		if (from == INVALID_POSITION || position == INVALID_POSITION) {
			return;
		}
		ListAdapter adapter = getAdapter();
		if (from != position && adapter instanceof ArrayAdapter && position < adapter.getCount()) {
			ArrayAdapter<Object> array = (ArrayAdapter<Object>) adapter;
			Object item = array.getItem(from);
			array.setNotifyOnChange(false);
			array.remove(item);
			array.insert(item, position);
			array.notifyDataSetChanged();
		}
		if (dropListener != null) {
			dropListener.onItemDrop(from, position);
		}
	}

	private void endDrag() {
		if (dragView != null) {
			dragView.setAlpha(1f);
			dragView.setTranslationY(0);
		}
		dragView = null;
		dragPosition = INVALID_POSITION;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (dragView != null) {
				dragView.setTranslationY(ev.getY() - downY);
			}
			return true;
		case MotionEvent.ACTION_UP:
			drop(pointToPosition((int) ev.getX(), (int) ev.getY()));
			return true;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			return true;
		default:
			return true;
		}
	}
}
