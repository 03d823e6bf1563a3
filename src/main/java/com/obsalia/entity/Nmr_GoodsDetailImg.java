package com.obsalia.entity;

import java.io.Serializable;

/**
 * 商品详情图片
 */
public class Nmr_GoodsDetailImg implements Serializable {
}
