/*
 * Shows a non-cancelable dialog, anchored to the bottom of the screen, for choosing how many of a
 * LiQuanDetail item to buy and, for non-agent buyers, whether it comes as paper or electronic
 * stock; the choice is then handed to the host activity. initComponent fills the views from
 * mDetail and wires listeners that share three fields: sum (upper bound, taken from stock), min
 * (lower bound) and index (chosen form). A TextWatcher on the count field keeps the value within
 * [min, sum], recomputes the total with BigDecimal and colours parts of the summary. The detail
 * must be set before the view is created; without it only the cancel icon is wired.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.LiQuanDetail;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.view.RoundCornerImageView;

import java.math.BigDecimal;

public class LiQuanDialogFragment extends BaseDialogFragment {
    public static final String TAG = "LiQuanDialogFragment";
    private EditText etSpecNum;
    private LiQuanDetail mDetail;
    /**
     * Chosen form passed to onBuy: 0 for electronic, 1 for paper, 2 for agent purchases; stays 0
     * until a radio button is checked.
     */
    private int index;
    /**
     * Upper bound for the count, replaced in initComponent by electronic stock, or by paper stock
     * for agent type 1 or once paper is checked.
     */
    private int sum = 1;
    /**
     * Lower bound for the count; 1 unless agent type 1, where it is the agent limit number.
     */
    private int min = 1;
    private RadioButton rbPaper, rbEPaper;

    public void setDetail(LiQuanDetail detail) {
        mDetail = detail;
    }

    public LiQuanDialogFragment() {
    }

    /**
     * The detail is kept in a field, not the arguments Bundle, so a fragment rebuilt by the
     * framework through the empty constructor has a null mDetail.
     */
    public static LiQuanDialogFragment newInstance(LiQuanDetail detail) {
        LiQuanDialogFragment f = new LiQuanDialogFragment();
        f.setDetail(detail);
        return f;
    }

    /**
     * Called on confirm with index and the raw text of the count field, not a parsed number.
     */
    public interface OnBuyLiQuanListener {
        void onBuy(int index, String number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps do not close the dialog; only the cancel icon or the confirm
        // button dismiss it.
        setCancelable(false);
    }

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_li_quan, container, false);
        initComponent();
        return view;
    }


    private void initComponent() {
        view.findViewById(R.id.iv_cancel_image_fragment_choose_goods).setOnClickListener(v -> dismiss());
        if (mDetail != null) {
            RoundCornerImageView imageView = (RoundCornerImageView) view.findViewById(R.id.img_product_icon);
            if (CommonUtil.isNotEmpty(mDetail.getCardImgs())) {
                CommonUtil.loadImage2(imageView, mDetail.getCardImgs().get(0).getEgci_img_path());
            }
            TextView tvName = (TextView) view.findViewById(R.id.tv_title_fragment_choose_goods);
            if (StrUtil.isNotBlank(mDetail.getEgc_name()))
                tvName.setText(mDetail.getEgc_name());
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_product_price);
            if (StrUtil.isNotBlank(mDetail.getEgc_price()))
                tvPrice.setText(CommonUtil.toFormatDouble(mDetail.getEgc_price()));
            // Blank stock strings count as 0; a non-numeric one makes parseInt throw.
            int storage = 0;
            if (StrUtil.isNotBlank(mDetail.getEgc_rest_num()))
                storage = Integer.parseInt(mDetail.getEgc_rest_num());

            int storageP = 0;
            if (StrUtil.isNotBlank(mDetail.getEgc_paper_card_stock()))
                storageP = Integer.parseInt(mDetail.getEgc_paper_card_stock());

            etSpecNum = (EditText) view.findViewById(R.id.et_product_spec_num);
            ImageView imgMinus = (ImageView) view.findViewById(R.id.img_minus);
            ImageView imgPlus = (ImageView) view.findViewById(R.id.img_plus);
            TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            TextView tvQuantity = (TextView) view.findViewById(R.id.tv_quantity);
            tvQuantity.setText(String.valueOf(storage));
            sum = storage;
            if (mDetail.getAgent_type() == 1) {
                tvQuantity.setText(String.valueOf(storageP));
                sum = storageP;
            }
            rbPaper = (RadioButton) view.findViewById(R.id.radio_p);
            rbEPaper = (RadioButton) view.findViewById(R.id.radio_e);
            // Copied into a local that is never reassigned because storageP is reassigned above
            // and so cannot be captured by the anonymous listener.
            int paperStock = storageP;
            rbPaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        sum = paperStock;
                        tvQuantity.setText(String.valueOf(paperStock));
                        // Switching to paper lowers a typed count that exceeds paper stock, e.g. 8
                        // with paperStock 5 becomes 5.
                        if (StrUtil.isNotBlank(etSpecNum.getText().toString())
                                && Integer.parseInt(etSpecNum.getText().toString()) > paperStock) {
                            etSpecNum.setText(String.valueOf(paperStock));
                        }
                    }

                }
            });
            int eStock = storage;
            rbEPaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        sum = eStock;
                        tvQuantity.setText(String.valueOf(eStock));
                    }
                }
            });
            // With no paper stock the paper option is hidden, leaving only electronic.
            if (storageP <= 0) {
                rbPaper.setVisibility(View.GONE);
            }
            // Set before the TextWatcher is attached, so neither this nor the min value below is
            // clamped, and the total text is not computed until the first later change.
            etSpecNum.setText(Integer.toString(1));
            // Agent purchases hide the form selector, take their minimum and displayed price from
            // the agent fields and fix index at 2.
            if (mDetail.getAgent_type() == 1) {
                view.findViewById(R.id.layout_product_type).setVisibility(View.GONE);
                min = mDetail.getEgc_agent_limit_num();
                if (StrUtil.isNotBlank(mDetail.getEgc_agent_price()))
                    tvPrice.setText(CommonUtil.toFormatDouble(mDetail.getEgc_agent_price()));
                index = 2;
                etSpecNum.setText("" + min);
            } else {
                view.findViewById(R.id.layout_product_type).setVisibility(View.VISIBLE);
            }
            etSpecNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each corrective setText re-enters this method. Example with sum 5: typing 8
                    // shows the toast and sets "5", the nested call sees num == sum, and both
                    // calls compute the price for 5. Empty text is replaced with min the same way.
                    // The num == sum branch comes first, so at the cap the plus icon shows its
                    // default image.
                    if (!TextUtils.isEmpty(s)) {
                        int num = Integer.parseInt(s.toString());
                        // Keeps the cursor after the last digit once the text has been replaced.
                        etSpecNum.setSelection(etSpecNum.length());

                        if (num == sum) {
                            imgMinus.setImageResource(R.drawable.button_minus_selector);
                            imgPlus.setImageResource(R.mipmap.btn_plus_default);
                        } else if (num > sum) {
                            AppToast.showToast(String.format(getString(R.string.product_not_enough), sum));
                            imgMinus.setImageResource(R.drawable.button_minus_selector);
                            etSpecNum.setText(String.valueOf(sum));
                        } else if (num < min) {
                            imgMinus.setImageResource(R.mipmap.btn_minus_default);
                            imgPlus.setImageResource(R.drawable.button_plus_selector);
                            etSpecNum.setText(String.valueOf(min));
                        } else {
                            imgMinus.setImageResource(R.drawable.button_minus_selector);
                            imgPlus.setImageResource(R.drawable.button_plus_selector);
                        }
                    } else {
                        etSpecNum.setText(String.valueOf(min));
                    }
                    String totalPrice;
                    // BigDecimal multiplication avoids binary rounding, e.g. count 3 × "9.90"
                    // gives 29.70 before formatting. Agent type 1 uses the agent price when one is
                    // present, otherwise egc_price.
                    if (mDetail.getAgent_type() == 1 && StrUtil.isNotBlank(mDetail.getEgc_agent_price())) {
                        totalPrice = CommonUtil.toFormatDouble(String.valueOf(new BigDecimal(etSpecNum.getText().toString())
                                .multiply(new BigDecimal(mDetail.getEgc_agent_price()))));
                    } else {
                        totalPrice = CommonUtil.toFormatDouble(String.valueOf(new BigDecimal(etSpecNum.getText().toString())
                                .multiply(new BigDecimal(mDetail.getEgc_price()))));
                    }
                    String text = String.format(getString(R.string.order_total_title2),
                            etSpecNum.getText(),
                            totalPrice);
                    SpannableStringBuilder builder = SpannableUtil.newInstance().setTextValue(text);
                    // The count span runs from index 1 to 1 plus the count length, e.g. [1, 3) for
                    // "12". The price span ends 6 characters before the end. Both offsets assume
                    // this layout of the order_total_title2 format.
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.Red_F02B2B)), 1, 1 + etSpecNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.Red_F02B2B)), text.length() - (totalPrice.length()) - 6, (text.length() - 6), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTotalPrice.setText(builder);
                }
            });
            imgMinus.setOnClickListener(v -> {
                // Minus only steps down while the count is above min. Typed values below min are
                // raised to min by the watcher.
                if (StrUtil.isNotBlank(etSpecNum.getText().toString()) && Integer.parseInt(etSpecNum.getText().toString())
                        > min) {
                    int num = Integer.parseInt(etSpecNum.getText().toString());
                    etSpecNum.setText(String.valueOf(num - 1));
                }
            });
            // Increments only while below sum. Blank text becomes "1", which the watcher then
            // raises to min if min is higher.
            imgPlus.setOnClickListener(v -> {
                if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                    if (Integer.parseInt(etSpecNum.getText().toString()) < sum) {
                        int num = Integer.parseInt(etSpecNum.getText().toString());
                        etSpecNum.setText(String.valueOf(num + 1));
                    }
                } else {
                    etSpecNum.setText("1");
                }
            });

            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
            // Only the form buttons change index; agent purchases keep 2 because this group is
            // hidden for them.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.radio_e:
                        index = 0;
                        break;
                    case R.id.radio_p:
                        index = 1;
                        break;
                }
            });
            view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
                ((OnBuyLiQuanListener) getActivity()).onBuy(index, etSpecNum.getText().toString());
                dismiss();
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the layout is applied here on every start.
        init();
    }

    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 设置显示位置
        wlp.gravity = Gravity.BOTTOM;
        // 设置宽度
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
