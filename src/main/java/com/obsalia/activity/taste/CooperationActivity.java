/*
 * Shows a share popup anchored to the btnll button. Picking QQ shares a resource image with fixed
 * text through UMShareInstance.getInstance().
 */
package com.obsalia.activity.taste;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.obsalia.activity.R;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CooperationActivity extends AppCompatActivity {

    /**
     * Created lazily by click123 and kept for the life of the activity.
     */
    private CommonSharePpw2 commonSharePpw;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);

        button = (Button) findViewById(R.id.btnll);
    }

    public void click123(View view) {
        // Built once on the first click and reused, so later clicks only reshow the same popup.
        if (commonSharePpw == null) {
            commonSharePpw = new CommonSharePpw2(this, button, new OnShareTypeSelectListener() {
                @Override
                public void share2QQ() {
                    // Decodes the bitmap again on every QQ pick rather than keeping it.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.invitefriendsicon);
                    UMShareInstance.getInstance().share(SHARE_MEDIA.QQ, "dddd",
                            "dshudgfhuiui", bmp, "https://www.baidu.com/");
                }

                @Override
                public void share2WxCircle() {

                }

                @Override
                public void share2Wx() {

                }

                @Override
                public void share2Qzone() {
                }

                @Override
                public void share2Weibo() {

                }
            });
        }
        // Skips show while the popup is already open, so a repeated click does nothing.
        if (!commonSharePpw.isShowing()) {
            commonSharePpw.show();
        }
    }
}
