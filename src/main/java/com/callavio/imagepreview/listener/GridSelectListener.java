/*
 * Callback that receives the selected grid positions; PhotoGridView stores one.
 */
package com.callavio.imagepreview.listener;

import java.util.List;

public interface GridSelectListener {
    void onSelectItem(List<Integer> selectPosition);
}
