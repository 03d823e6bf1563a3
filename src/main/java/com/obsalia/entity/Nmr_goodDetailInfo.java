package com.obsalia.entity;

import java.io.Serializable;

/**
 * 商品参数 (Nmr_GoodsDetailDTO.attributes). Nothing reads its content yet.
 */
public class Nmr_goodDetailInfo implements Serializable {
}
