/*
 * Paged-list contract exposing the current page's items and the total page count.
 */
package com.td.framework.model.bean;

import java.util.List;

/**
 * description ：列表请求结果：当前页的数据与总页数
 */
public interface ListDataModel<T> {

    List<T> getList();

    int getMaxPage();
}
