/*
 * Handles a tap on the empty page's second text. It clears the empty message, hides that text,
 * marks the header's second tab as selected and switches the fragment's current tab, type and
 * title to item 1. Only then does it call loadQuestions, which reads those values.
 */
package cn.galvizo.frag.sub;

import android.view.View;

import com.galvizo.data.user.QuestionItem;

final class EmptyTextClickListener implements android.view.View.OnClickListener {
    final SeniorExpertQuestionFragment fragment;

    EmptyTextClickListener(SeniorExpertQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.emptyTextTop.setText("");
        if (fragment.emptyTextTwo != null) {
            fragment.emptyTextTwo.setVisibility(View.GONE);
        }
        fragment.questionsPutout.secondTabSelected = true;
        fragment.questionsPutout.setSelectedIndex(1);
        fragment.questionsPutout.updateTabState(1);
        fragment.currentTitle = ((QuestionItem)fragment.questionItems.get(1)).getTitle();
        fragment.currentTab = 1;
        fragment.currentType = 1;
        fragment.loadQuestions();
    }
}
