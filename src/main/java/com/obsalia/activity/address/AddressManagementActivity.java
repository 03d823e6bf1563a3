/*
 * Shows the member's saved consignee addresses in a paged, searchable list and lets the user
 * delete one, make one the default, or pick one. Rows lead on to adding, grouping, scanning and
 * importing addresses. Intent extras read in initComponent decide what a tap on an entry does:
 * return it to the caller, or pass it on to the gift-amount screen. Server requests go out through
 * CoreManager or AsyncInstance, and their responses reach update, which switches on the request's
 * WHAT code. The page number, the search key and the remembered address ids are shared between the
 * click handlers and update, so each handler sets them before it sends its request.
 */
package com.obsalia.activity.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.cart.CartConfirmActivity;
import com.obsalia.activity.gifts.GiftsAmountActivity;
import com.obsalia.adapter.address.AddressManagementRecycleViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.NmrGroupInfoList;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_AddtessList;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.NmrDefaultNullView;
import com.obsalia.view.NmrPullToRefreshScrollView2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressManagementActivity extends BaseActivity {

    /**
     * Latest page response from the address query; only its import flag and its entry list are
     * read.
     */
    private Nmr_AddtessList nmrAddressList;
    /**
     * Key of a boolean extra; when it is true, tapping an entry returns that entry as the result
     * instead of opening another screen.
     */
    public static final String SELECT = "select";
    //是否从搜藏品这个入口进的
    public static final String TasteAddress = "tasteSelect";
    // 是否从赠送礼物入口进来的
    public static final String WHERE = "from";
    public static int FROMGSOM = 0;
    private boolean isSelect;// 是否直接选
    private boolean isTasteSelect;//是否是从搜藏品进的
    private boolean isDeleted = false;//是否删除自提地址
    /**
     * Value of the WHERE extra, or -1 when it is absent; 0 switches the title to the gift choice
     * and sends a tapped entry on to the gift-amount screen.
     */
    private Integer from = -1;
    private RecyclerView mRecyclerView;
    private LinearLayout llNewAddress, llGroup, llScan, llImport;
    private Nmr_Address_single mAddress;
    /**
     * List passed to the adapter; update clears it for page 1, appends later pages and then
     * notifies the adapter.
     */
    private List<Nmr_Address_single> addtessList = new ArrayList<>();
    private NmrPullToRefreshScrollView2 pullToRefreshScrollView;
    /**
     * Entries per page, held as a double; update takes the list size modulo this value to decide
     * whether more pages may follow.
     */
    private double PAGE_SIZE = 12;
    /**
     * Page number sent as pnum; it is reset to 1 for a fresh load and raised by one on each
     * pull-up.
     */
    private int mId;
    private boolean isLoadFinish;
    /**
     * Id of a pickup address handed in by the caller; it may be null, and deleting the matching
     * entry sets isDeleted.
     */
    private String addressId;//自提地址id
    /**
     * Request code passed to the permission check and matched again in onRequestPermissionsResult.
     */
    private final int SCAN_REQUEST_CODE = 333;

    private AddressManagementRecycleViewAdapter adapter;
    private ImageView imgAdd;
    private String searchKey;
    private NmrDefaultNullView layoutDefaultPage;
    private LinearLayout llSearchRoot;
    private Button btnConfirm;
    /**
     * Id of the entry whose delete request is in flight; it is compared with addressId when the
     * delete response arrives.
     */
    private String deleteAddressId;
    private ImageView hasImportView;

    /**
     * Launches this screen from the shared context with the given from value in the WHERE extra;
     * no other extras are set, so select mode stays off and no gift is attached.
     */
    public static void actionStart(int from) {
        Intent intent = new Intent(StaticContext.CONTEXT, AddressManagementActivity.class);
        intent.putExtra(WHERE, from);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_management);
        initComponent();
    }

    /**
     * Reads the launch extras first, because the title and the tap behaviour below depend on them,
     * then binds the views and wires every listener.
     */
    private void initComponent() {
        Intent intentFromCart = getIntent();
        isSelect = intentFromCart.getBooleanExtra(SELECT, false);
        isTasteSelect = intentFromCart.getBooleanExtra(TasteAddress, false);
        from = intentFromCart.getIntExtra(WHERE, -1);
        addressId = intentFromCart.getStringExtra("addressId");
        llNewAddress = (LinearLayout) findViewById(R.id.ll_new_address);
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        llScan = (LinearLayout) findViewById(R.id.ll_scan);
        llImport = (LinearLayout) findViewById(R.id.ll_import_address);
        hasImportView = (ImageView) findViewById(R.id.has_import_view);
        // from is 0 only for the gift entry, which gets its own title.
        if (from == 0) {
            ((TextView) findViewById(R.id.tv_center_title))
                    .setText(getResources().getString(R.string.choose_address_gift));
        } else {
            ((TextView) findViewById(R.id.tv_center_title))
                    .setText(getResources().getString(R.string.consignee_address_management));
        }
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the same path as the hardware back key, so a deleted
                // pickup address is reported to the caller.
                returnAddressDeleted();
            }
        });
        // Callbacks for delete, tap and set-default; each one either sends a request that is
        // answered in update or leaves the screen.
        adapter = new AddressManagementRecycleViewAdapter(this, addtessList,
                new AddressManagementRecycleViewAdapter.onIsDefaultButtonClickListener() {
                    @Override
                    public void onDeleteClick(final Nmr_Address_single address) {
                        // While a dialog with this tag is already showing, a second tap is ignored
                        // instead of stacking another confirmation.
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3",
                                AddressManagementActivity.this)) {
                            Nmr_Common_Entity1 entity = new Nmr_Common_Entity1();
                            entity.setTitle(getString(R.string.hint));
                            entity.setContent(getString(R.string.sure_to_delete_this_address));
                            entity.setBtnText1(getString(R.string.cancel));
                            entity.setBtnText2(getString(R.string.confirm));
                            CommonUtil.initDialogFragment(
                                    CommonDialogFragment3.newInstance(
                                            new OnDoubleButtonClickListener() {
                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onSure() {
                                                    HashMap<String, String> params = new HashMap<>();
                                                    params.put("memberName", Constant.MEMBERNAME);
                                                    params.put("addressId", address.getAddressId());
                                                    // Kept so that the POST_DELETE_ADDRESS_WHAT
                                                    // response can compare it against addressId.
                                                    deleteAddressId = address.getAddressId();
                                                    // The list is reloaded only when the response
                                                    // reaches update, not here.
                                                    CoreManager.sendJsonPost(UrlUtil.POST_DELETE_ADDRESS_WHAT,
                                                            AddressManagementActivity.this,
                                                            UrlUtil.getUrl(UrlUtil.POST_DELETE_ADDRESS_WHAT), params);
                                                }
                                            }, entity),
                                    "CommonDialogFragment3",
                                    AddressManagementActivity.this);
                        }

                    }

                    @Override
                    public void onContentClick(Nmr_Address_single address) {
                        // 从直接购买页面进入，设置收货人
                        if (isSelect) {
                            // Returns the tapped entry as a Serializable "data" extra with
                            // RESULT_OK, so the caller reads it in onActivityResult.
                            Intent data = new Intent(AddressManagementActivity.this, CartConfirmActivity.class);
                            data.putExtra("data", (Serializable) address);
                            setResult(RESULT_OK, data);
                            finish();

                            // 从收藏品页面进入，设置收货人
                        } else if (isTasteSelect) {

                            // Reuses the launching intent as the result, so the caller gets back
                            // every extra it sent, plus "data".
                            Intent data = AddressManagementActivity.this.getIntent();
                            data.putExtra("data", (Serializable) address);
                            AddressManagementActivity.this.setResult(RESULT_OK, data);
                            AddressManagementActivity.this.finish();

                        } else {
                            // The gift screen takes a list of recipients; here the list holds only
                            // the tapped entry, marked as checked.
                            ArrayList<NmrGroupAddress> adds = new ArrayList<>();
                            //不是，只跳转
                            NmrGroupAddress nmrGroupAddress = new NmrGroupAddress();
                            nmrGroupAddress.setAddressId(address.getAddressId());
                            nmrGroupAddress.setUsername(address.getUsername());
                            nmrGroupAddress.setMobPhone(address.getMobPhone());
                            nmrGroupAddress.setChecked(true);
                            adds.add(nmrGroupAddress);
                            // Only from 0 has an action; any other value leaves the screen open
                            // and does nothing.
                            switch (from) {
                                case 0:
                                    NmrGiftInfo gift = AddressManagementActivity.this.getIntent()
                                            .getParcelableExtra("gift");
                                    // Without a "gift" extra the tap does nothing and the screen
                                    // stays open.
                                    if (gift == null) {
                                        break;
                                    }
                                    gift.setAddresses(adds);
                                    gift.setSource(0);
                                    //只有礼物进这里
                                    if (AddressManagementActivity.this.getIntent().hasExtra("isBlackCard")) {
                                        // Only the presence of the isBlackCard extra matters, not
                                        // its value; it makes the gift screen start with "1".
                                        GiftsAmountActivity.actionStart(gift, "1");
                                    } else {
                                        GiftsAmountActivity.actionStart(gift);
                                    }
                                    // Finishes after starting the gift screen, so back does not
                                    // return to this list.
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onIsDefaultPosition(Nmr_Address_single address) {
                        // Remembered so that the POST_SET_IS_DEFAULT_WHAT response knows which
                        // entry becomes the default.
                        mAddress = address;
                        // Redraws before the request is sent; the default marks change only once
                        // the response arrives in update.
                        adapter.notifyDataSetChanged();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("memberName", Constant.MEMBERNAME);
                        params.put("addressId", address.getAddressId());
                        CoreManager.sendJsonPost(UrlUtil.POST_SET_IS_DEFAULT_WHAT, AddressManagementActivity.this, UrlUtil.getUrl(UrlUtil.POST_SET_IS_DEFAULT_WHAT),
                                params);
                    }
                });

        final EditText etSearch = (ClearEditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the confirm button, so a search can only start when some text
                // has been entered.
                if (TextUtils.isEmpty(editable)) {
                    btnConfirm.setVisibility(View.GONE);
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
            }
        });
        // The watcher above reads this field; it is assigned here within initComponent, after the
        // watcher is registered but before the user can type.
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is kept in a field because loadData reads it; clearing the box then
                // hides the button again through the watcher.
                searchKey = etSearch.getText().toString();
                etSearch.setText(null);
                // A new search starts from page 1, so update clears the previous results.
                mId = 1;
                loadData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pullToRefreshScrollView = (NmrPullToRefreshScrollView2) findViewById(R.id.pull_to_refresh);
        // The list sits inside the pull-to-refresh scroll view; turning off its own nested
        // scrolling lets the outer view take the scroll gestures.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView
                .addItemDecoration(new ContractItemDecoration(this, LinearLayoutManager.VERTICAL,
                        R.drawable.divider_home_circle_bg, 0));
        imgAdd = (ImageView) findViewById(R.id.img_right_icon);
        imgAdd.setImageResource(R.mipmap.btn_moreblack);
        // The right title icon gets an image but stays hidden.
        imgAdd.setVisibility(View.GONE);
        llNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is expected back; onStart reloads the list when this screen shows again.
                Intent intent = new Intent(AddressManagementActivity.this, AddressNewActivity.class);
                startActivity(intent);
            }
        });
        llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group query goes through AsyncInstance, whose listener hands the feed to
                // update under GET_QUERY_GROUP_WHAT.
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("agMemberId", Constant.MEMBERID);
                AsyncInstance.getInstance()
                        .sendData2(AddressManagementActivity.this, UrlUtil.GET_QUERY_GROUP_WHAT, NmrGroupInfoList.class, UrlUtil.getUrl(UrlUtil.GET_QUERY_GROUP_WHAT), mapData,
                                new AsyncInstance.OnServerDataListener() {
                                    @Override
                                    public void onSuccess(BaseFeed baseFeed) {
                                        update(UrlUtil.GET_QUERY_GROUP_WHAT, baseFeed);
                                    }
                                });
            }
        });
        llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] perArray = {Manifest.permission.CAMERA, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE};
                // When the check returns false, the scanner can still open later from
                // onRequestPermissionsResult if both permissions are granted.
                if (CommonUtil.checkPermission(perArray, SCAN_REQUEST_CODE)) {
                    Intent intent = new Intent(AddressManagementActivity.this, ScanCameraActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }

            }
        });
        llImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddressManagementActivity.this, ImportAddressActivity.class));
            }
        });
        layoutDefaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        llSearchRoot = (LinearLayout) findViewById(R.id.ll_search_root);
        // Starts with the empty page; searchKey is still null at this point.
        setDefaultView(false);

        // Shows the list again right after setDefaultView hid it, so both the list and the empty
        // page are visible until the first response arrives.
        mRecyclerView.setVisibility(View.VISIBLE);

        // Both pull directions stay on until update finds the last page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // The spinner is closed after 1500 ms whatever the request does, since
                        // update never calls onRefreshComplete.
                        pullToRefreshScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshScrollView.onRefreshComplete();
                            }
                        }, 1500);
                        // Turns pull-up back on, because a refresh starts again from page 1 even
                        // after update had limited the mode to pull-from-start.
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        onPullDown();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        pullToRefreshScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshScrollView.onRefreshComplete();
                            }
                        }, 1500);
                        onPullUp();
                    }

                });

    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, including on return from the add or import
        // screens, so the list is reloaded from page 1.
        mId = 1;
        loadData();
        super.onStart();
    }

    /**
     * Sets a result only when the caller passed a pickup address id and that address was deleted
     * here; in every case the screen then finishes.
     */
    public void returnAddressDeleted() {
        //删除了自提地址
        if (addressId != null && isDeleted) {
            Intent data = new Intent(AddressManagementActivity.this, CartConfirmActivity.class);
            // An empty "isAddress" extra tells the caller that its pickup address is gone.
            data.putExtra("isAddress", "");
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // Example: page 2 with search key "li" sends pnum "2", skey "li" and memberName; a blank
        // key is left out.
        HashMap<String, String> params = new HashMap<>();
        params.put("pnum", mId + "");
        // searchKey holds a value only between the confirm click and the next update, because
        // setDefaultView resets it to an empty string.
        if (StrUtil.isNotBlank(searchKey)) {
            params.put("skey", searchKey);
        }
        params.put("memberName", Constant.MEMBERNAME);
        CoreManager.sendJsonPost(UrlUtil.GET_ALL_ADDRESS_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_ALL_ADDRESS_WHAT), params);
    }

    @Override
    public void update(int id, BaseFeed baseFeed) {
        // A null feed is dropped with no change to the screen.
        if (baseFeed != null) {
            switch (id) {
                case UrlUtil.GET_ALL_ADDRESS_WHAT:
                    nmrAddressList = (Nmr_AddtessList) baseFeed;
                    // Only the string "1" shows the import marker; any other value, or none, hides
                    // it with INVISIBLE, which keeps its space in the layout.
                    if (nmrAddressList != null && !TextUtils.isEmpty(nmrAddressList.getIsHasImport()) && "1".equals(nmrAddressList.getIsHasImport())) {
                        hasImportView.setVisibility(View.VISIBLE);
                    } else {
                        hasImportView.setVisibility(View.INVISIBLE);
                    }
                    // Page 1 replaces the list; later pages are appended.
                    if (mId == 1) {
                        addtessList.clear();
                    }
                    if (CommonUtil.isNotEmpty(nmrAddressList.getAddtessList())) {
                        // containsAll uses the entries' equals; a page whose entries are all
                        // already present is not added again, otherwise the whole page is
                        // appended.
                        if (!addtessList.containsAll(nmrAddressList.getAddtessList())) {
                            addtessList.addAll(nmrAddressList.getAddtessList());
                        }
                    }
                    findViewById(R.id.tv_footer).setVisibility(View.GONE);
                    // A size that is not a multiple of 12 means the last page was short. Example:
                    // 25 entries gives 25 % 12 = 1, so loading is finished, pull-up is turned off
                    // and the footer shows; 24 entries gives 0, so another page is allowed. An
                    // empty list also gives 0 and keeps both modes.
                    if (addtessList.size() % PAGE_SIZE != 0) {
                        isLoadFinish = true;
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        findViewById(R.id.tv_footer).setVisibility(View.VISIBLE);
                    } else {
                        isLoadFinish = false;
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        findViewById(R.id.tv_footer).setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Picks between the list and the empty page only after the adapter has been
                    // notified.
                    if (CommonUtil.isNotEmpty(addtessList)) {
                        setDefaultView(true);
                    } else {
                        setDefaultView(false);
                    }
                    break;
                //分组列表	
                case UrlUtil.GET_QUERY_GROUP_WHAT:
                    if (baseFeed instanceof NmrGroupInfoList) {
                        NmrGroupInfoList nmrGroupInfoList = (NmrGroupInfoList) baseFeed;
                        Intent intent = new Intent(this, AddressGroupActivity.class);
                        // An empty or missing group list opens the group screen with no groupInfos
                        // extra.
                        if (CommonUtil.isNotEmpty(nmrGroupInfoList.getInfoList())) {
                            intent.putParcelableArrayListExtra("groupInfos", nmrGroupInfoList.getInfoList());
                        }
                        startActivity(intent);
                    }
                    break;
                //设为默认
                case UrlUtil.POST_SET_IS_DEFAULT_WHAT:
                    // Clears the default mark on every loaded entry before setting it on the one
                    // remembered in onIsDefaultPosition, so at most one entry ends up marked.
                    for (Nmr_Address_single addressSingle : addtessList) {
                        addressSingle.setIsDefault("0");
                    }
                    mAddress.setIsDefault("1");
                    adapter.notifyDataSetChanged();
                    break;

                //删除
                case UrlUtil.POST_DELETE_ADDRESS_WHAT:
                    //刷新列表
                    mId = 1;
                    // Reloads from page 1 so the deleted entry disappears from the list.
                    loadData();
                    // addressId may be null; equals then returns false and isDeleted keeps its
                    // value.
                    if (deleteAddressId.equals(addressId)) {
                        isDeleted = true;
                    }
                    break;
            }
        }
    }

    /**
     * true shows the list and hides the keyboard; false shows the empty page, with its text chosen
     * by whether a search key was used.
     */
    private void setDefaultView(boolean isVisible) {
        if (isVisible) {
            layoutDefaultPage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            InputMethodManager imm = ((InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(llSearchRoot.getWindowToken(), 0);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            layoutDefaultPage.setVisibility(View.VISIBLE);
            // Read before the reset below, so the text tells a search with no hits apart from
            // having no addresses at all.
            if (StrUtil.isNotBlank(searchKey)) {
                layoutDefaultPage.setDefaultText(getString(R.string.no_address_search));
            } else {
                layoutDefaultPage.setDefaultText(getString(R.string.no_address_yet));
            }
        }
        // Cleared after every call, so later page loads and refreshes go out without skey.
        searchKey = "";
        // The empty page's button opens the new-address screen, the same as the new-address row.
        layoutDefaultPage.setButtonClickListener(new NmrDefaultNullView.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                Intent intent = new Intent(AddressManagementActivity.this, AddressNewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // returnAddressDeleted already calls finish, and the key is still passed on to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnAddressDeleted();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A refresh restarts at page 1, which clears the list when the response arrives.
     */
    protected void onPullDown() {
        mId = 1;
        loadData();
    }

    /**
     * Requests the next page; update appends it to the list.
     */
    protected void onPullUp() {
        mId++;
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as false for an empty result array, which is what a cancelled request delivers,
        // so the scanner does not open in that case.
        boolean grant = grantResults.length > 0;
        // The scanner opens only when every requested permission was granted.
        if (requestCode == SCAN_REQUEST_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    grant = false;
                }
            }
            if (grant) {
                Intent intent = new Intent(this, ScanCameraActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                AppToast.showToast("请开启相关权限");
            }
        }
    }
}
