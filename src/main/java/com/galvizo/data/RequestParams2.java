/*
 * Mutable request parameters: each setter overwrites one package-private field. type, index, count
 * and status start at 0 and label at an empty string, and setIndex stores the sort order.
 */
package com.galvizo.data;

public final class RequestParams2 {
    // 请求类型
    int type = 0;
    int index = 0;
    int count = 0;
    int status = 0;
    String label = "";

    // 往请求数据中添加请求类型
    public final void setType(int newType) {
        type = newType;
    }

    // 往请求数据中添加请求数量
    public final void setCount(int newCount) {
        count = newCount;
    }

    // 往请求数据中添加请求状态
    public final void setStatus(int newStatus) {
        status = newStatus;
    }

    // 往请求数据中添加标签
    public final void setLabel(String newStr) {
        label = newStr;
    }


    // 往请求数据中添加排序方式
    public final void setIndex(int sort) {
        index = sort;
    }
}
