/*
 * Lets a member set up or edit a store's name, logo, banner and description, then submits them to
 * the server. The store starts from the copy cached under "my_store_detail", or from a blank one,
 * and is edited in memory as list rows are tapped. It is written back to that cache only after the
 * submit call succeeds. Text fields are edited in ChangeNickNameActivity and return through
 * onActivityResult, while images come from the camera or a picker and are then uploaded by
 * loadFile. currentPosition, set on each row tap, tells these later callbacks which field to fill.
 */
package com.obsalia.fragment.store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.ChangeNickNameActivity;
import com.obsalia.activity.SpreadActivity2;
import com.obsalia.activity.store.MyStoreActivity;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_MyStore;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.LuBanCompressUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStoreSettingFragment extends BaseFragment {

    View rootView;
    Context mContext;
    /**
     * Row labels from R.array.my_store_setting; a list position indexes this array and also
     * selects the case in the click switch and in getView.
     */
    String[] values;
    /**
     * Store being edited in memory. onCreateView replaces it with an empty Nmr_MyStore when
     * nothing is cached, so listeners that run later can call its getters directly.
     */
    Nmr_MyStore myStore;
    MyStoreSettingAdapter mAdapter;
    Button btnSetting;

    /**
     * Row last tapped, or -1 before any tap. Image callbacks compare it with 1 (logo) and 2
     * (banner) to choose which path and which store field to fill.
     */
    private int currentPosition = -1;
    /**
     * Local file path of the logo image just taken or picked, handed to SDUtil in setImage.
     */
    private String iconUrl;
    /**
     * Same as iconUrl, for the banner row.
     */
    private String bannerUrl;
    /**
     * Created on first use in LubanCompress, so its success listener is registered only once.
     */
    private LuBanCompressUtil mLuBanCompressUtil;
    /**
     * Stays true only when no store was cached at creation. A successful submit then also opens
     * MyStoreActivity and fills in the member's true name.
     */
    private boolean isFirstEnter = true;

    /**
     * Distinct codes that let onRequestPermissionsResult tell whether the camera or the picker was
     * waiting on the permission.
     */
    private final int REQUEST_CAMERA_CODE = 0x7b;
    private final int REQUEST_SDCARD_CODE = 0x7c;
    /**
     * Set when the launching intent carries storeType 0; the adapter then leaves out the last
     * label of the array.
     */
    private boolean isShowECode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_store_setting, container, false);
        mContext = getActivity();
        values = getResources().getStringArray(R.array.my_store_setting);
        // A missing extra yields -1, which leaves isShowECode false.
        int storeType = getActivity().getIntent().getIntExtra("storeType", -1);
        if (storeType == 0) {
            isShowECode = true;
        }
        // May be null when nothing is cached; this is handled after the listeners are set up.
        myStore = SharedUtil.getObj("my_store_detail", Nmr_MyStore.class);

        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(mAdapter = new MyStoreSettingAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the switch so that popup choices and asynchronous results
                // started from this row know their target.
                currentPosition = position;
                switch (position) {
                    case 0:
                        // Name and description share one editing screen. The request code is also
                        // sent as requestType, and the edited text comes back under the "result"
                        // extra.
                        Intent intent = new Intent(mContext, ChangeNickNameActivity.class);
                        intent.putExtra("data", myStore.getDs_name());
                        intent.putExtra("requestType", 1047);
                        startActivityForResult(intent, 1047);
                        break;
                    case 1:
                        // Logo row: a bottom popup offers camera (choice 0) or picker (choice 1).
                        // Each is started here only when CommonUtil.checkPermission returns true;
                        // onRequestPermissionsResult starts the same action for the matching
                        // request code.
                        CommonBottomPpw ppw2 = new CommonBottomPpw(mContext, view, getResources().getStringArray(R.array.circle_head_view), new CommonBottomPpw.OnItemPositionListener() {
                            @Override
                            public void onItemPosition(int position) {
                                switch (position) {
                                    case 0:
                                        if (CommonUtil.checkPermission(MyStoreSettingFragment.this,
                                                Manifest.permission.CAMERA, REQUEST_CAMERA_CODE)) {
                                            startCamera();
                                        }
                                        break;
                                    case 1:
                                        if (CommonUtil.checkPermission(MyStoreSettingFragment.this,
                                                Manifest.permission. WRITE_EXTERNAL_STORAGE, REQUEST_SDCARD_CODE)) {
                                            CommonUtil.LoadImageSelectorForEdit(getActivity());
                                        }
                                        break;
                                }
                            }
                        });
                        ppw2.showBottom();
                        break;
                    case 2:
                        // Banner row: same popup as the logo row, but the picker is opened with
                        // LoadImageSelectorForOneAgainistFourEdit instead of
                        // LoadImageSelectorForEdit.
                        CommonBottomPpw ppw3 = new CommonBottomPpw(mContext, view, getResources().getStringArray(R.array.circle_head_view), new CommonBottomPpw.OnItemPositionListener() {
                            @Override
                            public void onItemPosition(int position) {
                                switch (position) {
                                    case 0:
                                        if (CommonUtil.checkPermission(MyStoreSettingFragment.this,
                                                Manifest.permission.CAMERA, REQUEST_CAMERA_CODE)) {
                                            startCamera();
                                        }
                                        break;
                                    case 1:
                                        if (CommonUtil.checkPermission(MyStoreSettingFragment.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_SDCARD_CODE)) {
                                            CommonUtil.LoadImageSelectorForOneAgainistFourEdit(getActivity());
                                        }
                                        break;
                                }
                            }
                        });
                        ppw3.showBottom();
                        break;
                    case 3:
                        Intent intent1 = new Intent(mContext, ChangeNickNameActivity.class);
                        intent1.putExtra("data", myStore.getDs_shop_desc());
                        intent1.putExtra("requestType", 1048);
                        startActivityForResult(intent1, 1048);
                        break;
                    case 4:
                        // Row 4 opens SpreadActivity2 and does not touch myStore.
                        SpreadActivity2.actionStart1(mContext, 1);
                        break;

                }
            }
        });

        btnSetting = (Button) rootView.findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logo and banner are checked here; name and description are sent as they
                // are, blank or not.
                if (StrUtil.isBlank(myStore.getDs_logo())) {
                    AppToast.showToast(getString(R.string.my_store_icon_not_null));
                } else if (StrUtil.isBlank(myStore.getDs_shop_background())) {
                    AppToast.showToast(getString(R.string.my_store_banner_not_null));
                } else {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("ds_name", myStore.getDs_name());
                    map.put("ds_logo", myStore.getDs_logo());
                    // The owner is the logged-in member id from Constant, not a field of myStore.
                    map.put("ds_shop_owner", String.valueOf(Constant.MEMBERID));
                    map.put("ds_shop_desc", myStore.getDs_shop_desc());
                    map.put("ds_shop_background", myStore.getDs_shop_background());

                    // Posts the five fields. The cache is written and the activity closed only in
                    // onSuccess, so a failed call saves nothing locally.
                    AsyncInstance.getInstance().sendData2((FragmentActivity) mContext, UrlUtil.POST_SET_MY_STORE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_SET_MY_STORE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            // First-time setup: opens the store screen as an owner and stamps the
                            // member's name onto the store before it is cached.
                            if(isFirstEnter) {
                                Intent intent = new Intent(mContext, MyStoreActivity.class);
                                intent.putExtra("type", MyStoreManageActivity.FOR_MINE_HAS_STORE);
                                startActivity(intent);

                                // Falls back to CommonUtil.phoneNumEncrypt of Constant.MEMBERNAME
                                // when the cached member has a blank true name.
                                Nmr_Member member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
                                if (StrUtil.isNotBlank(member.getMemberTruename()))
                                    myStore.setMember_truename(member.getMemberTruename());
                                else
                                    myStore.setMember_truename(CommonUtil.phoneNumEncrypt(Constant.MEMBERNAME));
                            }
                            // Caches the submitted store under the key onCreateView reads, so the
                            // next visit starts in edit mode.
                            SharedUtil.setObj("my_store_detail", myStore);
                            ((Activity) mContext).finish();
                        }
                    });
                }
            }
        });

        // An existing store means edit mode: the button is shown at once with the finish label,
        // and isFirstEnter is cleared.
        if (myStore != null) {
            isFirstEnter = false;
            btnSetting.setVisibility(View.VISIBLE);
            btnSetting.setText(getString(R.string.setting_finish));
        } else {
            myStore = new Nmr_MyStore();
        }
        return rootView;
    }


    /**
     * Request code 161 is the one onActivityResult treats as a camera result.
     */
    private void startCamera() {
        CommonUtil.startCameraForActivity(getActivity(), 161);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Results that are not RESULT_OK are ignored entirely, including the button visibility
        // check below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1047) {
                String result = data.getStringExtra("result");
                // Text results only update the in-memory store and redraw the list; nothing is
                // sent until the button is pressed.
                myStore.setDs_name(result);
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == 161) {
                if (currentPosition == 1) {
                    // The camera result is read from Constant.SAMPLE_FILE, whose path becomes the
                    // source for the tapped image row.
                    iconUrl = Constant.SAMPLE_FILE.getAbsolutePath();
                } else if (currentPosition == 2) {
                    bannerUrl = Constant.SAMPLE_FILE.getAbsolutePath();
                }
                // Camera images go through Luban compression before upload; picker images skip it
                // because they arrive already compressed.
                setImage(true);
            } else if (requestCode == 1048) {
                String result = data.getStringExtra("result");
                myStore.setDs_shop_desc(result);
                mAdapter.notifyDataSetChanged();
            }

            // The submit button is shown only when all four text and image fields are non-blank,
            // and hidden otherwise.
            if (StrUtil.isNotBlank(myStore.getDs_name()) && StrUtil.isNotBlank(myStore.getDs_logo())
                    && StrUtil.isNotBlank(myStore.getDs_shop_background()) && StrUtil.isNotBlank(myStore.getDs_shop_desc())) {
                btnSetting.setVisibility(View.VISIBLE);
            } else {
                btnSetting.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Public entry point for picker results; a null intent returns early without changing
     * anything.
     */
    public void backFromImagePicking(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;

        // 图片选择结果回调
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // Only the first selection is used, and its compressed path rather than the original.
        String filePath = selectList.get(0).getCompressPath();
        File file = new File(filePath);
        // A missing file is ignored. Otherwise currentPosition decides whether the path replaces
        // the logo source or the banner source.
        if (file.exists()) {
            if (currentPosition == 1) {
                iconUrl = filePath;
            } else if (currentPosition == 2) {
                bannerUrl = filePath;
            }
            setImage(false);
        }
    }

    /**
     * Compresses asynchronously; the upload starts from the listener's Success callback, not from
     * this method.
     */
    private void LubanCompress(File mfile) {
        if (mLuBanCompressUtil == null) {
            mLuBanCompressUtil = new LuBanCompressUtil();
            mLuBanCompressUtil.setSuccessListener(new LuBanCompressUtil.CompressSuccessListener() {
                @Override
                public void Success(File file) {
                    loadFile(file);
                }
            });
        }

        mLuBanCompressUtil.LuBanCompress(getActivity(), mfile);
    }

    /**
     * Writes the chosen image for the tapped row to an "icon" file through SDUtil, then either
     * compresses and uploads it or uploads it directly.
     */
    private void setImage(boolean compress) {
        File file = null;
        // Logo and banner use the same name, built from the member id and then Base64-encoded, so
        // both rows write to the same file name.
        String fileName = String.format("user_header_%s.jpg", Constant.MEMBERID);
        if (currentPosition == 1) {
            file = SDUtil.writeBitmap2SDCard("icon", Base64.encodeToString(fileName.getBytes(), Base64.DEFAULT), iconUrl);
        } else if (currentPosition == 2) {
            file = SDUtil.writeBitmap2SDCard("icon", Base64.encodeToString(fileName.getBytes(), Base64.DEFAULT), bannerUrl);
        }
        if (compress) {
            LubanCompress(file);
        } else {
            loadFile(file);
        }
    }


    /**
     * Uploads one file and, on success, stores the first returned URL path in the store field for
     * the row captured below.
     */
    private void loadFile(File file) {
        List<File> lists = new ArrayList<>();
        lists.add(file);
        // Captured now because currentPosition changes if another row is tapped before the upload
        // returns; for example, an upload started from position 1 still sets ds_logo.
        final int position = currentPosition;

        // Uploads the single file to endpoint COMMON_UPLOAD_FILE_WHAT under "h5store/img". The
        // store is updated only from the returned URL list.
        AsyncInstance.getInstance().sendFilePost((FragmentActivity) mContext, UrlUtil.COMMON_UPLOAD_FILE_WHAT, String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "h5store/img"),
                Nmr_urlList.class, "file", lists, new HashMap<String, String>(), new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Nmr_urlList list = (Nmr_urlList) feed;
                        // An empty or missing URL list leaves the store unchanged.
                        if (CommonUtil.isNotEmpty(list.getUrlList())) {
                            String headImgPath = list.getUrlList().get(0).getPath();
                            if (position == 1) {
                                myStore.setDs_logo(headImgPath);
                            } else if (position == 2) {
                                myStore.setDs_shop_background(headImgPath);
                            }
                            // Redraws the rows so the new logo or banner is loaded from its server
                            // path.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every requested permission must be granted. An empty result array does not pass this
        // check.
        boolean bool = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                bool = false;
                break;
            }
        }
        if (bool) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    startCamera();
                    break;
                case REQUEST_SDCARD_CODE:
                    // Reopens the same picker variant that the tapped row would have opened.
                    if (currentPosition == 1) {
                        CommonUtil.LoadImageSelectorForEdit(getActivity());
                    } else if (currentPosition == 2) {
                        CommonUtil.LoadImageSelectorForOneAgainistFourEdit(getActivity());
                    }
                    break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }

    /**
     * Shows one row per label, with the store's current value beside it as text or an image.
     */
    class MyStoreSettingAdapter extends ArrayAdapter<String> {

        public MyStoreSettingAdapter() {
            super(mContext, R.layout.item_my_store_setting, values);
        }

        @Override
        public int getCount() {
            // With N labels and isShowECode set, the count is N-1, so the last label is never
            // displayed or clickable.
            return isShowECode ? values.length - 1 : super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are inflated once and then reused; the ViewHolder tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_store_setting, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.tvItem = ((TextView) convertView.findViewById(R.id.tv_item));
                viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
                viewHolder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
                viewHolder.tvStoreIntro = (TextView) convertView.findViewById(R.id.tv_store_intro);
                viewHolder.imageStoreIcon = (ImageView) convertView.findViewById(R.id.image_store_icon);
                viewHolder.imageStoreBanner = (ImageView) convertView.findViewById(R.id.image_store_banner);

                convertView.setTag(viewHolder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tvItem.setText(values[position]);
            // All value views are hidden first because a reused row may still show another
            // position's value.
            holder.tvStoreName.setVisibility(View.GONE);
            holder.tvStoreIntro.setVisibility(View.GONE);
            holder.imageStoreIcon.setVisibility(View.GONE);
            holder.imageStoreBanner.setVisibility(View.GONE);
            // Positions 0 to 3 show the name, logo, banner and description when they are
            // non-blank; any other position shows only its label.
            if (myStore != null) {
                switch (position) {
                    case 0: // 店铺名称
                        if (StrUtil.isNotBlank(myStore.getDs_name())) {
                            holder.tvStoreName.setVisibility(View.VISIBLE);
                            holder.tvStoreName.setText(myStore.getDs_name());
                        }
                        break;
                    case 1: // 店铺logo
                        if (StrUtil.isNotBlank(myStore.getDs_logo())) {
                            holder.imageStoreIcon.setVisibility(View.VISIBLE);
                            CommonUtil.loadImage(holder.imageStoreIcon, myStore.getDs_logo());
                        }
                        break;
                    case 2: // 店铺banner
                        if (StrUtil.isNotBlank(myStore.getDs_shop_background())) {
                            holder.imageStoreBanner.setVisibility(View.VISIBLE);
                            CommonUtil.loadImage(holder.imageStoreBanner, myStore.getDs_shop_background());
                        }
                        break;
                    case 3: // 店铺简介
                        if (StrUtil.isNotBlank(myStore.getDs_shop_desc())) {
                            holder.tvStoreIntro.setVisibility(View.VISIBLE);
                            holder.tvStoreIntro.setText(myStore.getDs_shop_desc());
                        }
                        break;
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView tvItem;
            View llRoot;
            TextView tvStoreName;
            TextView tvStoreIntro;
            ImageView imageStoreIcon;
            ImageView imageStoreBanner;
        }
    }
}
