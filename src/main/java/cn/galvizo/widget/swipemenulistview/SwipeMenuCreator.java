package cn.galvizo.widget.swipemenulistview;

/**
 * Fills the menu that a swiped row of a SwipeMenuListView uncovers.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
