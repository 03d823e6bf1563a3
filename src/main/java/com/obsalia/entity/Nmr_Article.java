package com.obsalia.entity;

import java.io.Serializable;

/**
 * 资讯
 */
public class Nmr_Article implements Serializable {
}
