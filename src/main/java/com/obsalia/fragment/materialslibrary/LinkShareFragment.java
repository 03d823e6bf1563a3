/*
 * Shows a promotion card for one goods item (image, QR code, title, description, price and
 * struck-through old price), fetched from the server for the goods id in the hosting activity's
 * intent, and lets the user share or save a snapshot of that card. A click in the horizontal list
 * stores a type code, checks the storage write permission (requesting it if needed, with
 * onRequestPermissionsResult resuming), and then savePhoto captures the root view into
 * shareBitmap. SavePicThread writes that bitmap as a JPEG, hands it to the gallery helper and
 * posts a message carrying the type code to MHandler on the main thread. MHandler toasts for the
 * save code 4 and calls the matching share method for codes 0 to 3. The type, shareBitmap, path
 * and title view are shared between the main thread and the worker thread.
 */
package com.obsalia.fragment.materialslibrary;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SaveARImgVideoUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 聊天工具分享
 */
public class LinkShareFragment extends BaseFragment {
    private View view;
    private ImageView mIvGoods;
    private ImageView mIvCode;
    private TextView mTvGoodsTitle;
    private TextView mTvGoodsDesc;
    private TextView mTvPrice;
    private TextView mTvOldPrice;
    /**
     * Stays null until update receives the server feed; the click handler ignores every click
     * while it is null, so nothing can be saved or shared before the data arrives.
     */
    private Nmr_NewGoodsBean mLinksShareEntity;
    private RecyclerView shareRecycler;
    public static final String TAG = "LinkShareFragment";
    /**
     * Result of the latest permission check; onRequestPermissionsResult sets it to true once the
     * request is granted.
     */
    private boolean bPermission = false;
    /**
     * Request code that onRequestPermissionsResult matches to resume the pending save.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * Snapshot of mView1 taken by savePhoto; the worker thread compresses it to JPEG, and the
     * share methods send it.
     */
    private Bitmap shareBitmap;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the fragment, and handleMessage runs on that thread.
     */
    private MHandler handler = new MHandler(this);
    /**
     * Written on the main thread before the worker starts; the worker copies it into the message
     * code, so it must be set before savePhoto runs.
     */
    private int type;// 0微信朋友  1微信朋友圈  2QQ  3QQ空间  4下载
    /**
     * Absolute path of the last saved JPEG, written by the worker thread before it posts its
     * message.
     */
    private String path;
    /**
     * Root layout whose drawn pixels become the saved and shared image.
     */
    private View mView1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_link_share, container, false);
        initView();
        return view;
    }

    private void initView() {
        shareRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The five share entries scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shareRecycler.setLayoutManager(linearLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(shareRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Adapter positions follow the order of initData, which is what the click switch relies on
        // to map a position to a type code.
        MystoreShareAdapter adapter = new MystoreShareAdapter(getActivity(), initData());
        mView1 = view.findViewById(R.id.rl_root);
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //  根据位置判断点击类型 0微信朋友  1微信朋友圈  2QQ  3QQ空间  4下载
                if (mLinksShareEntity != null) {
                    // Copies the position unchanged into type; a position outside 0–4 leaves the
                    // previous type in place.
                    switch (position) {
                        case 0:
                            type = 0;
                            break;
                        case 1:
                            type = 1;
                            break;
                        case 2:
                            type = 2;
                            break;
                        case 3:
                            type = 3;
                            break;
                        case 4:
                            type = 4;
                            break;
                    }
                    // When a request has to be made, this returns false, and the save continues
                    // later in onRequestPermissionsResult using the type already stored here.
                    bPermission = checkPublishPermission();
                    if (bPermission) {
                        savePhoto(mView1);
                    }
                }
            }
        });
        shareRecycler.setAdapter(adapter);
        mIvGoods = (ImageView) view.findViewById(R.id.iv_goods);
        mIvCode = (ImageView) view.findViewById(R.id.iv_code);
        mTvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title);
        mTvGoodsDesc = (TextView) view.findViewById(R.id.tv_goods_desc);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvOldPrice = (TextView) view.findViewById(R.id.tv_old_price);
        // Runs last because update writes into the views found just above.
        loadData();
    }

    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        // The goods id is read from the hosting activity's intent extra "goodsId" and sent as the
        // goods_id parameter.
        map.put("goods_id", getActivity().getIntent().getStringExtra("goodsId"));
        // The response is parsed into Nmr_NewGoodsBean and passed to update under the same request
        // code, which update checks before casting.
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION_WHAT, Nmr_NewGoodsBean.class, UrlUtil.getUrl(UrlUtil.GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION_WHAT), map,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION_WHAT, feed);
                    }
                });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Only a non-null feed for request GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION_WHAT fills the
        // views and enables sharing.
        if (null != feed && what == UrlUtil.GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION_WHAT) {
            // The cast holds because loadData asks for Nmr_NewGoodsBean under this same request
            // code.
            mLinksShareEntity = (Nmr_NewGoodsBean) feed;
            mTvGoodsTitle.setText(mLinksShareEntity.getGoodsBasic_info().getGoodsName());//商品名称
            CommonUtil.loadImage2(mIvGoods, mLinksShareEntity.getGoodsBasic_info().getGoods_image());//商品图
            CommonUtil.loadImage2(mIvCode, mLinksShareEntity.getQrcode_img());//二维码
            mTvGoodsDesc.setText(mLinksShareEntity.getGoodsBasic_info().getGoodsOtherInfo());//商品描述
            mTvPrice.setText("￥" + mLinksShareEntity.getGoodsBasic_info().getGoodsPrice());//商品优惠价
            mTvOldPrice.setText("￥" + mLinksShareEntity.getGoodsBasic_info().getGoodsMarketprice());//商品原价
            // OR-ing keeps the paint's existing flags while adding the strike-through.
            mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        }
    }

    /**
     * 检测是否有写入外存卡的权限
     *
     * @return 是否已有权限
     */
    private boolean checkPublishPermission() {
        // Below API 23, permissions are granted at install time, so the method returns true
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The list holds at most one entry; a non-empty list means the permission is missing
            // and must be requested.
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }


    /*
    *
    * 是否已安装微信、QQ
    * */
    boolean hasWx = AppIsAvilible("com.tencent.mm");
    /**
     * Both flags are computed once, when the fragment is constructed, through AppIsAvilible. That
     * method uses StaticContext.CONTEXT rather than the fragment's activity, because the fragment
     * has no activity during field initialisation. The flags are not refreshed later.
     */
    boolean hasQq = AppIsAvilible("com.tencent.qq");

    /**
     * qq空间
     */
    private void sendToQQzone() {
        if (hasQq) {
            // Sends the bitmap captured by the last savePhoto call.
            UMShareInstance.getInstance().share(getActivity(), SHARE_MEDIA.QZONE, shareBitmap);
        } else {
            AppToast.showToast("请安装QQ空间后再试");
        }

    }


    /**
     * qq朋友
     */
    private void sendToQQFriend() {
        if (hasQq) {
            UMShareInstance.getInstance().share(getActivity(), SHARE_MEDIA.QQ, shareBitmap);
        } else {
            AppToast.showToast("请安装QQ后再试");
        }
    }


    /**
     * 微信朋友圈
     */
    private void sendToWxCircle() {
        if (hasWx) {
            UMShareInstance.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap);
        } else {
            AppToast.showToast("请安装微信后再试");
        }
    }

    /**
     * 微信朋友
     */
    private void sendToWxFriend() {
        if (hasWx) {
            UMShareInstance.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN, shareBitmap);
        } else {
            AppToast.showToast("请安装微信后再试");
        }
    }


    /**
     * Worker that writes shareBitmap to storage off the main thread and then reports the stored
     * type code to the handler.
     */
    private static class SavePicThread extends Thread {
        /**
         * Held weakly so that a running save does not keep a destroyed fragment alive.
         */
        private WeakReference<LinkShareFragment> fragment;

        public SavePicThread(LinkShareFragment fragment) {
            this.fragment = new WeakReference<LinkShareFragment>(fragment);
        }

        public void run() {
            // Each later fragment.get() call reads the reference again; if the fragment is
            // collected mid-run, the resulting NullPointerException ends up in the catch below.
            if (fragment == null || fragment.get() == null){
                return;
            }
            // Locks on the class so that saves started by quick repeated clicks run one at a time
            // instead of writing the same file concurrently.
            synchronized (SavePicThread.class) {
            try {
                File pictureFileDir = SDUtil.createDIR(SDUtil.SDRootDir() + "linkshare");
                // The file is named after the goods title, e.g. title "Red Cup" gives "Red
                // Cup.jpg" inside the linkshare folder; saving the same title again overwrites
                // that file.
                String fileName = fragment.get().mTvGoodsTitle.getText().toString();
                File savePath = new File(pictureFileDir, fileName+ ".jpg");
                // Compares canonical paths so a title such as "../x" that resolves outside the
                // folder is rejected; the IOException is caught below, so no message is posted and
                // nothing is shared.
                if (!isInsideDir(pictureFileDir, savePath)) {
                    throw new IOException("invalid file name: " + fileName);
                }
                AppLog.w(TAG + "   保存路径,path:" + savePath.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(savePath);
                try {
                    // Quality 90 on the 0–100 JPEG scale.
                    fragment.get().shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } finally {
                    // The finally block closes the stream even if compress or flush throws.
                    fos.close();
                }
               SaveARImgVideoUtil.saveARImg(fragment.get().getActivity(), savePath, String.valueOf(fileName + ".jpg"));
                // The message code is the stored type, and path is set before sending, so the
                // handler only acts after the file exists.
                Message msg = new Message();
                msg.what = fragment.get().type;
                fragment.get().path = savePath.getAbsolutePath();
                fragment.get().handler.sendMessage(msg);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppLog.e(TAG + ":func saveBitmap() error by:FileNotFoundException");
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.e(TAG + ":func saveBitmap() error by:IOException");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            }
        }

        /**
         * Appending the separator stops a sibling folder matching by prefix, e.g. dir
         * /sd/linkshare must not accept /sd/linkshare2/a.jpg.
         */
        private static boolean isInsideDir(File dir, File file) throws IOException {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        }
    }


    /**
     * 保存截屏
     *
     * @param view
     */
    private void savePhoto(View view) {
        // Once the drawing cache is enabled, getDrawingCache returns the view's cached bitmap, and
        // that bitmap becomes shareBitmap.
        view.setDrawingCacheEnabled(true); //开启View的绘存功能
        shareBitmap = view.getDrawingCache(); //获得View的存图，就是当前屏幕的内容的bitmap
        SavePicThread savaPicThread = new SavePicThread(this);//启动线程保存照片
        savaPicThread.start();
    }


    private static class MHandler extends Handler {
        private WeakReference<LinkShareFragment> fragment;

        public MHandler(LinkShareFragment fragment) {
            this.fragment = new WeakReference<LinkShareFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 4 is handled before the weak-reference check, so the saved toast appears even
            // when the fragment is already gone.
            if (msg.what == 4) {
                AppToast.showToast("图片已保存至相册");
                AppLog.w("LinkShareFragment  保存成功");
                return;
            }
            if (fragment == null || fragment.get() == null) {
                return;
            }
            // Codes 0–3 map to the share methods in the same order as the list entries.
            if (msg.what == 0) {
                //微信朋友
                fragment.get().sendToWxFriend();
            } else if (msg.what == 1) {
                //微信朋友圈
                fragment.get().sendToWxCircle();
            } else if (msg.what == 2) {
                //QQ
                fragment.get().sendToQQFriend();
            } else if (msg.what == 3) {
                //QQ空间
                fragment.get().sendToQQzone();
            }
        }
    }


    /**
     * 初始化数据
     *
     * @return
     */
    private List<BasePicTextEntity> initData() {
        // Builds exactly five entries; each entry's index equals the type code the click handler
        // assigns.
        List<BasePicTextEntity> mDatas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BasePicTextEntity shareEntity = new BasePicTextEntity();
            switch (i) {
                case 0:
                    shareEntity.setPicResource(R.mipmap.image_invite_member_wechat);
                    shareEntity.setText(getResources().getString(R.string.wechat_friend));
                    break;
                case 1:
                    shareEntity.setPicResource(R.mipmap.image_invite_member_friend_circle);
                    shareEntity.setText(getResources().getString(R.string.wechat_friends));
                    break;
                case 2:
                    shareEntity.setPicResource(R.mipmap.image_invite_member_qq);
                    shareEntity.setText(getResources().getString(R.string.qq));
                    break;
                case 3:
                    shareEntity.setPicResource(R.mipmap.image_invite_member_qzone);
                    shareEntity.setText(getResources().getString(R.string.QZone));
                    break;
                case 4:
                    shareEntity.setPicResource(R.mipmap.icon_xdxiazai);
                    shareEntity.setText(getResources().getString(R.string.download));
                    break;
            }
            mDatas.add(shareEntity);
        }
        return mDatas;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any denied result returns without saving; an empty result array, as from a cancelled
            // request, passes the loop and proceeds to save.
            case WRITE_PERMISSION_REQ_CODE: {
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        //拒绝授权
                        return;
                    }
                }
                //同意授权
                bPermission = true;
                // Resumes the save with the type stored at click time.
                savePhoto(mView1);
            }
            break;

        }
    }

    /**
     * 判断应用是否安装
     *
     * @param packageName
     * @return
     */
    public boolean AppIsAvilible(String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = StaticContext.CONTEXT.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 逐一比对已安装程序的包名
        for (int i = 0; i < pinfo.size(); i++) {
            // Linear, case-insensitive scan over every installed package; getInstalledPackages(0)
            // returns basic package info only.
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }


}
