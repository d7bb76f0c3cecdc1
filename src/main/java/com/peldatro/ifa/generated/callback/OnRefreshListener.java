/*
 * Adapts SwipeRefreshLayout's refresh callback to a Listener, passing along the fixed source id so
 * that one Listener can tell several sources apart.
 */
package com.peldatro.ifa.generated.callback;

public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;
    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onRefresh() {
        this.mListener._internalCallbackOnRefresh(this.mSourceId);
    }
    public interface Listener {
        public void _internalCallbackOnRefresh(int sourceId);
    }
}
