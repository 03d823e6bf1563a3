/*
 * Lets a user ask for a refund on a WeChat-paid gift item. The launching intent supplies the order
 * code, record id, image URL, name and price; these are shown read-only while the user edits a
 * refund amount and a problem description. onCreate binds the views, then wires the quantity
 * stepper, then the refund amount field, then fills the labels and the submit handler. The amount
 * field and the quantity watcher share previousPrice and max, and every quantity change resets the
 * amount to the full price. A successful submit or the back key returns RESULT_OK to the caller.
 */
package com.obsalia.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.SuggestionDialogDeleteImageFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 申请退款页(微信支付部分退款)
 */
public class WeChatApplyRefundActivity extends BaseNoLoadingActivity {
	/**
	 * Row whose touch saves the current refund amount and then clears the field for fresh input.
	 */
	private RelativeLayout rlMaxRefundAmount;
	// 订单编号
	private TextView tvOrderSn;
	// 商品图片
	private ImageView ivProductImage;
	// 商品名称
	private TextView tvProductName;
	// 商品价格
	private TextView tvProductPrice;
	// 商品数量
	private TextView tvProductNum;
	// 退款
	private RadioButton rbRefund;
	// 最多可退款 avaiable
	private TextView tvMaxRefundAmount;
	// 最多的可以提交数量
	private TextView tvMaxProductAmount;
	// 退货
	private RadioButton rbReturn;
	// 选择类型
	private RadioGroup rgChooseType;
	// -减号 plus minus
	private ImageView imgMinus;
    //选择商品的减法button
    private ImageView btnFragmentChooseGoodsMinusSelector;
	// 规格数量
	private EditText etSpecNum;
	// 加号
	private ImageView imgPlus;
	// 退款金额
	private EditText etRefundAmount;
	// 问题描述
	private EditText etProblemDescription;
	// 提交按钮
	private Button btnSubmit;
	/**
	 * Value put back into the refund amount field when it loses focus while blank. It is set from
	 * goodsPrice at startup and on each quantity change, and from the field itself when its row is
	 * touched.
	 */
	private double previousPrice;
	/**
	 * Upper cap, as formatted text, that the refund amount is clamped to on focus loss; it is only
	 * ever derived from goodsPrice.
	 */
	private String max;
	private AccountManagementDialogFragment dialogHeadShotFragment;
	private SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment;
	private ImageView ivImageSuggestions;
	private ImageView ivImageSuggestions1;
	private ImageView ivImageSuggestions2;
	private ImageView ivImageSuggestions3;
    //选择张数
	private int imgCount = 1;
	private int imgNumber = 0;
	private ArrayList<File> list = new ArrayList<>();
	private File imageFile;
	private String ggcode = "";
	private String grId = "";
	private String imgUrl = "";
	private String goodsName = "";
	private String goodsPrice = "";
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_chat_apply_refund);
		initComponent();
	}

	/**
	 * goodsPrice must be a numeric string, because prepareMaxRefundAmount parses it with
	 * Double.parseDouble; a missing or non-numeric extra throws before the page shows. All views
	 * are bound before the three setup calls because each of them dereferences views.
	 */
	public void initComponent() {
		Intent intent = getIntent();
		ggcode = intent.getStringExtra("ggcode");
		grId = intent.getStringExtra("grId");
		imgUrl = intent.getStringExtra("imgUrl");
		goodsName = intent.getStringExtra("goodsName");
		goodsPrice = intent.getStringExtra("goodsPrice");
		tvOrderSn = (TextView) findViewById(R.id.tv_order_sn);
		ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
		tvProductName = (TextView) findViewById(R.id.tv_product_name);
		tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
		tvProductNum = (TextView) findViewById(R.id.tv_product_num);
		rbRefund = (RadioButton) findViewById(R.id.rb_refund);
		tvMaxRefundAmount = (TextView) findViewById(R.id.tv_max_refund_amount);
		tvMaxProductAmount = (TextView) findViewById(R.id.tv_max_product_amount);
		rbReturn = (RadioButton) findViewById(R.id.rb_return);
		rgChooseType = (RadioGroup) findViewById(R.id.rg_choose_type);
		imgMinus = (ImageView) findViewById(R.id.img_minus);
        btnFragmentChooseGoodsMinusSelector = (ImageView) findViewById(R.id.btn_fragment_choose_goods_minus_selector);
		etSpecNum = (EditText) findViewById(R.id.et_product_spec_num);
		rlMaxRefundAmount = (RelativeLayout) findViewById(R.id.rl_Max_refund_amount);
		imgPlus = (ImageView) findViewById(R.id.img_plus);
		etRefundAmount = (EditText) findViewById(R.id.et_refund_amount);
		etProblemDescription = (EditText) findViewById(R.id.et_problem_description);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		preparePlusAndMinus();
		prepareMaxRefundAmount();
		setValue();
	}

	/**
	 * Fills the labels with a fixed quantity of 1 and the full price as the refund cap, then wires
	 * submit. Only when checkData passes is the request sent, carrying ggcode, grId and the
	 * description as msg.
	 */
	private void setValue() {
		tvOrderSn.setText(getString(R.string.order_number) + ggcode);
		tvMaxProductAmount.setText("您最多可以提交的数量为1个");
		CommonUtil.loadImage2(ivProductImage, imgUrl);
		tvProductName.setText(goodsName);
		tvProductPrice.setText("￥" + DataFormatter.formatString(goodsPrice));
		tvProductNum.setText(getString(R.string.product_quantity) + "1");
		tvMaxRefundAmount.setText(getString(R.string.max_refund_amount)
				+ DataFormatter.formatString(goodsPrice));
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkData()) {
					ArrayMap<String, String> map = new ArrayMap<String, String>();
					map.put("ggcode", ggcode);
					map.put("grId", grId);
					map.put("msg", etProblemDescription.getText().toString());
					AsyncInstance.getInstance().sendData2(
							WeChatApplyRefundActivity.this,
							UrlUtil.WX_GIFTS_REFUNDM,
							BaseFeed.class,
							UrlUtil.getUrl(UrlUtil.WX_GIFTS_REFUNDM),
							map,
							new AsyncInstance.OnServerDataListener() {
								@Override
								public void onSuccess(BaseFeed feed) {
									// On success the caller gets RESULT_OK with the original
									// intent, then the page closes.
									AppToast.showToast("操作成功");
									setResult(RESULT_OK, getIntent());
									finish();
								}
							});
				}
			}
		});
	}

	/**
	 * Equal amounts pass, so the full price can be requested. A blank amount returns false; a
	 * non-numeric amount makes Float.valueOf throw rather than return false.
	 */
	private boolean checkData() {
		if (StrUtil.isBlank(etRefundAmount.getText().toString())) {
			AppToast.showToast("退款金额不能为空哦");
			return false;
		}
		Float etrefundAmount = Float.valueOf(etRefundAmount.getText()
				.toString());
		Float goodsprice = Float.valueOf(goodsPrice);
		// Both values are compared as Float, so both strings must parse. For example, price 20 and
		// amount 20.01 is rejected. The description is checked only once the amount is within the
		// price.
		if (goodsprice < etrefundAmount) {
			AppToast.showToast("申请退款的金额大于订单金额哦");
			return false;
		} else if (StrUtil.isBlank(etProblemDescription.getText().toString())) {
			AppToast.showToast("问题描述不能为空哦");
			return false;
		}
		return true;
	}

	/**
	 * Quantity stepper capped at sum, which is 1. Minus lowers the count only when it is above 1,
	 * and plus raises it only when it is below sum, so here plus just fills a blank field with 1.
	 */
	private void preparePlusAndMinus() {
		final int sum = 1;
		// 减号
		imgMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
					if (Integer.parseInt(etSpecNum.getText().toString()) > 1) {
						int num = Integer
								.parseInt(etSpecNum.getText().toString());
						etSpecNum.setText(String.valueOf(num - 1));
					}
				}
			}
		});
		// 加号
		imgPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
					if (Integer.parseInt(etSpecNum.getText().toString()) < sum) {
						int num = Integer
								.parseInt(etSpecNum.getText().toString());
						etSpecNum.setText(String.valueOf(num + 1));
					}
				} else
					etSpecNum.setText("1");
			}
		});
		// Puts the cursor after any existing text before the watcher is attached.
		etSpecNum.setSelection(etSpecNum.getText().length());
		// 判断规格数量
		etSpecNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the cursor at the end after each change. The setText calls in this method
				// re-enter it; the recursion stops because the replacement text, 1 or sum, lands
				// in the <=1 branch. Example: typing 3 shows the max-quantity toast and resets the
				// text to 1, and the nested call then sets the default minus icon.
				etSpecNum.setSelection(s.length());
				if (StrUtil.isNotBlank(s.toString())) {
					if (Integer.parseInt(s.toString()) < sum
							&& Integer.parseInt(s.toString()) > 1) {
						imgMinus.setImageResource(R.drawable.button_minus_selector);
						imgPlus.setImageResource(R.drawable.button_plus_selector);
					} else if (Integer.parseInt(s.toString()) <= 1) {
						imgMinus.setImageResource(R.mipmap.btn_minus_default);
						imgPlus.setImageResource(R.drawable.button_plus_selector);
					} else if (Integer.parseInt(s.toString()) > sum) {
						AppToast.showToast(String.format(
								getString(R.string.max_refund_quantity), sum));
						imgMinus.setImageResource(R.drawable.button_minus_selector);
						etSpecNum.setText(String.valueOf(sum));
					} else if (Integer.parseInt(s.toString()) == sum) {
						imgMinus.setImageResource(R.drawable.button_minus_selector);
						imgPlus.setImageResource(R.mipmap.btn_plus_default);
					}
				} else
					etSpecNum.setText("1");
				// Every quantity edit, nested ones included, resets the refund amount,
				// previousPrice and max to the full goodsPrice. This discards any amount the user
				// had typed.
				previousPrice = Double.parseDouble(goodsPrice);
				etRefundAmount.setText(DataFormatter
						.formatString(String.valueOf(previousPrice)));
				max = DataFormatter.formatString(previousPrice + "");
				tvMaxRefundAmount.setText(getString(R.string.max_refund_amount)
						+ max);
			}
		});
	}

	/**
	 * max is fixed from goodsPrice before the listeners are attached, so a focus loss always has a
	 * cap to compare against.
	 */
	private void prepareMaxRefundAmount() {
		max = DataFormatter.formatString(goodsPrice + "");
		rlMaxRefundAmount.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Saves the current amount before clearing, so a blank field can be restored on
				// focus loss. Returning false leaves the touch unconsumed.
				previousPrice = Double.valueOf(DataFormatter
						.formatString(etRefundAmount.getText().toString()));
				etRefundAmount.setText("");
				etRefundAmount.requestFocus();
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				etRefundAmount.setSelection(etRefundAmount.length());
				return false;
			}
		});
		// 对退款金额进行初始化
		etRefundAmount.setText(DataFormatter.formatString(goodsPrice));
		// previousPrice starts at the full price, so clearing the field and leaving it blank
		// restores the price.
		previousPrice = Double.parseDouble(goodsPrice);
		etRefundAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus loss, a blank field gets previousPrice back through String.valueOf, not
				// DataFormatter, so 12.5 shows as 12.5. A negative entry becomes 0.00. An entry
				// above max is clamped, e.g. max 20.00 and entry 25 gives 20.00. Anything else is
				// reformatted. Gaining focus clears the field, which is why the touch handler
				// saves the value first.
				if (!hasFocus) {
					String s = etRefundAmount.getText().toString();
					if (StrUtil.isBlank(s))
						etRefundAmount.setText(String.valueOf(previousPrice));
					else if (Double.valueOf(s) >= 0) {
						if (Double.valueOf(max) < Double.valueOf(s))
							etRefundAmount.setText(max);
						else
							etRefundAmount.setText(DataFormatter.formatString(s));
					} else
						etRefundAmount.setText("0.00");
				} else {
					etRefundAmount.setText("");
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also reports RESULT_OK with the original intent, so the caller sees the
		// same result code for leaving as for a successful submit; super still handles the key
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, getIntent());
		}
		return super.onKeyDown(keyCode, event);
	}
}
