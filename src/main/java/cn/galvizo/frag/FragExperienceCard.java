/*
 * Shows a static, themed page: it inflates its layout, sets the background color and makes
 * title-bar button 0 pop the host CStock activity back to the "EXPE_CARD" tag.
 */
package cn.galvizo.frag;

import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

public class FragExperienceCard extends BaseFragment
{	
	private CTitleBar titleBar;
	
	@Override
	public void initLayout()
	{
		inflateContent(R.layout.cstock_mc_experience_card);
		
		findViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		
		titleBar = (CTitleBar)findViewById(R.id.hq_titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			@Override
			public void onTitleButtonClicked(int buttonIndex) 
			{
				switch(buttonIndex)
				{
				// Other button indexes are ignored; the cast requires the host activity to be a
				// CStock.
				case 0:
					if (getActivity() != null)
						((CStock)getActivity()).popToTag("EXPE_CARD");
					break;
				}
			}			
		});
	}
}
