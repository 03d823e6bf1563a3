package com.obsalia.entity;

import java.io.Serializable;

/**
 * 商品批发价
 */
public class Nmr_Goods_Whole_Sales_List_Item implements Serializable {
}
