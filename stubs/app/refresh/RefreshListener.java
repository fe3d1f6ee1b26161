// Stand-in for androidx.swiperefreshlayout SwipeRefreshLayout.OnRefreshListener: called when the user pulls a list to refresh it.
package app.refresh;

public interface RefreshListener {
    void onRefresh();
}
