/*
 * Handles title-bar button taps for FragMyFaTie: button 0 pops the host CStock back to the
 * FRAG_POPUP_KEY_SHEQU_MYFATIE tag, and other indices do nothing.
 */
package cn.galvizo.frag;

import cn.galvizo.level2.CStock;
import cn.galvizo.widget.CTitleBar;

final class TitleBarClickListener implements CTitleBar.OnTitleButtonClickListener {
	final FragMyFaTie fragment;

	TitleBarClickListener(FragMyFaTie fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTitleButtonClicked(int buttonIndex) {
		switch (buttonIndex) {
		default:
			break;
		case 0:
			if (fragment.getActivity() != null)
				((CStock) fragment.getActivity())
						.popToTag("FRAG_POPUP_KEY_SHEQU_MYFATIE");
			break;

		}

	}
}
