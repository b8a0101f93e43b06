package com.galvizo.data.user;

/**
 * A page whose title bar and menu the web page script may change.
 */
public interface TitleMenuHost {
	void toggleTitleBar(boolean visible);

	void toggleMenuItem(String menuId, int menuState);

	void clearHistory();
}
