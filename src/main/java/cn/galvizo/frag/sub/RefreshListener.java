/*
 * Pull-to-refresh handler. It clears both cursors and sets resetList so the next response replaces
 * the list, then requests the first page. The indicator keeps spinning until the fragment's JSON
 * callbacks complete the refresh.
 */
package cn.galvizo.frag.sub;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SeniorExpertQuestionFragment fragment;

    RefreshListener(SeniorExpertQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.lastIdCursor = "";
        fragment.lastId = "";
        fragment.resetList = true;
        fragment.requestData(1);
        refreshView.setRefreshing();
    }
}
