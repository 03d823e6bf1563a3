package com.obsalia.entity;

import java.io.Serializable;

/**
 * 商品规格 (Nmr_GoodsDetailDTO.specList). Nothing reads its content yet.
 */
public class Nmr_Spec implements Serializable {
}
