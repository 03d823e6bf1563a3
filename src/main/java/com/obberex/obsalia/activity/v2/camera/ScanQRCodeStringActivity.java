/*
 * Displays a scanned string passed in the "content" extra and lets the user copy it to the system
 * clipboard. Long-pressing the text opens a bottom popup whose only option is copy. A missing or
 * empty extra closes the screen at once.
 */
package com.obberex.obsalia.activity.v2.camera;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppToast;

public class ScanQRCodeStringActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private CommonBottomPpw mCommonBottomPpw;

    /**
     * Launches this screen with the text to show in the "content" extra.
     */
    public static void actionStart(Activity activity, String content) {
        Intent intent = new Intent(activity, ScanQRCodeStringActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_string);
        ButterKnife.bind(this);

        // Both a missing extra and an empty string close the screen before anything is displayed.
        if (!getIntent().hasExtra("content")) {
            finish();
        } else {
            String content = getIntent().getStringExtra("content");
            if (TextUtils.isEmpty(content)) {
                finish();
            } else {
                tvCenterTitle.setText("扫描结果");
                tvContent.setText(content);
                tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        popShow();
                        return true;
                    }
                });

            }

        }
    }

    /**
     * Builds a new popup on every long press. Its only item, at position 0, copies the current
     * text of tvContent.
     */
    private void popShow() {
        mCommonBottomPpw = new CommonBottomPpw(
                this
                , tvContent
                , new String[]{"复制"}
                , position -> {
                    switch (position) {
                        case 0:
                            //将字符串内容复制到剪切板
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setText(tvContent.getText());
                            AppToast.showToast("复制成功");
                            break;
                        default:
                            break;
                    }
                });
        mCommonBottomPpw.showBottom();
    }

    /**
     * The back arrow simply closes the screen.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
