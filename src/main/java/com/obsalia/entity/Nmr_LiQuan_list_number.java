package com.obsalia.entity;

import java.io.Serializable;

/**
 * 礼券数量
 */
public class Nmr_LiQuan_list_number implements Serializable {
}
