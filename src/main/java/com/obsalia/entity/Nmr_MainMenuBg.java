package com.obsalia.entity;

import java.io.Serializable;

/**
 * 首页导航栏背景 (Nmr_MainIndex.menubg). Nothing reads its content yet.
 */
public class Nmr_MainMenuBg implements Serializable {
}
