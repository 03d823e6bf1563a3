/*
 * Lets the member move an amount into the black card, with the card details coming in through the
 * "data" extra. The screen is wired up only when that extra and its card are both present. The
 * confirm button checks that the amount is positive, and loadData then posts the member id and the
 * typed amount. The network layer reports back through update, which on success opens the wallet
 * screen and closes this one.
 */
package com.obsalia.activity.blackcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.wallet.MyWalletActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.main_page.BlackCardInformation;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;

public class BlackCardTransferIntoActivity extends BaseActivity{
	private TextView tvMemberName;
	private EditText etTransferAmount;
	private float maxAmount;
	private TextView tvTransferAll;
	private Button btnBottom;
	private BlackCardInformation bcinfo;
	private boolean checked = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_black_card_transfer_into);
		// Without this object nothing below is wired, so the screen stays inert if the extra or
		// its card is missing.
		bcinfo = (BlackCardInformation) getIntent().getSerializableExtra("data");
		if (bcinfo!=null && bcinfo.getBlackcard()!=null) {
			initComponent();
		}
		
	}
	
	public void initComponent(){
		tvMemberName=(TextView) findViewById(R.id.tv_member_name);
		// Mask the middle part of the member name
		tvMemberName.setText(Constant.MEMBERNAME.substring(0,3)+"****"+Constant.MEMBERNAME.substring(7));
		
		etTransferAmount=(EditText) findViewById(R.id.et_transfer_amount);
		etTransferAmount.setHint(String.format(getString(R.string.max_amount_transfer), bcinfo.getBlackcard().getBc_balance()));
		// Must be parsed before the isMoney call below, which receives it.
		maxAmount=Float.valueOf(bcinfo.getBlackcard().getBc_balance());
		tvTransferAll=(TextView) findViewById(R.id.tv_transfer_all);
		tvTransferAll.setOnClickListener((View v)->{
			// Copies the raw balance string, so the field matches the value shown in the hint.
			etTransferAmount.setText(bcinfo.getBlackcard().getBc_balance());
		});
		
		btnBottom=(Button) findViewById(R.id.btn_bottom);
		btnBottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The length test runs first so an empty field is never parsed, and zero or
				// negative amounts get the toast instead.
				if(etTransferAmount.getText().toString().length()>0 && Float.parseFloat(etTransferAmount.getText().toString())>0){
					loadData();
				}else{
					AppToast.showToast(getString(R.string.transfer_amount_should_be_bigger_than_zero));
				}
				
				
			}
		});
		CommonUtil.isMoney(etTransferAmount, maxAmount);
	}
	
	private void loadData(){
	
		if(etTransferAmount.getText().toString().length()>0 ){
			HashMap<String, String> map=new HashMap<>();
			map.put("member_id", Constant.MEMBERID);
			map.put("money", etTransferAmount.getText().toString());
			
			// Request id POST_BLACK_CARD_SWITCH_WHAT must match the one checked in update().
			CoreManager.sendJsonPost(UrlUtil.POST_BLACK_CARD_SWITCH_WHAT
					, this, UrlUtil.getUrl(UrlUtil.POST_BLACK_CARD_SWITCH_WHAT), map);
			
		}else{
		  AppToast.showToast(getString(R.string.transfer_amount_can_not_be_empty));
	
		}
		
	}

	@Override
	public void update(int what, BaseFeed feed) {
		if(feed!=null){
			  // Any other request id, or a false flag, leaves the screen open for another try.
			  if(what==UrlUtil.POST_BLACK_CARD_SWITCH_WHAT && feed.isFlag()){
		  startActivity(new Intent(this, MyWalletActivity.class));
		  finish();
			  }
			
		}
		
	}

}
