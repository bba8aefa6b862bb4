// Stand-in for SmartRefreshLayout 1.x (not served here): what the screens call on their refresh container.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** true: the list has no more pages, so reaching its end loads nothing. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setReboundDuration(int duration);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    /** Starts a refresh as a pull would; false when refresh is off or one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as reaching the end would; false when it is off, a refresh or load-more runs, or there is no more data. */
    boolean autoLoadMore();
}
