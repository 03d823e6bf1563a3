/*
 * Wraps a list of BestFoodComments under the data field; the list is kept by reference and is null
 * until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class FoodComments extends BaseFeed {
    private List<BestFoodComments> data;

    public List<BestFoodComments> getData() {
        return data;
    }

    public void setData(List<BestFoodComments> data) {
        this.data = data;
    }
}
