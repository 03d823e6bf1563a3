/*
 * Shows a full-width popup at the bottom of the screen that collects a name and an identity
 * number, checks both, and hands them to a callback. The constructor sizes the window to the
 * display width, stores the context and listener, then inflates the layout. show() dims the host
 * screen to half opacity, and the dismiss listener sets it back to full. Tapping the confirm
 * button runs chargeInfo(), which shows a toast and stops on failure; only when it passes is
 * ButtonClickListener.callback called.
 */
package com.obsalia.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;

public class TravelInsureInfoPpw extends BasePopupWindow {

    private TextView etPpwName;
    private EditText etPpwIdentity;
    private Button btnSure;
    private LinearLayout linearLayout;
    /**
     * Set by the constructor and replaceable through the setter; it is called without a null
     * check, so it must be set before the confirm button is tapped.
     */
    private ButtonClickListener buttonClickListener;
    private Context mContext;


    public ButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * @param context                用Context
     * @param view                   用于下面拉框view
     * @param buttonClickListener   监听
     */
    public TravelInsureInfoPpw(Context context, View view, ButtonClickListener buttonClickListener) {
        super(context, view);
        // Display width in pixels, so the popup spans the whole screen horizontally.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        setWidth(width);
        mContext = context;
        this.buttonClickListener = buttonClickListener;
        // Runs last because inflation and the dismiss listener both need mContext, which is
        // assigned just above.
        initView();
    }

    @Override
    protected void initView() {
        setAnimationStyle(R.style.popupAnimation);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_travel_insure_info,null);
        setContentView(contentView);

        // The context must be an Activity for this cast. The listener restores the alpha of 1
        // after show() lowered it to 0.5.
        setOnDismissListener(() -> CommonUtil.setBackgroundAlpha((Activity) mContext, 1f));


        linearLayout = (LinearLayout) contentView.findViewById(R.id.linear_layout);

        etPpwName = (TextView) contentView.findViewById(R.id.et_ppw_name);
        etPpwIdentity = (EditText) contentView.findViewById(R.id.et_ppw_identity);
        btnSure = (Button) contentView.findViewById(R.id.btn_sure);

        contentView.findViewById(R.id.btn_sure).setOnClickListener((view -> {
            // On failure chargeInfo has already shown its toast, so nothing else happens here.
            if (chargeInfo()) {
                // Passes the trimmed values that were validated.
                buttonClickListener.callback(etPpwName.getText().toString().trim(), etPpwIdentity.getText().toString().trim());
            }
        }));
    }

    /**
     * 验证输入信息
     */
    private boolean chargeInfo() {
        boolean result = false;
        String name = etPpwName.getText().toString().trim();
        String identity = etPpwIdentity.getText().toString().trim();

        if (name == null || identity == null) {
            Toast.makeText(mContext, "姓名或身份证号码为空！", Toast.LENGTH_SHORT).show();
            return result;
        }
        // Identity is checked first, and either failure shows the same message, so the user is not
        // told which field was wrong.
        if (!Constant.validationIdCard(identity) || !Constant.isPersonName(name)) {
            Toast.makeText(mContext, "姓名或身份证号码错误！", Toast.LENGTH_SHORT).show();
            return result;
        }
        result = true;

        return result;
    }

    @Override
    public void show() {
        CommonUtil.setBackgroundAlpha((Activity) mContext, 0.5f);    //设置屏幕透明度
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setBackGroundColor(int resid) {
        // The argument goes to setBackgroundColor, so it is read as a color value.
        linearLayout.setBackgroundColor(resid);
    }



    /**
     * Receives the input only after both checks in chargeInfo have passed.
     */
    public interface ButtonClickListener {
        /**
         * 成功返回用户输入信息
         */
        void callback(String name, String idNumber);
    }
}
