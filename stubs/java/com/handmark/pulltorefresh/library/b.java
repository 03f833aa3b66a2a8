// Small replacement of the pull-to-refresh library fork this app was built with: the refresh
// listener (the library's OnRefreshListener under the name the app uses). mode is 1 when the list
// was pulled down from its top (load newer), 2 when it was pulled up from its bottom (load more).
package com.handmark.pulltorefresh.library;

public interface b {
    void a(int mode);
}
