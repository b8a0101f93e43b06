package cn.galvizo.widget.delslide;

/**
 * Told by a DelSlideListView which rows may be slid open for deletion and which row was deleted.
 */
public interface OnDeleteListioner {
	boolean isCandelete(int position);

	void onDelete(int position);

	/** The slid-open row went back without deleting. */
	void onBack();
}
