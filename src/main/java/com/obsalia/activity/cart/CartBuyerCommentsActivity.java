/*
 * Lets the buyer edit an order comment and hands it back to the caller as the "comments" result
 * extra. The field is prefilled from the incoming extra, unless that is blank or equals the
 * no-comment placeholder text.
 */
package com.obsalia.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.util.AppToast;
import com.obsalia.util.StrUtil;

public class CartBuyerCommentsActivity extends BaseNoLoadingActivity {

	
	EditText etComments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyer_remark);
		initComponent();
	}
	
	private void initComponent() {
		findViewById(R.id.img_back).setOnClickListener((View v)->{finish();});
		TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
		tvCenterTitle.setText(getString(R.string.buyer_comments));
		
		TextView tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
		tvRightTitle.setText(getString(R.string.confirm));
		// etComments is read at click time, so assigning it further down is fine.
		tvRightTitle.setOnClickListener((View v)->{
			String comments = etComments.getText().toString();
			// A length of 45 is accepted and 46 is rejected.
			if(comments.length()>45){
				AppToast.showToast(getString(R.string.comments_length_fail));
			}else{
				// Returns the launching intent, so its other extras travel back with the result.
				Intent it = getIntent();
				it.putExtra("comments", comments);
				setResult(RESULT_OK, it);
				finish();
			}
		});
		
		etComments = (EditText)findViewById(R.id.et_comments);
		// Leaves the field empty when the caller passed the placeholder, so it is not edited as a
		// real comment.
		if(StrUtil.isNotBlank(getIntent().getStringExtra("comments")) && !getString(R.string.no_buyer_comment).equals(getIntent().getStringExtra("comments"))){
			etComments.setText(getIntent().getStringExtra("comments"));
		}
		
	}
}
