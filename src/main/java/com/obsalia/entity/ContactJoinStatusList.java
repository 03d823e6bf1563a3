/*
 * Wraps a list of ContactJoinStatus entries, which is stored and returned by reference and is null
 * until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class ContactJoinStatusList extends BaseFeed {

    private List<ContactJoinStatus> list;

    public List<ContactJoinStatus> getList() {
        return list;
    }

    public void setList(List<ContactJoinStatus> list) {
        this.list = list;
    }
}
