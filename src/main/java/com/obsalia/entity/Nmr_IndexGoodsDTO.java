package com.obsalia.entity;

import java.io.Serializable;

/**
 * 店铺推荐商品
 */
public class Nmr_IndexGoodsDTO implements Serializable {
}
