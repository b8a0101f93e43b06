/*
 * Forwards a click on a page header's ask button to the fragment's loadQuestions, which resets
 * paging state and navigates through FragmentRouter.
 */
package cn.galvizo.frag.sub;

import android.view.View;

final class AskButtonClickListener implements android.view.View.OnClickListener {
    final SeniorExpertQuestionFragment fragment;

    AskButtonClickListener(SeniorExpertQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadQuestions();
    }
}
