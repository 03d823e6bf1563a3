package com.obsalia.entity.main_page;

import java.io.Serializable;

/**
 * 首页黑卡广告 (Nmr_MainIndex.backcardADV). Nothing reads its content yet.
 */
public class Nmr_BlackCard implements Serializable {
}
