/*
 * Shows the details of one travel booking. It reads the booking id from the "id" extra, binds
 * every view, then asks AsyncInstance for the detail under the request code
 * TRAVEL_GET_MYTRAVEL_BILL_DETAIL, with the id sent as "otsu_id". The response comes back through
 * update(), which stores it in nmr_detail and fills the text views. On the way it masks the
 * booker's name and phone and hides the insurance block when there is no insured person.
 * loadData() runs at the end of initView(), so every view field is assigned before a response can
 * write to it.
 */
package com.obsalia.activity.travel;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_travelJourneyDetail;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.UrlUtil;

public class TravelJourneyDetailActivity extends AppCompatActivity {

    public static final String TAG = "TravelJourneyDetailActivity";

    /**
     * Set only by update() from a non-null response, and read by setContentValue() to fill the
     * screen.
     */
    private Nmr_travelJourneyDetail nmr_detail;
    private ImageView ivBack;
    private String id;
    private TextView tvTravelNumber;
    private TextView tvMoney;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvDestination;
    private TextView tvConstNumber;
    private TextView tvDay;
    private TextView tvPhoneNumber;
    private TextView tvContact;
    private TextView tvPerson;
    private TextView tvPhone;
    private TextView tvPersonID;
    private TextView tvPersonName;
    private TextView tvPersonSex;
    private LinearLayout llInsuranceRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_journey);
        initView();
    }

    private void initView() {
        // If the extra is missing this is null, and it is still sent as the "otsu_id" parameter.
        id = getIntent().getStringExtra("id");
        ivBack = (ImageView)findViewById(R.id.img_back);
        TextView title = (TextView)findViewById(R.id.tv_center_title);
        title.setText(getString(R.string.travel_journey_detail));
        ivBack.setOnClickListener(v->finish());
        tvTravelNumber = (TextView)findViewById(R.id.tv_travel_number);
        tvMoney = (TextView)findViewById(R.id.tv_money);
        tvTime = (TextView)findViewById(R.id.tv_time);
        tvAddress = (TextView)findViewById(R.id.tv_address);
        tvDestination = (TextView)findViewById(R.id.tv_destination);
        tvConstNumber = (TextView)findViewById(R.id.tv_journey_const_number);
        tvDay = (TextView)findViewById(R.id.tv_journey_day);
        tvPhoneNumber = (TextView)findViewById(R.id.tv_journey_phone_number);
        tvContact = (TextView)findViewById(R.id.tv_journey_contact);
        tvPerson = (TextView)findViewById(R.id.tv_journey_person);
        tvPhone = (TextView)findViewById(R.id.tv_journey_phone);
        tvPersonID = (TextView)findViewById(R.id.tv_person_id);
        tvPersonName = (TextView)findViewById(R.id.tv_journey_person_name);
        tvPersonSex = (TextView)findViewById(R.id.tv_journey_person_sex);
        llInsuranceRoot = (LinearLayout)findViewById(R.id.ll_insurance);
        // The sex field is hidden on every load and nothing later shows it again.
        tvPersonSex.setVisibility(View.GONE);
        loadData();
    }


    private void loadData() {
        ArrayMap<String,String> mapParams = new ArrayMap<>();
        mapParams.put("otsu_id",id);
        // TRAVEL_GET_MYTRAVEL_BILL_DETAIL selects both the URL and the case in update(). The two
        // must stay equal, or the result is never shown.
        AsyncInstance.getInstance().sendData2(this,
                UrlUtil.TRAVEL_GET_MYTRAVEL_BILL_DETAIL,
                Nmr_travelJourneyDetail.class,
                UrlUtil.getUrl(UrlUtil.TRAVEL_GET_MYTRAVEL_BILL_DETAIL),
                mapParams,
                feed -> update(UrlUtil.TRAVEL_GET_MYTRAVEL_BILL_DETAIL, feed));
    }


    /**
     * 更新UI
     *
     * @param what 数据加载标便
     * @param feed 数据实体
     */
    private void update(int what, BaseFeed feed) {
        // A null feed is only logged, so the views keep whatever the layout put in them.
        if (feed == null) {
            AppLog.e(TAG + ":: func update() feed == null error");
            return;
        }
        // Only the detail request code is handled; any other code leaves the screen unchanged.
        switch (what) {
            case UrlUtil.TRAVEL_GET_MYTRAVEL_BILL_DETAIL:
                nmr_detail = (Nmr_travelJourneyDetail)feed;
                setContentValue();
        }
    }

    private void setContentValue(){
        if (nmr_detail != null){
            tvTravelNumber.setText(nmr_detail.getOtsu_trip_number());
            tvMoney.setText(nmr_detail.getOtsu_pay_total_cost());
            tvTime.setText(nmr_detail.getOt_gather_timef());
            tvAddress.setText(nmr_detail.getOt_gather_place());
            tvDestination.setText(nmr_detail.getOt_destination());
            tvConstNumber.setText(nmr_detail.getOt_limit_number());
            tvDay.setText(nmr_detail.getOt_tour_time());
            tvPhoneNumber.setText(nmr_detail.getOt_contact_phone());
            tvContact.setText(nmr_detail.getOt_contact_person());
            // The name is cut to its first character plus "**". For example "Wang" becomes "W**",
            // "A" becomes "A**" and an empty name becomes "**".
            String mName = "";
            if (nmr_detail.getOtsu_contact_person().length() > 1){
                mName = nmr_detail.getOtsu_contact_person()
                        .substring(0,1);
                mName += "**";
            }else{
                mName = nmr_detail.getOtsu_contact_person()+"**";
            }
            tvPerson.setText(mName);

            // Masking runs only for numbers of 11 or more characters. replaceAll keeps the first 3
            // and last 4 of each 11-digit run, so "13812345678" becomes "138****5678". Shorter or
            // empty values are shown unchanged.
            if (!TextUtils.isEmpty(nmr_detail.getOtsu_contact_phone())&&nmr_detail.getOtsu_contact_phone().length()>=11){
                String phoneRegex = "(\\d{3})\\d{4}(\\d{4})";
                String phoneReplacement = "$1****$2";
                mName =nmr_detail.getOtsu_contact_phone().replaceAll(phoneRegex, phoneReplacement);
            }else {
                mName = nmr_detail.getOtsu_contact_phone();
            }

            tvPhone.setText(mName);
            // The insurant name decides the insurance block: null hides the whole block, otherwise
            // the ID card and name are shown.
            if (nmr_detail.getOti_insurant() == null){
                llInsuranceRoot.setVisibility(View.GONE);
            }else{
                tvPersonID.setText(""+nmr_detail.getOti_insurant_idcard());
                tvPersonName.setText(nmr_detail.getOti_insurant());
            }
        }
    }
}
