/*
 * Shows the user's store card (owner name, store name, logo and QR code) above a horizontal row of
 * five actions that share the store or save the card as an image. onCreateView creates the handler
 * and calls initView, which builds the action list and sends the store-detail request; its answer
 * goes to update, which keeps the share data and fills the views through setContentValue. A tap
 * first sends a check request, and only its callback runs the chosen share or the save. A save
 * captures the root view, may first ask for write permission, writes a JPEG on a worker thread,
 * and reports back through handlerMessage.
 */
package com.obsalia.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.mystore.MystoreShareAdapter;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.BasePicTextEntity;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_MyStore;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_MyStoreShare;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SaveARImgVideoUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 传播部 Fragment
 */

public class SpreadFragment extends BaseFragment implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Prefix for every log line written by saveBitmap.
     */
    public static final String TAG = "SpreadFragment";
    private View view;
    private RecyclerView shareRecycler;
    /**
     * Supplies title, content and link to every share target; it stays null until update runs, and
     * the tap listener checks it.
     */
    private Nmr_MyStoreShare myStoreShare;
    private TextView tvStoreNameTop, tvStoreNameMid;
    private CircleImageView mIvStoreLogo;
    private ImageView imageStoreIcon, ivStoreCode;
    /**
     * QR code image URL of the store; it is shown in ivStoreCode and also sent as the UMImage
     * picture with each share.
     */
    private String shareUrl;
    /**
     * The worker thread in saveBitmap sends message 0 through this handler, which passes it to
     * handlerMessage on this fragment.
     */
    private HandlerUtils.WeakHandler mWeakHandler;
    /**
     * Captured from rl_root at tap time and read later by the worker thread, so a save that
     * resumes after a permission prompt writes the image captured at the tap.
     */
    private Bitmap shareBitmap;

    /**
     * Result of the latest write-permission check, set true again once the user grants it.
     */
    private boolean bPermission = false;
    /**
     * Lets onRequestPermissionsResult recognise the answer to this fragment's own request and
     * resume the save.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * The running save thread; it also serves as the busy flag checked in saveBitmap.
     */
    private Thread thread = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.spread_fragment, container, false);
        // Created before initView, so it exists before any save can post its result.
        mWeakHandler = new HandlerUtils.WeakHandler(this);

        initView();
        return view;
    }

    private void initView() {
        shareRecycler = view.findViewById(R.id.recycler_view_spread);
        // Horizontal layout puts the five actions in one scrolling row; the next line adds
        // overscroll bounce in that direction.
        shareRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(shareRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Adapter items come from initData, and their order fixes the positions 0 to 4 handled by
        // the switch below, so both must change together.
        final MystoreShareAdapter mystoreShareAdapter = new MystoreShareAdapter(getActivity(), initData());
        // This root layout is the region captured as the saved image for action 4.
        final View rootView = view.findViewById(R.id.rl_root);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);


        mystoreShareAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int postion) {

                // myStoreShare is set only by update() after request POST_ENTER_MY_STORE_WHAT
                // answers. Taps made before that are ignored.
                if (myStoreShare != null) {

                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("memberId", Constant.MEMBERID);
                    // A new check request goes out with the member id on every tap, and nothing
                    // happens until the server answers.
                    AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_CHECK_RZ_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_CHECK_RZ_WHAT), params, new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {


                            // The share actions run only when request POST_CHECK_RZ_WHAT returns
                            // info "4". Any other value makes the tap do nothing.
                            if ("4".equals(feed.getInfo())) {
                                String strLogoTemp = CommonUtil.phoneNumEncrypt(Constant.MEMBERNAME);
                                Nmr_Member member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
                                String strLogo = "";
                                // Uses the true name of the member cached under key NMR_MEMBER
                                // when it is not blank, otherwise the phoneNumEncrypt result for
                                // the member name.
                                if (StrUtil.isNotBlank(member.getMemberTruename())) {
                                    strLogo = member.getMemberTruename();
                                } else {
                                    strLogo = strLogoTemp;
                                }

                                // Position selects the target: 0 WeChat, 1 WeChat Moments, 2 QQ, 3
                                // Qzone, 4 save. Positions 0 to 3 send the same title, content,
                                // link and QR image.
                                switch (postion) {
                                    case 0: // 微信
                                        UMShareInstance.getInstance()
                                                .share(getActivity(), SHARE_MEDIA.WEIXIN,
                                                        myStoreShare.getShareTitle(),
                                                        myStoreShare.getShareContent(),
                                                        new UMImage(getActivity(), shareUrl),
                                                        myStoreShare.getShareUrl());
                                        break;
                                    case 1: // 朋友圈：
                                        UMShareInstance.getInstance()
                                                .share(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,
                                                        myStoreShare.getShareTitle(),
                                                        myStoreShare.getShareContent(),
                                                        new UMImage(getActivity(), shareUrl),
                                                        myStoreShare.getShareUrl());
                                        break;
                                    case 2: // qq
                                        UMShareInstance.getInstance()
                                                .share(getActivity(), SHARE_MEDIA.QQ,
                                                        myStoreShare.getShareTitle(),
                                                        myStoreShare.getShareContent(),
                                                        new UMImage(getActivity(), shareUrl),
                                                        myStoreShare.getShareUrl());
                                        break;
                                    case 3: // qq空间
                                        UMShareInstance.getInstance()
                                                .share(getActivity(), SHARE_MEDIA.QZONE,
                                                        myStoreShare.getShareTitle(),
                                                        myStoreShare.getShareContent(),
                                                        new UMImage(getActivity(), shareUrl),
                                                        myStoreShare.getShareUrl());
                                        break;
                                    case 4: // 保存
                                        // With the drawing cache enabled, getDrawingCache returns
                                        // a bitmap of rl_root as it is currently drawn.
                                        rootView.setDrawingCacheEnabled(true);
                                        shareBitmap = rootView.getDrawingCache();
                                        // On API 23 and above without write permission this asks
                                        // for it and returns false, and onRequestPermissionsResult
                                        // calls saveBitmap after a grant.
                                        bPermission = checkPublishPermission();
                                        if (bPermission) {
                                            saveBitmap();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                }
            }
        });
        shareRecycler.setAdapter(mystoreShareAdapter);

        tvStoreNameTop = view.findViewById(R.id.tv_store_name_top);
        mIvStoreLogo = view.findViewById(R.id.image_store_logo);
        imageStoreIcon = view.findViewById(R.id.image_store_icon);
        tvStoreNameMid = view.findViewById(R.id.tv_store_name_mid);
        ivStoreCode = view.findViewById(R.id.iv_store_code);
        loadData();
    }

    private void loadData() {

        ArrayMap<String, String> params = new ArrayMap<>();
        // The shop owner id comes from preference key my_store_member_id and is sent with the
        // current member id.
        params.put("ds_shop_owner", SharedUtil.getPreferStr("my_store_member_id"));
        params.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_ENTER_MY_STORE_WHAT, Nmr_MyStoreDetail.class, UrlUtil.getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT), params, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                // Passes the request code along, so this answer takes the same branch in update as
                // any other caller would.
                update(UrlUtil.POST_ENTER_MY_STORE_WHAT, feed);
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Only responses for request POST_ENTER_MY_STORE_WHAT are handled here. A null feed leaves
        // the view unchanged.
        if (feed != null && what == UrlUtil.POST_ENTER_MY_STORE_WHAT) {
            Nmr_MyStoreDetail myStoreDetail = (Nmr_MyStoreDetail) feed;
            myStoreShare = myStoreDetail.getShareData();
            // Only the first store is displayed, so the response must hold at least one store or
            // get(0) throws.
            Nmr_MyStore myStore = myStoreDetail.getMyStore().get(0);
            setContentValue(myStore);
        }
    }


    private void setContentValue(Nmr_MyStore myStore) {
        tvStoreNameTop.setText(myStore.getMember_truename());
        // Kept for later share taps as well as loaded into the QR view below.
        shareUrl = myStore.getDs_shop_extension_qrcode();
        CommonUtil.originalloadImageRoot(StaticContext.CONTEXT, null, ivStoreCode,
                shareUrl, R.drawable.img_default_page, false, false);
        tvStoreNameMid.setText(myStore.getDs_name());
        CommonUtil.loadImageForRound(mIvStoreLogo, myStore.getDs_logo());

    }

    private boolean checkPublishPermission() {
        // Runtime permissions exist only from API 23, so older devices skip straight to returning
        // true.
        if (Build.VERSION.SDK_INT >= 23) {

            List<String> permissions = new ArrayList<>();
            //这个是写SD卡的权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // A non-empty list means write access is missing.
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * 在后台线程保存图片
     */
    public void saveBitmap() {
        // A non-null thread means a save is already running, so later taps do nothing until it
        // ends. The field is reset to null in handlerMessage case 0 after a save succeeds, or
        // when writing the file fails.
        if (thread == null) {
            thread = new Thread() {
                @Override
                public void run() {
                    // Files go into an icon folder under the SD root. The name is a 14-digit
                    // timestamp to the second, so two saves within one second target the same
                    // file.
                    File dirPicture = SDUtil.createDIR(SDUtil.SDRootDir() + "icon");
                    String fileName = DateUtil.formatDate2String(new Date(), "yyyyMMddHHmmss");
                    File f = new File(dirPicture, fileName + ".jpg");
                    try {
                        AppLog.w(TAG + "   保存路径,path:" + f.getAbsolutePath());
                        FileOutputStream fos = new FileOutputStream(f);
                        // JPEG at quality 90; flush and close run before the file is handed on, so
                        // the next step reads complete data.
                        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                        // Runs only after the file is written; an exception from any earlier step
                        // skips this call and the success message.
                        SaveARImgVideoUtil.saveARImg(getActivity(), f, fileName);

                        // Message 0 is the only case handlerMessage handles, and it shows the
                        // success toast.
                        Message msg = new Message();
                        msg.what = 0;
                        mWeakHandler.sendMessage(msg);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        AppLog.e(TAG + ":func saveBitmap() error by:FileNotFoundException");
                        thread = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppLog.e(TAG + ":func saveBitmap() error by:IOException");
                        thread = null;
                    }
                }
            };

            thread.start();
        }

    }

    private List<BasePicTextEntity> initData() {
        List<BasePicTextEntity> list = new ArrayList<>();

        // Builds five entries whose indices match the tap positions in initView: four share
        // targets and then download.
        for (int i = 0; i < 5; i++) {
            BasePicTextEntity basePicTextEntity = new BasePicTextEntity();
            switch (i) {
                case 0:
                    basePicTextEntity.setPicResource(R.mipmap.image_invite_member_wechat);
                    basePicTextEntity.setText(getResources().getString(R.string.wechat_friend));
                    break;
                case 1:
                    basePicTextEntity.setPicResource(R.mipmap.image_invite_member_friend_circle);
                    basePicTextEntity.setText(getResources().getString(R.string.wechat_friends));
                    break;
                case 2:
                    basePicTextEntity.setPicResource(R.mipmap.image_invite_member_qq);
                    basePicTextEntity.setText(getResources().getString(R.string.qq));
                    break;
                case 3:
                    basePicTextEntity.setPicResource(R.mipmap.image_invite_member_qzone);
                    basePicTextEntity.setText(getResources().getString(R.string.QZone));
                    break;
                case 4:
                    basePicTextEntity.setPicResource(R.mipmap.icon_xdxiazai);
                    basePicTextEntity.setText(getResources().getString(R.string.download));
                    break;
                default:
                    break;
            }
            list.add(basePicTextEntity);
        }
        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE:
                // If any permission was denied the method returns without saving, so the user must
                // tap save again.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                }
                bPermission = true;
                // Resumes the save with the bitmap captured at the original tap.
                saveBitmap();
                break;
            default:
                break;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                AppToast.showToast("图片已保存至相册");
                AppLog.w(TAG + "  保存成功");
                // Clearing the field here lets the next tap start a new save.
                thread = null;
                break;
            default:
                break;
        }
    }
}
