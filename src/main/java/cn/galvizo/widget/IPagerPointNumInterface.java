package cn.galvizo.widget;

/**
 * A pager adapter that tells page indicators how many dots to show (which may differ from its
 * page count, e.g. when the pages repeat).
 */
public interface IPagerPointNumInterface {
	int getPointCount();
}
