/*
 * Generic, so one wrapper serves every item type; subclasses such as NoticeList fix T.
 */
package com.kakao.topkber.model.bean;

import java.util.List;

/**
 * Page wrapper the list calls return: the items sit under "list", null when the answer has none.
 */
public class InfoList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
