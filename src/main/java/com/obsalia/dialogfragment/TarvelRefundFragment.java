/*
 * Shows a full-width dialog docked to the bottom of the screen where the user types a refund
 * reason. Tapping confirm with non-blank text sends a refund request for the "id" argument, which
 * the caller has to put in the arguments. When a response arrives, the optional CommitLisener set
 * through setLisenner is notified and the dialog dismisses itself. Blank text shows an error toast
 * instead, and a missing id only logs an error.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_TravelDetailMessage;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

public class TarvelRefundFragment extends BaseDialogFragment {

    public static final String TAG = "TarvelRefundFragment";
    private View view;
    private CommitLisener lisenner;
    private EditText etReason;
    private Button btnSure;

    /**
     * May be left unset; the response handler checks for null before notifying.
     */
    public void setLisenner(CommitLisener lisenner){
        this.lisenner = lisenner;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Sets the width to the display width in pixels while keeping the current window height,
        // then reads the attributes back to pin the dialog to the bottom edge. getDialog() has to
        // be non-null here, so the fragment must be shown as a dialog.
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();//获得对话框当前的参数值
        lp.gravity = Gravity.BOTTOM;

        getDialog().getWindow().setAttributes(lp); //设置生效

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tarvel_refund, container, false);
        initView();
        return view;
    }

    private void initView(){
        etReason = (EditText) view.findViewById(R.id.et_reason);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        // Only text that StrUtil.isNotBlank accepts is sent; anything else shows the error toast
        // and leaves the dialog open.
        btnSure.setOnClickListener(v -> {
            String s = etReason.getText().toString();
            if(StrUtil.isNotBlank(s)) rewand(s);
            else AppToast.showToast(getString(R.string.travel_journey_rewand_error));
        });
    }

    private void rewand(String reasonMessage){
        // getArguments() has to be non-null. A null id stops before any request, leaving the
        // dialog open with only a log entry.
        String id = getArguments().getString("id");
        if(id == null){AppLog.e("TarvelRefundFragment :: func rewand() id == null error");return;}
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("otsu_id", id);
        map.put("reason", reasonMessage);
        // Request TRAVEL_GET_APPLY_FOR_REFUND with otsu_id and reason. The listener is notified and
        // the dialog closed only when a response arrives.
        AsyncInstance.getInstance()
                .sendData2(null,UrlUtil.TRAVEL_GET_APPLY_FOR_REFUND,Nmr_TravelDetailMessage.class,
                        UrlUtil.getUrl(UrlUtil.TRAVEL_GET_APPLY_FOR_REFUND),map,feed->{
                            if(lisenner != null)
                                lisenner.OnSureClickLisener();
                            dismiss();
                        });
    }


    public interface CommitLisener{
        void OnSureClickLisener();
    }
}
