package com.kakao.topkber.model.bean;

import java.util.List;

/**
 * Page wrapper the list calls return: the items sit under "list". list is null until set.
 */
public class InfoList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
