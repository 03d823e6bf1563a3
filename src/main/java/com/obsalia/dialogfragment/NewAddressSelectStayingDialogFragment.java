/*
 * Lets the user pick a province, then a city, then a county from AddressInstance data in one list,
 * with three radio buttons acting as step tabs above it. Checking a tab calls isChecked, which
 * refills the shared datalist for that level. A list click fills the level whose ID is still blank
 * and then checks the next tab, so the steps chain through the radio group listener. The picked
 * IDs and names build up in chooseStaying, which goes to the static listener once a county is
 * tapped or the chosen city has no county list. Arguments carrying cityid open the dialog directly
 * at the county step.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_County;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.instance.AddressInstance;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:  新的地址选择框
 */

public class NewAddressSelectStayingDialogFragment extends BaseDialogFragment {

    private View view;
    public static final String TAG = "NewAddressSelectStayingDialogFragment";
    private ImageView ivCancel;
    private ArrayList<HashMap<String, String>> proviceslist;
    private ListView lvNewAddressDialog;
    private ArrayList<HashMap<String, String>> citylist;
    private ArrayList<HashMap<String, String>> countylist;
    private static final String STRING_ID = "areaID";
    private static final String STRING_CITY = "city";
    private RadioGroup rgChoosingStaying;
    private RadioButton rb1, rb2, rb3;

    private ArrayAdapter<String> adapter;
    /**
     * Values passed to isChecked to choose which level to load; they correspond to rb1, rb2 and
     * rb3.
     */
    private static final int provinceKey = 0;
    private static final int cityKey = 1;
    private static final int countyKey = 2;
    private List<Nmr_Provice> provices;
    private List<Nmr_City> citys;
    private List<Nmr_County> countys;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the same adapter only
     * needs notifyDataSetChanged.
     */
    private ArrayList<String> datalist;
    /**
     * Cities of the picked province, loaded by the city step; row positions of a city click index
     * into it.
     */
    List<Nmr_City> cities;//市级
    /**
     * Counties currently shown; row positions of a county click index into it.
     */
    List<Nmr_County> countys2;//县级
    private Nmr_Provice nmr_provice;
    private Nmr_City nmr_city;
    private int provincePosition;
    private int cityPosition;
    /**
     * A blank ID marks its level as not yet chosen; onItemClick relies on this to decide which
     * level a click belongs to.
     */
    private String provinceID = "";
    private String cityID = "";
    private String countyID = "";
    private String provinceName = "";
    private String cityName = "";
    private String countyName = "";
    /**
     * One result object reused for the whole session and handed to the listener as is.
     */
    private Nmr_ChooseStaying chooseStaying = new Nmr_ChooseStaying();

    //供用户修改 所以要判断是否被点 默认为先不让 在信息已写完 后前进一步 所以设置为1 保证初始化
    private int flag = 1;

    /**
     * Static, so it is shared by every instance; newInstance and setListener both write it, and
     * onDestroy sets it to null.
     */
    static OnItemPositionClickListener listener;

    public void setListener(OnItemPositionClickListener listener) {
        NewAddressSelectStayingDialogFragment.listener = listener;
    }

    public static NewAddressSelectStayingDialogFragment newInstance(OnItemPositionClickListener listener) {
        NewAddressSelectStayingDialogFragment fragment = new NewAddressSelectStayingDialogFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back key and outside taps cannot cancel the dialog; the close icon and the list's
        // back-key handler call dismiss instead.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_choose_staying, container, false);
        initComponent();


        return view;
    }

    /**
     * Pre-fills province and city from the arguments under the keys proviceid, cityid, provicename
     * and cityname, only when cityid is present. flag must be 0 before rb3 is checked, because
     * that check fires the radio listener and isChecked(countyKey) then takes its first-time
     * branch, which rebuilds the province and city objects from the IDs.
     */
    private void initdata() {
        if (getArguments() != null && getArguments().getCharSequence("cityid") != null) {
            provinceID = (String) getArguments().getCharSequence("proviceid");
            cityID = (String) getArguments().getCharSequence("cityid");
            provinceName = (String) getArguments().getCharSequence("provicename");
            cityName = (String) getArguments().getCharSequence("cityname");
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb1.setText(provinceName);
            rb2.setText(cityName);
            rb3.setText("请选择");
            chooseStaying.setProvinceid(provinceID);
            chooseStaying.setProvince(provinceName);
            chooseStaying.setCityid(cityID);
            chooseStaying.setCity(cityName);
            flag = 0;
            rb3.setChecked(true);
        } else {
            flag = 1;
        }
    }

    /**
     * 初始化控件
     */
    private void initComponent() {

        // Reset before the views are wired so the view starts at the province step unless initdata
        // restores a city.
        provinceID = "";
        cityID = "";
        countyID = "";
        provinceName = "";
        cityName = "";
        countyName = "";

        rgChoosingStaying = (RadioGroup) view.findViewById(R.id.rg_choosing_staying);
        rb1 = (RadioButton) view.findViewById(R.id.rb_1);
        rb2 = (RadioButton) view.findViewById(R.id.rb_2);
        rb3 = (RadioButton) view.findViewById(R.id.rb_3);
        rb1.setText("请选择");
        rb2.setText("请选择");
        rb3.setText("请选择");
        ivCancel = (ImageView) view.findViewById(R.id.cancel_action);
        ivCancel.setOnClickListener(v -> {
            dismiss();
        });
        lvNewAddressDialog = (ListView) view.findViewById(R.id.lv_new_address_dialog);
        proviceslist = new ArrayList<HashMap<String, String>>();
        datalist = new ArrayList<String>();
        // A null province list leaves the list empty instead of failing.
        provices = AddressInstance.getProvices();
        if (provices != null) {
            for (Nmr_Provice provice : provices) {
                datalist.add(provice.getCity());
            }
        }
        // Each row shows its text in the tv view inside choose_staying_list_view_item.
        adapter = new ArrayAdapter<String>(StaticContext.CONTEXT,
                R.layout.choose_staying_list_view_item, R.id.tv, datalist);
        lvNewAddressDialog.setAdapter(adapter);
        // Key events reach this only while the list has focus; returning false lets the event
        // continue to other handlers.
        lvNewAddressDialog.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });

        // Checked before the group listener is attached, so no isChecked call runs; the province
        // rows were already loaded above.
        rb1.setChecked(true);
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId names the newly checked button; the extra isChecked test limits each
                // case to a button that really is checked.
                switch (checkedId) {

                    case R.id.rb_1:
                        if (rb1.isChecked()) {
                            isChecked(provinceKey);
                        }
                        break;
                    case R.id.rb_2:
                        if (rb2.isChecked()) {
                            isChecked(cityKey);
                        }
                        break;
                    case R.id.rb_3:
                        if (rb3.isChecked()) {
                            isChecked(countyKey);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        rgChoosingStaying.setOnCheckedChangeListener(onCheckedChangeListener);
        AdapterView.OnItemClickListener onItemClickListener = new
                AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The level is taken from which IDs are blank, not from the checked tab.
                        // Example: with all IDs blank, tapping row 2 takes province 2, stores its
                        // ID and name, shows rb2 and checks it, which runs isChecked(cityKey) and
                        // refills the rows with that province's cities.
                        if (StrUtil.isBlank(provinceID)) {
                            // Indexes the province list by row position, so the rows must still
                            // match AddressInstance.getProvices() in order.
                            nmr_provice = AddressInstance.getProvices().get(position);
                            chooseStaying.setProvinceid(nmr_provice.getAreaId());
                            chooseStaying.setProvince(nmr_provice.getCity());
                            provinceID = nmr_provice.getAreaId();
                            provinceName = nmr_provice.getCity();
                            provincePosition = position;
                            rb1.setText(datalist.get(provincePosition));
                            rb2.setVisibility(View.VISIBLE);
                            // nmr_provice must be assigned before this line, since checking rb2
                            // runs isChecked(cityKey) at once and reads its city list.
                            rb2.setChecked(true);
                        } else {
                            if (StrUtil.isBlank(cityID)) {
                                nmr_city = cities.get(position);
                                //市
                                chooseStaying.setCityid(nmr_city.getAreaId());
                                chooseStaying.setCity(nmr_city.getCity());
                                cityPosition = position;

                                cityID = nmr_city.getAreaId();
                                cityName = nmr_city.getCity();
                                rb2.setText(datalist.get(cityPosition));
                                rb3.setVisibility(View.VISIBLE);//设置CHECK RB3
                                // Checking rb3 runs isChecked(countyKey), which loads the counties
                                // of the city at cityPosition into the rows.
                                rb3.setChecked(true);
                            } else {
                                //县
                                chooseStaying.setCountyid(countys2.get(position).getAreaId());
                                chooseStaying.setCounty(countys2.get(position).getCity());
                                countyID = countys2.get(position).getAreaId();
                                countyName = countys2.get(position).getCity();
                                listener.onItemPosition(chooseStaying);
                            }
                        }
                    }
                };
        lvNewAddressDialog.setOnItemClickListener(onItemClickListener);
        initdata();
    }


    /**
     * 根据被选中的RB来获得相应的数据
     *
     * @param key 0,1,2（省，市，县被选中）
     */
    public void isChecked(int key) {
        switch (key) {
            // Returning to the province step clears every ID and name, hides the later tabs and
            // reloads all provinces, so the next click is read as a province pick.
            case provinceKey:
                provinceID = "";
                cityID = "";
                countyID = "";
                provinceName = "";
                cityName = "";
                countyName = "";
                rb1.setText("请选择");
                rb2.setText("请选择");
                rb2.setVisibility(View.GONE);
                rb3.setVisibility(View.GONE);
                //清空数据
                datalist.clear();
                //赋值后增加数据
                provices = AddressInstance.getProvices();
                if (provices != null) {
                    for (Nmr_Provice provice : provices) {
                        datalist.add(provice.getCity());
                    }
                }
                adapter.notifyDataSetChanged();

                break;
            // Keeps the province choice but clears city and county, then loads the cities of
            // nmr_provice, which a province click or the first-time county branch must have set;
            // the next click is read as a city pick.
            case cityKey:
                cityID = "";
                countyID = "";
                cityName = "";
                countyName = "";
                rb3.setVisibility(View.GONE);
                rb2.setText("请选择");
                cities = nmr_provice.getCityList();

                datalist.clear();
                for (Nmr_City city : cities) {
                    datalist.add(city.getCity());
                }
                adapter.notifyDataSetChanged();
                break;
            case countyKey:

                // flag is 0 only right after initdata pre-filled a city; this branch rebuilds
                // nmr_city and nmr_provice from the stored IDs through AddressInstance and raises
                // flag to 1, so later visits to this step take the else branch.
                if (flag == 0) {
                    flag++;
                    nmr_city = new Nmr_City();
                    nmr_city.setCountyList(AddressInstance.getCountys(cityID));
                    nmr_city.setAreaId(cityID);
                    nmr_city.setCity(cityName);

                    nmr_provice = new Nmr_Provice();
                    nmr_provice.setCityList(AddressInstance.getCitys(provinceID));
                    nmr_provice.setAreaId(provinceID);
                    nmr_provice.setCity(provinceName);
                    countys2 = AddressInstance.getCountys(cityID);
                    if (countys2 != null) {
                        datalist.clear();
                        for (Nmr_County county : countys2) {
                            datalist.add(county.getCity());
                        }
                        adapter.notifyDataSetChanged();
                    } else {

                        // A city with no county list finishes the selection at once, reporting
                        // county ID "0" and an empty county name.
                        chooseStaying.setCountyid("0");
                        chooseStaying.setCounty("");
                        listener.onItemPosition(chooseStaying);
                    }
                } else {
                    // Clears only the county choice; counties come from cities at cityPosition, so
                    // this path relies on the city step having filled cities and set cityPosition.
                    countyID = "";
                    countyName = "";

                    countys2 = nmr_city.getCountyList();
                    countys2 = cities.get(cityPosition).getCountyList();
                    if (countys2 != null) {
                        datalist.clear();
                        for (Nmr_County county : countys2) {
                            datalist.add(county.getCity());
                        }
                        adapter.notifyDataSetChanged();
                    } else {

                        // Same completion rule as above when the city has no counties.
                        chooseStaying.setCountyid("0");
                        chooseStaying.setCounty("");
                        listener.onItemPosition(chooseStaying);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示时将对话框置于底部并铺满宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static listener when this dialog is destroyed.
        listener = null;
    }

    /**
     * Runs from onStart, when getDialog() has a window; the edited attributes take effect once
     * passed back through setAttributes.
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    /**
     * Receives the shared chooseStaying; county ID "0" with an empty name means the chosen city
     * had no county list.
     */
    public interface OnItemPositionClickListener {
        void onItemPosition(Nmr_ChooseStaying chooseStaying);
    }
}
