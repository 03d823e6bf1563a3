/*
 * Holds the one shopping-cart state for the app: the latest cart list and a running item count.
 * setCarList copies the checked flags of stores and goods from the previous list onto the new one,
 * then recounts the items. addCartAnimation flies a red dot along a parabola to the cart badge;
 * when the flight ends, updateTextViewCount adds one to the count and the badge. setSum and
 * updateTextViewCount also change the count, so it can drift from the list until setCarList runs
 * again.
 */
package com.obsalia.instance;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_Car_Store;
import com.obsalia.entity.Nmr_Car_Store_Goods;
import com.obsalia.util.ParabolaAlgnorithm;
import com.obsalia.util.StrUtil;

import java.util.List;

public class
CartInstance {
    private static CartInstance ourInstance = new CartInstance();
    private Nmr_CarList carList;
    /**
     * Total item count shown on the badge; rebuilt from goodsNum by parseCartData and changed by
     * updateTextViewCount.
     */
    private int sum;


    public static CartInstance getInstance() {
        return ourInstance;
    }

    private CartInstance() {
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setCarList(Nmr_CarList carList) {
        // The merge has to run before the field is replaced, because it reads the old list through
        // this.carList.
        this.carList = compareCarList(carList);
        parseCartData();
    }

    public Nmr_CarList getCarList() {
        return carList;
    }

    //保留当前购物车中店铺与商品的选中状态
    public Nmr_CarList compareCarList(Nmr_CarList carList) {
        // Returns the new list with its flags changed in place; when either list is null the
        // argument comes back untouched.
        if (this.carList != null && carList != null) {
            List<Nmr_Car_Store> carStores = carList.getCartList();
            List<Nmr_Car_Store> carStoresThis = this.carList.getCartList();
            if (carStores != null && carStoresThis != null) {
                for (int i = 0; i < carStores.size(); i++) {
                    for (int j = 0; j < carStoresThis.size(); j++) {
                        Nmr_Car_Store store = carStores.get(i);
                        Nmr_Car_Store storeThis = carStoresThis.get(j);
                        if (store != null && storeThis != null) {
                            if (StrUtil.isNotBlank(store.getStoreId()) && StrUtil.isNotBlank(storeThis.getStoreId())
                                    && store.getStoreId().equals(storeThis.getStoreId())) {
                                // Writes through the argument's list at index i, which is the same
                                // store object as store.
                                carList.getCartList().get(i).setChecked(storeThis.isChecked());
                            }
                            // The goods loops run for every store pair, not only pairs whose store
                            // ids matched, so goods are matched by goods id alone.
                            List<Nmr_Car_Store_Goods> carStoreGoodses = store.getStoreCart();
                            List<Nmr_Car_Store_Goods> carStoreGoodsesThis = storeThis.getStoreCart();
                            if (carStoreGoodses != null && carStoreGoodsesThis != null) {
                                for (int x = 0; x < carStoreGoodses.size(); x++) {
                                    for (int y = 0; y < carStoreGoodsesThis.size(); y++) {
                                        Nmr_Car_Store_Goods goods = carStoreGoodses.get(x);
                                        Nmr_Car_Store_Goods goodsThis = carStoreGoodsesThis.get(y);
                                        if (goods != null && goodsThis != null) {
                                            if (StrUtil.isNotBlank(goods.getGoodsId()) && StrUtil.isNotBlank(goodsThis.getGoodsId())
                                                    && goods.getGoodsId().equals(goodsThis.getGoodsId())) {
                                                carList.getCartList().get(i).getStoreCart().get(x).setChecked(goodsThis.isChecked());
                                            }
                                        }
                                    }
                                }

                            }


                        }
                    }
                }
            }
        }

        return carList;
    }


    private void parseCartData() {
        sum = 0;
        if (carList != null) {
            List<Nmr_Car_Store> carStores = carList.getCartList();
            if (carStores != null) {
                for (Nmr_Car_Store store : carStores) {
                    if (store != null) {
                        List<Nmr_Car_Store_Goods> carStoreGoodses = store.getStoreCart();
                        if (carStoreGoodses != null) {
                            for (Nmr_Car_Store_Goods goods : carStoreGoodses) {
                                if (goods != null) {
                                    // A blank goodsNum counts as 0; a non-numeric one makes
                                    // parseInt throw. For example, goods with "2" and "3" give a
                                    // sum of 5.
                                    sum += Integer.parseInt(StrUtil.isNotBlank(goods.getGoodsNum()) ? goods.getGoodsNum() : "0");
                                }
                            }
                        }
                    }
                }
            }
        }
        setSum(sum);
    }

    public int getSumCount() {
        return sum;
    }

    //动画方法
    public void addCartAnimation(final TextView tvRedDot, final TextView tvShoppingCarCount) {
        tvRedDot.setVisibility(View.VISIBLE);   //重绘的红色点
        int[] redDot = new int[2];
        // Window coordinates of the dot's top-left corner; the path below is built relative to
        // this point.
        tvRedDot.getLocationInWindow(redDot);
        int[] cart = new int[2];
        tvShoppingCarCount.getLocationInWindow(cart);   //购物车 坐标 以左上角为坐标原点

        int cartWidth = tvShoppingCarCount.getWidth();
        int cartHeight = tvShoppingCarCount.getHeight();

        int cartX = cart[0] + cartWidth / 2;
        int cartY = cart[1] + cartHeight / 2;

        int[] cartCenter = {cartX, cartY};   //购物车 中点坐标
        // The apex sits halfway across and 40 px above the dot. For example, a dot at (100,500)
        // and a 40x40 badge at (300,80) give a cart centre of (320,100), an apex of (210,460),
        // floatB (110,-40) and floatC (220,-400).
        int[] middle = {(redDot[0] + cartCenter[0]) / 2, redDot[1] - 40};
        float[] floatB = {middle[0] - redDot[0], middle[1] - redDot[1]};
        float[] floatC = {cartCenter[0] - redDot[0], cartCenter[1] - redDot[1]};
        float[][] floats = {{0, 0}, floatB, floatC};
        startAnimation(tvRedDot, floats, tvShoppingCarCount);
    }

    private void startAnimation(final TextView tvRedDot, float[][] floats, final TextView tvShoppingCarCount) {
        int count = 30;
        ParabolaAlgnorithm algorithm = new ParabolaAlgnorithm();
        // result[0..2] are used below as a, b and c in y = a·x² + b·x + c, with x being the
        // translationX of each frame.
        float[] result = algorithm.calculate(floats);

        Keyframe[] keyframesX = new Keyframe[count];
        float keyStep = 1f / count;
        // X moves in 30 equal steps up to floatC's x; with 220 each step is about 7.33, and frame
        // i sits at fraction (i+1)/30.
        float widthStep = floats[2][0] / count;
        float key = keyStep;
        for (int i = 0; i < keyframesX.length; i++) {
            keyframesX[i] = Keyframe.ofFloat(key, floats[0][0] + (i + 1) * widthStep);
            key += keyStep;
        }
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframesX);

        key = keyStep;
        float a = result[0];
        float b = result[1];
        float c = result[2];
        Keyframe[] keyframesY = new Keyframe[count];
        for (int i = 0; i < keyframesY.length; i++) {
            // Y is taken from the X value of the same frame, so both properties stay on the one
            // curve.
            float num = (float) keyframesX[i].getValue();
            keyframesY[i] = Keyframe.ofFloat(key, (a * num * num) + (b * num + c));
            key += keyStep;
        }
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframesY);

        // Both properties animate together on the dot for 800 ms.
        final ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(tvRedDot, pvhY, pvhX).setDuration(800);

        yxBouncer.setInterpolator(new FastOutLinearInInterpolator());
        // Together with the cancel in onAnimationRepeat, this stops the animator after the first
        // pass; cancel makes Android call onAnimationEnd, which hides the dot and adds one to the
        // badge.
        yxBouncer.setRepeatCount(1);
        yxBouncer.setRepeatMode(ValueAnimator.RESTART);
        yxBouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvRedDot.setVisibility(View.INVISIBLE);
                updateTextViewCount(tvShoppingCarCount, "1");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                yxBouncer.cancel();
            }
        });
        yxBouncer.start();
    }

    public void updateTextViewCount(TextView tvShoppingCarCount, String num) {
        // The badge text is read before the sum is changed, so the increment builds on what is
        // shown.
        String count = tvShoppingCarCount.getText().toString();
        tvShoppingCarCount.setVisibility(View.VISIBLE);
        int sumCount;
        sumCount = getSumCount();
        if (TextUtils.isDigitsOnly(count)) {
            setSum(StrUtil.isNotBlank(count) ? Integer.parseInt(count) + Integer.parseInt(num) : Integer.parseInt(num));
        } else {
            setSum(Integer.parseInt(num) + sumCount);
        }
        sumCount = getSumCount();
        // The badge is capped: 99 plus 1 gives 100, which shows "99+".
        if (sumCount < 100) {
            tvShoppingCarCount.setText(String.valueOf(sumCount));
        } else {
            tvShoppingCarCount.setText("99+");
        }
    }
}
