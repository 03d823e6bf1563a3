/*
 * Shows a paged list of material entries loaded from the server, and lets the user share an entry
 * (its text goes to the clipboard and its images open in a dialog once storage permission is
 * granted) or remove one after confirming. After the views exist, initComponent sets up
 * pull-to-refresh and scroll paging and picks the mode from the host activity. onStart, refresh
 * and paging each call loadData, whose response reaches update. update merges entries into mList,
 * skipping any dm_code already present, and setAdapterOrNotify then shows the list or an empty
 * view. mPageNum, mList and mMaterialLibInfo are shared by all of these paths, so each reset has
 * to clear mList and set mPageNum back to 1 together.
 */
package com.obsalia.fragment.materialslibrary;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.dialogfragment.CommonDialogFragment11;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.mystore.MaterialLibInfo;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选
 */

public class MaterialsLibraryWellChosenFragment extends BaseFragment {
    private PullToRefreshListView mListview;//上拉加载
    private com.obsalia.adapter.MaterialLibraryAdapter groupBuyAdapter;
    private List<MaterialLibInfo.DataBean> mList = new ArrayList<>();
    /**
     * Next page to request; starts at 1, goes back to 1 on refresh and goes up only when the last
     * page held exactly 10 entries.
     */
    private int mPageNum = 1;
    private NmrDefaultNullView mDefaultNullView;
    private RelativeLayout mDefaultNullText;
    private int type;//0:共享素材库  1：素材箱
    /**
     * Most recent page response, kept so the paging listener can check how many entries that page
     * returned.
     */
    private MaterialLibInfo mMaterialLibInfo;
    private boolean mIsFromSuccess = false;
    private List<String> mImagesList = new ArrayList<>();
    /**
     * Entry being shared, kept so onRequestPermissionsResult can build its image list after the
     * permission prompt.
     */
    MaterialLibInfo.DataBean mDataBean;
    /**
     * Request code that links the storage permission request made in shareWithData to
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SHARE = 111;
    private View mView;
    String path = SDUtil.SDRootDir() + "shareMaterial";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself; mView is
        // kept for later findViewById calls.
        mView = inflater.inflate(R.layout.fragment_materials_library, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so mView and the host activity are both available
        // before onStart triggers the first load.
        initComponent();
    }

    //初始化
    private void initComponent() {
        mListview = (PullToRefreshListView) mView.findViewById(R.id.pull_refresh_listview);
        mDefaultNullText = (RelativeLayout) mView.findViewById(R.id.layout_default_empty_text);
        mDefaultNullView = (NmrDefaultNullView) mView.findViewById(R.id.layout_default_empty_page);
        //设置PullToRefresh监听事件
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Hides the spinner after 1.5 s even if no response arrives; update also hides it
                // when a response comes.
                mListview.postDelayed(() -> mListview.onRefreshComplete(), 1500);
                // The page and list are reset before reloading, so that entries no longer returned
                // by the server do not survive the merge in update.
                mPageNum = 1;
                mList.clear();
                loadData();
            }
        });
        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //当列表滑至底部且上一页满10条时加载下一页
                if (mMaterialLibInfo.getData().size() == 10) {
                    mPageNum++;
                    loadData();
                }
            }
        });
        // Mode depends only on whether the host activity's class name contains this text; every
        // other host gets mode 1.
        if (getActivity().getLocalClassName().contains("MaterialLibraryActivity")) {
            type = 0;
        } else {
            type = 1;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The extra is read on every onStart. Without it, the current page is requested again and
        // update's dm_code check keeps entries from being added twice.
        mIsFromSuccess = getActivity().getIntent().getBooleanExtra("isFromSuccess", false);
        if (mIsFromSuccess) {
            mPageNum = 1;
            mList.clear();
        }
        loadData();
    }

    //获取网络数据
    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pagenum", String.valueOf(mPageNum));
        // getStringExtra returns null if the host intent has no goodsId, and that null is put into
        // the map as is.
        map.put("goods_id", getActivity().getIntent().getStringExtra("goodsId"));
        // Mode 0 uses request GET_DISTRIBUTION_MATERIAL_WHAT; mode 1 uses
        // GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT and adds common_member_id. Both responses are
        // handled the same way in update().
        if (type == 0) {
            AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.GET_DISTRIBUTION_MATERIAL_WHAT, MaterialLibInfo.class, UrlUtil.getUrl(UrlUtil.GET_DISTRIBUTION_MATERIAL_WHAT), map, feed -> {
                update(UrlUtil.GET_DISTRIBUTION_MATERIAL_WHAT, feed);
            });
        } else {
            map.put("common_member_id", "common_member_id");
            AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT, MaterialLibInfo.class, UrlUtil.getUrl(UrlUtil.GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT), map, feed -> {
                update(UrlUtil.GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT, feed);
            });
        }
    }

    //获取数据
    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed only stops the refresh animation; the list and adapter stay as they were.
        if (feed == null) {
            mListview.onRefreshComplete();
        } else {
            switch (what) {
                case UrlUtil.GET_DISTRIBUTION_MATERIAL_WHAT://共享素材库
                case UrlUtil.GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT://素材箱
                    mMaterialLibInfo = (MaterialLibInfo) feed;
                    if (mMaterialLibInfo != null) {
                        // Merge by dm_code: for each incoming entry, the codes already in mList
                        // are collected again, so duplicates within the same page are caught as
                        // well. For example, with mList holding A and B and a response of B and C,
                        // only C is added, which gives A, B, C.
                        for (int i = 0; i < mMaterialLibInfo.getData().size(); i++) {
                            String dm_code = mMaterialLibInfo.getData().get(i).getDm_code();
                            // An empty list needs no duplicate check, so the first entry is added
                            // directly.
                            if (mList.size() == 0) {
                                mList.add(mMaterialLibInfo.getData().get(i));
                            } else {
                                List<String> list = new ArrayList<>();
                                for (int j = 0; j < mList.size(); j++) {
                                    list.add(mList.get(j).getDm_code());
                                }
                                if (!list.contains(dm_code)) {
                                    mList.add(mMaterialLibInfo.getData().get(i));
                                }
                            }
                        }
                    } else {
                        return;
                    }
                    break;
            }
            // Runs after every non-null response, which also turns the empty view on or off.
            setAdapterOrNotify();
            mListview.onRefreshComplete();
        }
    }

    //设置适配器
    private void setAdapterOrNotify() {
        // The adapter is created once and holds the mList reference. Later calls only notify it,
        // so mList must always be changed in place and never replaced.
        if (groupBuyAdapter == null) {
            groupBuyAdapter = new com.obsalia.adapter.MaterialLibraryAdapter(mList, type);
            groupBuyAdapter.setOnShareOrDeleteListner(new com.obsalia.adapter.MaterialLibraryAdapter.IShareWithData() {
                @Override
                public void shareWithData(MaterialLibInfo.DataBean dataBean, String doc) {
                    // Clears the share folder before each share so images from an earlier share
                    // are not mixed in.
                    CommonUtil.deleteFolderFile(SDUtil.SDRootDir() + "shareMaterial", true);
                    //复制文案到剪贴板
                    ClipboardManager cm = (ClipboardManager) StaticContext.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", doc);
                    cm.setPrimaryClip(mClipData);
                    mDataBean = dataBean;
                    // The list is cleared here, so onRequestPermissionsResult can append to it
                    // without clearing it again.
                    mImagesList.clear();
                    // When this returns false, the images are gathered later in
                    // onRequestPermissionsResult under REQUEST_SHARE.
                    if (CommonUtil.checkPermission(MaterialsLibraryWellChosenFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_SHARE)) {
                        for (int i = 0; i < dataBean.getImgUrlArr().size(); i++) {
                            mImagesList.add(dataBean.getImgUrlArr().get(i).getDmi_img_path());
                        }
                        // The tag check stops a second image dialog from opening on top of one
                        // already showing.
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment11", getActivity())) {
                            CommonUtil.initDialogFragment(CommonDialogFragment11.newInstance(mImagesList), "CommonDialogFragment11", getActivity());
                        }
                    }
                }

                @Override
                public void delete(int postion, String code) {
                    // The same tag check applies to the confirmation dialog, so repeated taps do
                    // not stack dialogs.
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", getActivity())) {
                        Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                        entity1.setTitle(getString(R.string.confirm_cancel_material));
                        entity1.setContent(getString(R.string.after_cancel_material));
                        entity1.setBtnText1(getString(R.string.cancel));
                        entity1.setBtnText2(getString(R.string.confirm));
                        CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("code", code);
                                // The removal request sends only the entry's code; the list
                                // changes only after the server reports success.
                                AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.REMOVE_MY_DISTRIBUTTON_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.REMOVE_MY_DISTRIBUTTON_WHAT), map, feed -> {
                                    if (feed.isFlag()) {
                                        // Removes the first entry with a matching code, then
                                        // reloads the current page so the list matches the server.
                                        for (int i = 0; i < mList.size(); i++) {
                                            if (code.equals(mList.get(i).getDm_code())) {
                                                mList.remove(i);
                                                break;
                                            }
                                        }
                                        loadData();
                                    }
                                    // The server's message is shown whether the removal succeeded
                                    // or failed.
                                    AppToast.showToast(feed.getInfo());
                                });
                            }
                        }, entity1), "CommonDialogFragment3", getActivity());
                    }
                }
            });
            mListview.setAdapter(groupBuyAdapter);
        } else {
            groupBuyAdapter.notifyDataSetChanged();
        }
        // Each mode has its own empty view: mode 0 shows NmrDefaultNullView and mode 1 shows the
        // text layout. Both are hidden once any entry exists.
        if (CommonUtil.isNotEmpty(mList)) {
            mDefaultNullView.setVisibility(View.GONE);
            mDefaultNullText.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                mDefaultNullView.setVisibility(View.VISIBLE);
                mDefaultNullText.setVisibility(View.GONE);
            } else {
                mDefaultNullView.setVisibility(View.GONE);
                mDefaultNullText.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_SHARE:
                // grantResults can be empty when the permission prompt is interrupted, so the
                // length is checked before index 0 is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Rebuilds the image list from the entry saved in shareWithData, because the
                    // permission prompt returns here instead of to that listener.
                    for (int i = 0; i < mDataBean.getImgUrlArr().size(); i++) {
                        mImagesList.add(mDataBean.getImgUrlArr().get(i).getDmi_img_path());
                    }
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment11", getActivity())) {
                        CommonUtil.initDialogFragment(CommonDialogFragment11.newInstance(mImagesList), "CommonDialogFragment11", getActivity());
                    }
                } else {
                    // Denial only shows a toast asking the user to turn on storage permission; the
                    // copied text stays on the clipboard.
                    AppToast.showToast("请开启存储权限");
                }
                break;
        }
    }
}
