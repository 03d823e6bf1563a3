/*
 * Bottom-anchored, screen-wide dialog that shows a name passed in the arguments and asks for an ID
 * number. The sure button runs chargeInfo, which shows a toast for empty fields or for values
 * failing Constant.validationIdCard or Constant.isPersonName. Valid input goes to the
 * CommitListener as the trimmed name and ID, then the dialog dismisses. Callers must set arguments
 * with a "name" string and call setLisenner before the user confirms, since neither is
 * null-checked.
 */
package com.obsalia.fragment.travel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.Constant;

public class TravelInsureInfoDialogFragment extends BaseDialogFragment {
    public final static  String TAG="TravelInsureInfoDialogFragment";
    private View view;
    private TextView etPpwName;
    private EditText etPpwIdentity;
    private Button btnSure;
    /**
     * Receives the confirmed values; it is set through setLisenner.
     */
    private CommitListener listenner;

    public void setLisenner(CommitListener lisenner) {
        listenner = lisenner;
    }
    public  interface CommitListener{
        /**
         * Called with the trimmed name and ID number only after chargeInfo passes.
         */
        void btnSureClick(String name,String id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @Override
    public void onStart() {
        super.onStart(); 	//获得屏幕的分辨率，以便适应大小屏幕
        DisplayMetrics dm = new DisplayMetrics();
        //获得窗体对象,并获得屏幕的分辨率给窗体对象
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获得窗体，将窗体的分辨率给窗体，只适应宽度
        this.getDialog().getWindow().setLayout(dm.widthPixels, this.getDialog().getWindow().getAttributes().height);
        //获得窗体的参数给，窗体对象lp
        WindowManager.LayoutParams lp = this.getDialog().getWindow().getAttributes();
        //窗体的参数给出一个内嵌在窗体底部的参数配置
        lp.gravity = Gravity.BOTTOM;
        //上面lp的参数给窗体
        this.getDialog().getWindow().setAttributes(lp);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
         view=inflater.inflate(R.layout.ppw_travel_insure_info,container,false);
        initView();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        etPpwName= (TextView) view.findViewById(R.id.et_ppw_name);
        // The name comes from argument key "name"; getArguments() is used without a null check, so
        // arguments must be set before the view is created.
        etPpwName.setText(getArguments().getString("name"));
        etPpwIdentity= (EditText) view.findViewById(R.id.et_ppw_identity);
        btnSure= (Button) view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chargeInfo()){
                    // The dialog dismisses only after the listener has run; invalid input leaves
                    // it open for correction.
                    listenner.btnSureClick(etPpwName.getText().toString().trim(),etPpwIdentity.getText().toString().trim());
                    dismiss();
                }
            }
        });

    }

    /**
     * 检查用户输入的信息
     * @return 输入是否有效
     */
    private boolean chargeInfo() {
        boolean isSuccess=false;
        String name=etPpwName.getText().toString().trim();
        String identity=etPpwIdentity.getText().toString().trim();
        // Empty fields are reported first. Then the ID is checked before the name, and either one
        // failing gives the same message.
        if (name.isEmpty()||identity.isEmpty()){
            Toast.makeText(getActivity(),"姓名或身份证号码为空！",Toast.LENGTH_SHORT).show();
        }else if (!Constant.validationIdCard(identity)||!Constant.isPersonName(name)) {
            Toast.makeText(getActivity(),"姓名或身份证号码错误！",Toast.LENGTH_SHORT).show();
        }else {
            isSuccess=true;
        }
        return isSuccess;
    }
}
