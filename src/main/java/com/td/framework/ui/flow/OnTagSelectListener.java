/*
 * Receives the layout and every selected position after each tag click that changes selection.
 */
package com.td.framework.ui.flow;

import java.util.List;

/**
 * description ：流式标签选中回调，selectedList 为当前全部选中标签的位置（按位置升序）
 */
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
