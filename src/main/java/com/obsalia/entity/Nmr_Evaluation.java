package com.obsalia.entity;

import java.io.Serializable;

/**
 * 评价
 */
public class Nmr_Evaluation implements Serializable {
}
