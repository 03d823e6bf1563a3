/*
 * Verifies a phone number through an image check, then an SMS code, and finishes the host activity
 * with RESULT_OK once the server accepts both. Tapping the get-code label sends the phone number
 * and opens LoginImgVerificationActivity with the reply. A successful return from that activity
 * disables the label and starts a countdown that re-enables it. Tapping next first checks the SMS
 * code with a GET request, then posts the phone and code through CoreManager. The reply to that
 * post arrives in update(), which ends the flow.
 */
package com.obsalia.fragment.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.entity.Nmr_FindAddress;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class VerifyMobilePhoneFragment extends BaseFragment {
	private EditText etPhoneNumber;
	private Button btnNext;
	private TextView tvGetVerifyCode;
	private EditText etVerifyCode;

	/**
	 * Kept from onCreateView so initComponent can look up child views later in onActivityCreated.
	 */
	private View view;

	/**
	 * A new TimeCount is made for each countdown and cancelled in onDestroy so ticks stop after
	 * the fragment is gone.
	 */
	TimeCount timeCount;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// baseActivity is used later by update() to finish the screen and by the countdown to
		// resolve colours.
		baseActivity = (BaseActivity) getActivity();

		// This relies on onCreateView having run first, because initComponent reads the inflated
		// view.
		initComponent();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_verify_mobile_phone, container, false);
		return view;
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		btnNext = (Button) view.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(v -> verifyCode());

		tvGetVerifyCode = (TextView) view.findViewById(R.id.tv_get_verify_code);
		tvGetVerifyCode.setOnClickListener(v -> getSms());

		etPhoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
		etVerifyCode = (EditText) view.findViewById(R.id.et_verification_code);
	}

	/**
	 * 获取短信
	 */
	private void getSms() {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("phone", etPhoneNumber.getText().toString().trim());

		// On success the reply bean, a type value and the typed phone number go to the image check
		// screen. Its result returns to onActivityResult under the same request code.
		AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class, UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map, feed -> {
			NmrImgVerificationBean bean = (NmrImgVerificationBean) feed;

			Intent intent = new Intent(getActivity(), LoginImgVerificationActivity.class);
			intent.putExtra("phone", bean);
			intent.putExtra("type", "50");
			intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
			startActivityForResult(intent, 2047 + 4);
		});
	}

	private void timeStart() {
		timeCount = new TimeCount(new TimeCount.MyTime() {
			@Override
			public void onTick(long millisUntilFinished) {
				if (tvGetVerifyCode != null) {
					String tryAgainHint = getString(R.string.try_again_get_code);
					// Integer division drops the fraction, so 59,400 ms left shows as 59.
					long sec = millisUntilFinished / 1000;
					String secUnit = getString(R.string.sec);

					tvGetVerifyCode.setText(tryAgainHint + sec + secUnit);
				}
			}

			@Override
			public void onFinish() {
				if (tvGetVerifyCode != null) {
					tvGetVerifyCode.setText(getString(R.string.get_sms_code));
					// Undoes what onActivityResult did before the countdown: restores the label
					// text and colour and makes it clickable again.
					tvGetVerifyCode.setTextColor(ContextCompat.getColor(baseActivity, R.color.Green_00A653_80));
					tvGetVerifyCode.setEnabled(true);
				}
			}
		});
		timeCount.start();
	}

	/**
	 * 确认验证码
	 */
	private void verifyCode() {
		// Only the SMS code is checked for blankness; an empty code shows a toast and sends
		// nothing.
		if (StrUtil.isBlank(etVerifyCode.getText().toString())) {
			AppToast.showToast(getString(R.string.sms_code_not_empty));
		} else {
			// The phone, the code and 50 fill the URL template's placeholders, and no body map is
			// sent. On success the callback chains straight into loadData.
			AsyncInstance.getInstance().sendData2(getActivity(),
					UrlUtil.GET_CHECK_SMSS_CODE_WHAT,
					BaseFeed.class,
					String.format(UrlUtil.getUrl(UrlUtil.GET_CHECK_SMSS_CODE_WHAT), etPhoneNumber.getText().toString(), etVerifyCode.getText().toString(), 50),
					null,
					feed -> {
						loadData();
					}
			);
		}
	}

	/**
	 * 提交手机号和验证码
	 */
	private void loadData() {
		Map<String, String> mapData = new HashMap<>();
		mapData.put("memberName", etPhoneNumber.getText().toString());
		mapData.put("authCode", etVerifyCode.getText().toString());
		// The reply arrives in update() with what == POST_VALIDATIONCODE_WHAT.
		CoreManager.sendStringPost(UrlUtil.POST_VALIDATIONCODE_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_VALIDATIONCODE_WHAT), mapData);
	}

	@Override
	public void update(int what, BaseFeed feed) {
		switch (what) {
			case UrlUtil.POST_VALIDATIONCODE_WHAT:
				// A null feed or a false flag leaves the screen open with no message.
				if (feed != null) {
					Nmr_FindAddress nmrFindAddress = (Nmr_FindAddress) feed;

					if (nmrFindAddress.isFlag()) {
						baseActivity.setResult(Activity.RESULT_OK);
						baseActivity.finish();
					}
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops later ticks from touching the label after destruction. Clearing the
		// field makes a repeat call skip the cancel.
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 2047 + 4:    // 图片验证码返回
					// The countdown starts only when the image check returns position_ok as "yes";
					// any other result leaves the label clickable.
					if (data.hasExtra("position_ok") && data.getStringExtra("position_ok").equals("yes")) {
						tvGetVerifyCode.setText(getString(R.string.try_again_sixty_sec));
						tvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.Gray_CCCCCC));
						tvGetVerifyCode.setEnabled(false);
						timeStart();
					}
					break;
			}
		}
	}
}
