package com.obsalia.entity;

import java.io.Serializable;

/**
 * One store order of a confirm reply (Nmr_OrderConfirm.orderList). Nothing reads its content yet.
 */
public class Nmr_Order_StoreList implements Serializable {
}
