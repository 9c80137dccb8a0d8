/* Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the refresh layout as listeners see it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
