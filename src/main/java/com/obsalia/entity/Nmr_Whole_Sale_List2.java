package com.obsalia.entity;

import java.io.Serializable;

/**
 * 批发规格 (Nmr_Whole_Sale_List3.specList). Nothing reads its content yet.
 */
public class Nmr_Whole_Sale_List2 implements Serializable {
}
