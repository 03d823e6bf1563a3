package com.obsalia.entity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * TitleBar 一些属性值
 */
public class TitleBarValue {

    // 是否使能
    public final ObservableBoolean isEnable = new ObservableBoolean() ;

    // 是否可见
    public final ObservableBoolean isVisibility = new ObservableBoolean() ;

    // 右边显示内容
    public final ObservableField <String> rightText = new ObservableField<String>();

    // 中间显示内容
    public final ObservableField <String> centerText = new ObservableField<String>();

}
