/*
 * Lets a user enter a new delivery address or edit an existing one (consignee, 11-digit mobile,
 * region picked from a dialog, detail text) and posts it to the server. A launch through
 * actionStart pre-fills the fields from a scanned card and shows the card image, which can be
 * rotated. A serializable "data" extra switches the screen to edit mode. Save runs a login check,
 * then checkData, then sendData. The server reply arrives in update, which closes the screen or,
 * for a gift address, passes the new address on to GiftsAmountActivity. The picked region in cs,
 * isEdit and type are shared between these steps.
 */
package com.obsalia.activity.address;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.gifts.GiftsAmountActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_County;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.instance.AddressInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ImageZoomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressNewActivity extends BaseNoLoadingActivity {

    /**
     * Value written to the "type" extra by actionStart and compared in initData and on save. It is
     * a static field, not a constant.
     */
    public static int FROM_SCAN_CARD = 1;

    private EditText etConsigneeUsername, etPhoneNumber, etSpecificAddress;
    private TextView tvAddressLocation;
    private Button btnSave;
    private List<Nmr_City> cityList;
    private List<Nmr_County> countyList;
    private Nmr_Provice nmr_provice;
    private Nmr_City nmr_city;
    /**
     * Region picked in the dialog. It stays null until the user picks one. In edit mode, sendData
     * reuses the stored region ids while it is null.
     */
    private Nmr_ChooseStaying cs;
    private NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment;
    private RelativeLayout rlChooseStaying;

    private String name, phone, address;

    /**
     * Set only when a "data" extra is present. It selects the edit request in sendData.
     */
    private boolean isEdit = false;
    private Nmr_Address_single address_single;
    /**
     * Launch mode read from the "type" extra, or -1 when absent. It gates the image panel and the
     * jump to address management after saving.
     */
    private int type;
    private ImageZoomView imageZoomView;
    private LinearLayout layoutZoomView;

    /**
     * The caller's intent must already name this activity as its target. It is started through
     * StaticContext.CONTEXT rather than through an activity, with the scanned fields and the image
     * path as extras.
     */
    public static void actionStart(Intent intent, String name, String phone, String address, String picPath) {
        intent.putExtra("type", FROM_SCAN_CARD);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("picPath", picPath);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);

        // initComponent finds the views and, through initData, fills them. initResponse must run
        // after it because it attaches listeners to rlChooseStaying and btnSave.
        initComponent();
        initResponse();
    }

    public void initComponent() {
        etConsigneeUsername = (EditText) findViewById(R.id.et_consignee_username);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        rlChooseStaying = (RelativeLayout) findViewById(R.id.rl_choose_staying);
        etSpecificAddress = (EditText) findViewById(R.id.et_specific_address);
        tvAddressLocation = (TextView) findViewById(R.id.tv_address_location);
        btnSave = (Button) findViewById(R.id.btn_save);
        imageZoomView = (ImageZoomView) findViewById(R.id.image_zoom_view);
        layoutZoomView = (LinearLayout) findViewById(R.id.layout_zoom_view);

        // 旋转
        findViewById(R.id.img_btn_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImageView();
            }
        });
        initData();
    }

    public void initData() {
        final Intent intent = getIntent();
        ImageView imgBtnLeft = (ImageView) findViewById(R.id.img_back);
        imgBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any launch without the "type" extra gets -1, so it is treated as a plain entry and the
        // image panel stays hidden.
        type = intent.getIntExtra("type", -1/*默认值*/);
        if (type == FROM_SCAN_CARD) {
            layoutZoomView.setVisibility(View.VISIBLE);
            // 图片加载
            String picPath = intent.getStringExtra("picPath");
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            imageZoomView.setImageBitmap(bitmap);

            // 扫描添加地址
            if (StrUtil.isNotBlank(intent.getStringExtra("name"))) {
                etConsigneeUsername.setText(intent.getStringExtra("name"));
            }
            if (StrUtil.isNotBlank(intent.getStringExtra("phone"))) {
                etPhoneNumber.setText(intent.getStringExtra("phone"));
            }
            if (StrUtil.isNotBlank(intent.getStringExtra("address"))) {
                etSpecificAddress.setText(intent.getStringExtra("address"));
            }
        }

        // This runs after the scan pre-fill, so if both extras are given, the edited address
        // overwrites the scanned name, phone and detail.
        address_single = (Nmr_Address_single) intent.getSerializableExtra("data");
        if (address_single != null) {
            ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.edit_address));
            isEdit = true;
            etPhoneNumber.setText(address_single.getMobPhone());
            etConsigneeUsername.setText(address_single.getUsername());
            // The stored address holds the region names followed by the detail text. Removing the
            // names leaves only the detail in the field. For example, names "PCX" and stored
            // "PCX12 Main St" show "12 Main St". String.replace removes every occurrence, not only
            // the leading one.
            String regionNames = storedRegionNames();
            tvAddressLocation.setText(regionNames);
            String s = address_single.getAddress();
            if (s.contains(regionNames)) {
                s = s.replace(regionNames, "");
            }
            etSpecificAddress.setText(s);
        } else {
            ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.new_collection_address));
        }
    }

    private void rotateImageView() {
        Matrix matrix = new Matrix();
        // Each tap rotates the current bitmap by 90 degrees into a new bitmap, so width and height
        // swap. Four taps return to the starting orientation.
        Bitmap bitmap = ((BitmapDrawable) imageZoomView.getDrawable()).getBitmap();
        matrix.setRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageZoomView.setImageBitmap(bitmap);
    }

    public void initResponse() {
        rlChooseStaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag check keeps a quick double tap from stacking a second region dialog.
                if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", AddressNewActivity.this)) {
                    newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
                    newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                        @Override
                        public void onItemPosition(Nmr_ChooseStaying chooseStaying) {
                            cs = chooseStaying;
                            // The label is the province, city and county names joined with no
                            // separator. checkData later reads it to confirm a region was chosen.
                            tvAddressLocation.setText(chooseStaying.getProvince() + chooseStaying.getCity() + chooseStaying.getCounty());
                            newAddressSelectStayingDialogFragment.dismiss();
                        }
                    });
                    CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", AddressNewActivity.this);
                }
            }
        });



        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank member id stops the save before validation and hands off to checkLogin2.
                if (StrUtil.isBlank(Constant.MEMBERID)) {
                    AppToast.showToast(getString(R.string.please_login));
                    CommonUtil.checkLogin2();
                } else if (checkData()) {
                    // The request reply is handled later in update. The jump to address management
                    // below happens right after sending, without waiting for that reply.
                    sendData();
                    if (!getIntent().getBooleanExtra("isGift", false)) {    // 非送礼地址：扫描名片添加后跳转到地址管理
                        if (type == FROM_SCAN_CARD) {
                            startActivity(new Intent(AddressNewActivity.this, AddressManagementActivity.class));
                        }
                    }
                }

            }
        });
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false. The phone
     * must be non-blank, exactly 11 characters, and accepted by Constant.isMobileNO.
     */
    public boolean checkData() {
        if (StrUtil.isBlank(etConsigneeUsername.getText().toString())) {
            AppToast.showToast("亲，收货人栏不能为空哦！");
            return false;
        } else if (StrUtil.isBlank(etPhoneNumber.getText().toString()) ||
                etPhoneNumber.getText().toString().length() != 11
                || !Constant.isMobileNO(etPhoneNumber.getText().toString())) {
            AppToast.showToast("亲，请填入正确的手机号码哦！");
            return false;
        } else if (StrUtil.isBlank(tvAddressLocation.getText().toString()) || "请选择".equals(tvAddressLocation.getText().toString())) {
            AppToast.showToast("亲，请填入正确的所在地区哦！");
            return false;
        } else if (StrUtil.isBlank(etSpecificAddress.getText().toString())) {
            AppToast.showToast("亲，详细地址不能为空哦！");
            return false;
        }
        return true;
    }

    /**
     * The province, city and county names of the edited address. Region parts missing from the
     * AddressInstance maps are left out instead of failing. A blank area id or "0" means the
     * address has no county, so only province and city are given.
     */
    private String storedRegionNames() {
        StringBuilder stringBuilder = new StringBuilder();
        Nmr_Provice nmr_provice = AddressInstance.nmrProviceMap.get(address_single.getProvinceId());
        if (nmr_provice != null) {
            // Each region type exposes its display name through getCity, including the province.
            stringBuilder.append(nmr_provice.getCity());
        }
        Nmr_City nmr_city = AddressInstance.nmrCityMap.get(address_single.getCityId());
        if (nmr_city != null) {
            stringBuilder.append(nmr_city.getCity());
        }
        if (StrUtil.isNotBlank(address_single.getAreaId()) && !address_single.getAreaId().equals("0")) {
            Nmr_County nmr_county = AddressInstance.nmrCountyMap.get(address_single.getAreaId());
            if (nmr_county != null) {
                stringBuilder.append(nmr_county.getCity());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The address sent is the region names followed by the detail text, which is why initData
     * strips that prefix when editing. Edits go out as request POST_EDIT_ADDRESS_WHAT with the
     * addressId, and new addresses as request POST_ADD_ADDRESS_WHAT.
     */
    public void sendData() {
        // Both branches send memberName, username, mobPhone, the three region ids and the combined
        // address. Only an edit adds addressId.
        HashMap<String, String> map = new HashMap<String, String>();
        if (isEdit) {
            map.put("memberName", Constant.MEMBERNAME);
            map.put("username", etConsigneeUsername.getText().toString());
            map.put("mobPhone", etPhoneNumber.getText().toString());
            StringBuilder sb = new StringBuilder();
            // A null cs means the region was not changed during this edit, so the stored ids and
            // their names are sent back unchanged.
            if (cs == null) {
                map.put("provinceId", address_single.getProvinceId());
                map.put("areaId", address_single.getAreaId());
                map.put("cityId", address_single.getCityId());
                sb.append(storedRegionNames());
            } else {
                map.put("provinceId", cs.getProvinceid());
                map.put("areaId", cs.getCountyid());
                map.put("cityId", cs.getCityid());
                // The names of a newly picked region are looked up in the AddressInstance maps by
                // the ids the dialog returned.
                sb.append(AddressInstance.nmrProviceMap.get(cs.getProvinceid()).getCity());
                sb.append(AddressInstance.nmrCityMap.get(cs.getCityid()).getCity());
                if (StrUtil.isNotBlank(cs.getCountyid()) && !cs.getCountyid().equals("0")) {
                    sb.append(AddressInstance.nmrCountyMap.get(cs.getCountyid()).getCity());
                }
            }
            // The region prefix and the detail text are concatenated with no separator. For
            // example, "PCX" and "12 Main St" give "PCX12 Main St".
            map.put("address", sb + etSpecificAddress.getText().toString());
            map.put("addressId", address_single.getAddressId());
            CoreManager.sendJsonPost(UrlUtil.POST_EDIT_ADDRESS_WHAT, this,
                    UrlUtil.getUrl(UrlUtil.POST_EDIT_ADDRESS_WHAT), map);
        } else {
            StringBuilder sb = new StringBuilder();
            map.put("memberName", Constant.MEMBERNAME);
            map.put("username", etConsigneeUsername.getText().toString());
            map.put("mobPhone", etPhoneNumber.getText().toString());
            map.put("provinceId", cs.getProvinceid());
            map.put("areaId", cs.getCountyid());
            map.put("cityId", cs.getCityid());
            sb.append(AddressInstance.nmrProviceMap.get(cs.getProvinceid()).getCity());
            sb.append(AddressInstance.nmrCityMap.get(cs.getCityid()).getCity());
            // The county name is appended only when the county id is non-blank, is not "0", and
            // its name is non-blank. So an address with no county id ends after the city name.
            if (!cs.getCountyid().equals("0") && StrUtil.isNotBlank(cs.getCountyid())) {
                if (StrUtil.isNotBlank(AddressInstance.nmrCountyMap.get(cs.getCountyid()).getCity())) {
                    sb.append(AddressInstance.nmrCountyMap.get(cs.getCountyid()).getCity());
                }
            }
            map.put("address", sb + etSpecificAddress.getText().toString());
            CoreManager.sendJsonPost(UrlUtil.POST_ADD_ADDRESS_WHAT, this,
                    UrlUtil.getUrl(UrlUtil.POST_ADD_ADDRESS_WHAT), map);
        }
    }

    @Override
    public void update(int type, BaseFeed feed) {
        // The base class handles the feed first. Replies whose flag is false reach neither branch
        // below, so the screen stays open.
        super.update(type, feed);
        if (feed != null) {
            // A successful edit shows the server's message and closes.
            if (type == UrlUtil.POST_EDIT_ADDRESS_WHAT && feed.isFlag()) {
                AppToast.showToast(feed.getInfo());
                finish();
            }
            if (type == UrlUtil.POST_ADD_ADDRESS_WHAT && feed.isFlag()) {
                // In the gift flow, a successful add must return an NmrGroupAddress. It becomes
                // the only entry in the gift's address list, the gift's source is set to 0, and
                // the gift is forwarded. Only the presence of "isBlackCard" is checked, not its
                // value, and it selects the overload that also passes "1".
                if (getIntent().getBooleanExtra("isGift", false)) {
                    if (feed instanceof NmrGroupAddress) {
                        ArrayList<NmrGroupAddress> list = new ArrayList<>();
                        list.add((NmrGroupAddress) feed);
                        NmrGiftInfo nmrGiftInfo = getIntent().getParcelableExtra("gift");
                        nmrGiftInfo.setAddresses(list);
                        nmrGiftInfo.setSource(0);
                        if (getIntent().hasExtra("isBlackCard")) {
                            GiftsAmountActivity.actionStart(nmrGiftInfo, "1");
                        } else {
                            GiftsAmountActivity.actionStart(nmrGiftInfo);
                        }
                    }
                } else {
                    AppToast.showToast(feed.getInfo());
                }
                // Every successful add closes the screen, whether or not the gift forwarding ran.
                finish();
            }
        }
    }
}
