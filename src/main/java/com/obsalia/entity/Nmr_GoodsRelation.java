package com.obsalia.entity;

import java.io.Serializable;

/**
 * 商品关联推荐
 */
public class Nmr_GoodsRelation implements Serializable {
}
