package cn.galvizo.widget.swipemenulistview;

/**
 * An adapter of a SwipeMenuListView that decides row by row whether the row may be swiped open.
 */
public interface SwipeMenuOptionInterface {
	boolean isNeedScroll(int position);
}
