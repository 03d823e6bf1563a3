/*
 * Implements a five-star rating row. Tapping star n lights stars 1 to n with the yellow image and
 * greys the rest, then records n - 1 as the selection. Callers read that 0-based value back
 * through getIndexValue().
 */
package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.obsalia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义评星view
 *
 */
public class EvaluateView extends RelativeLayout {
    @BindView(R.id.image_view1)
    ImageView imageView1;
    @BindView(R.id.image_view2)
    ImageView imageView2;
    @BindView(R.id.image_view3)
    ImageView imageView3;
    @BindView(R.id.image_view4)
    ImageView imageView4;
    @BindView(R.id.image_view5)
    ImageView imageView5;
    /**
     * Holds the stars in left-to-right order; setSelectValue relies on list position i matching
     * star i.
     */
    List<ImageView> imageViewList = new ArrayList<>();
    private final Context context;

    private int indexValue = 0;

    /**
     * The two shorter constructors delegate here, so inflation and binding happen once per
     * instance.
     */
    public EvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public EvaluateView(Context context) {
        this(context, null);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflates with this view as the root, so the stars become its children. ButterKnife.bind
        // must run after inflation because it looks the fields up in the inflated tree. The list
        // is filled only after binding so that it receives the bound views.
        LayoutInflater.from(context).inflate(R.layout.evaluate_view, this);
        ButterKnife.bind(this);
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);
        imageViewList.add(imageView5);
    }

    @OnClick({R.id.image_view1, R.id.image_view3, R.id.image_view4, R.id.image_view5, R.id.image_view2})
    public void onViewClicked(View view) {
        // Maps each star id to its 0-based position. The case order differs from the list order,
        // but each id still maps to its own index.
        switch (view.getId()) {
            case R.id.image_view1:
                setSelectValue(0);
                indexValue = 0;
                break;
            case R.id.image_view3:
                setSelectValue(2);
                indexValue = 2;
                break;
            case R.id.image_view4:
                setSelectValue(3);
                indexValue = 3;
                break;
            case R.id.image_view5:
                setSelectValue(4);
                indexValue = 4;
                break;
            case R.id.image_view2:
                setSelectValue(1);
                indexValue = 1;
                break;
        }
    }

    /**
     * Returns a 0-based value: 0 means one star and 4 means five. It is also 0 before any tap.
     */
    public int getIndexValue() {
        return indexValue;
    }

    private void setSelectValue(int indexType) {
        if (imageViewList != null && imageViewList.size() != 0) {
            final int size = imageViewList.size();
            for (int i = 0; i < size; i++) {
                // Example: indexType 2 lights i = 0, 1, 2, since each is below 3, and greys i = 3
                // and 4.
                setBackgroundRes(imageViewList.get(i), i < indexType + 1);
            }
        }

    }

    private void setBackgroundRes(ImageView imageView, boolean isSelected) {
        if (imageView == null) {
            return;
        }

        if (isSelected) {
            imageView.setImageResource(R.mipmap.huangxx);
        } else {
            imageView.setImageResource(R.mipmap.huixx);
        }
    }
}
