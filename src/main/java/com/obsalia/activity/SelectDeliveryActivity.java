/*
 * Screen that lets the user pick one of two delivery options and hands the choice back to its
 * caller. The incoming "data" extra decides whether the second option starts checked. The back
 * arrow, the confirm button and any key press each set RESULT_OK with "data" 0 for rb_1 or 1 for
 * rb_2, using the same mapping in three places. The first two then finish the screen, and the key
 * handler passes the key on to the superclass.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsalia.base.BaseNoLoadingActivity;

public class SelectDeliveryActivity extends BaseNoLoadingActivity {

    private RadioGroup rgSelected;
    private Button btnConfirm;

    /**
     * Incoming choice read from extra "data"; it is -1 when the extra is absent, and only the
     * value 1 changes the initial selection by checking rb_2.
     */
    private int deliveryWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery);

        initComponent();
    }

    public void initComponent() {
        // 获取传递的参数
        deliveryWay = getIntent().getIntExtra("data", -1);

        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getResources().getString(R.string.how_to_delivery));

        //绑定返回的事件
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        // The back arrow returns RESULT_OK and then closes; with no button checked the intent
        // carries no "data" extra at all. rgSelected is assigned further down but is read only at
        // click time, after initComponent has finished.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                int select_ok = 0;
                switch (rgSelected.getCheckedRadioButtonId()) {
                    case R.id.rb_1: {
                        select_ok = 0;
                        intent.putExtra("data", select_ok);
                        break;
                    }
                    case R.id.rb_2: {
                        select_ok = 1;
                        intent.putExtra("data", select_ok);
                        break;
                    }
                    default:
                        break;
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //RadioButton
        rgSelected = (RadioGroup) findViewById(R.id.rg_selected);
        // Any value other than 1 leaves the group's checked state as the layout defines it.
        if (deliveryWay == 1) {
            RadioButton rb2 = (RadioButton) findViewById(R.id.rb_2);
            rb2.setChecked(true);
        }
        // button
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // Confirm uses the same id-to-value mapping as the back arrow and then closes the screen.
        btnConfirm.setOnClickListener((v) -> {
            Intent intent = new Intent();
            int select_ok = 0;
            switch (rgSelected.getCheckedRadioButtonId()) {
                case R.id.rb_1: {
                    select_ok = 0;
                    intent.putExtra("data", select_ok);
                    break;
                }
                case R.id.rb_2: {
                    select_ok = 1;
                    intent.putExtra("data", select_ok);
                    break;
                }
                default:
                    break;
            }
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /********************************************************************************************************************************************************/
    /********************************************************************************************************************************************************/
    /* Override */
    /********************************************************************************************************************************************************/
    /********************************************************************************************************************************************************/


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result on every key press, not only back, with the same mapping as the buttons;
        // the key then passes to super.onKeyDown unchanged, and rgSelected is already set because
        // initComponent runs in onCreate.
        Intent intent = new Intent();
        int select_ok = 0;
        switch (rgSelected.getCheckedRadioButtonId()) {
            case R.id.rb_1: {
                select_ok = 0;
                intent.putExtra("data", select_ok);
                break;
            }
            case R.id.rb_2: {
                select_ok = 1;
                intent.putExtra("data", select_ok);
                break;
            }
            default:
                break;
        }
        setResult(RESULT_OK, intent);
        return super.onKeyDown(keyCode, event);
    }
}
