/*
 * Fetches promotional data for a store, shows it as a swipeable gallery of images each overlaid
 * with a QR image, and lets the user save a page as a JPEG and share it to WeChat. loadData
 * requests the data; update stores the response in info and calls initViewPager, which fills the
 * title and bottom images, one indicator dot per image and the pager. A long-click opens a bottom
 * popup whose choice sets type, then savePhoto captures the page's drawing cache into shareBitmap
 * and MThread compresses and writes it off the main thread. MThread stores the file path and posts
 * type to MHandler, which shows a saved toast for 2 or starts a WeChat share for 0 or 1. The
 * fields url, view, type, path and shareBitmap carry state between these steps and are written
 * before the step that reads them.
 */
package com.obsalia.fragment.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.mystore.PopularizeInfo;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SaveARImgVideoUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.pager.ScaleInTransformer;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * 店铺推广页面
 */
public class StoreSpreadFragment extends Fragment {
    /**
     * Used as a log prefix by the static nested classes, which have no fragment instance to ask.
     */
    public static final String TAG = StoreSpreadFragment.class.getName();
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.rg_radio_group)
    RadioGroup rgRadioGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Null until the first POPULARIZE_WHAT response arrives; initViewPager does nothing while it
     * is null.
     */
    private PopularizeInfo info;
    private SpreadActivity mActivity;
    /**
     * Image index, not pager position, of the selected page; with the endless adapter these
     * differ.
     */
    private int mPosition;
    private View mRootView;
    /**
     * Popup choice 0, 1 or 2, later sent as Message.what so MHandler knows whether to share or
     * only report the save.
     */
    private int type;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * MThread's message is handled there.
     */
    private MHandler handler = new MHandler(this);
    /**
     * Absolute path of the last saved JPEG; MThread writes it before posting the message that
     * makes the share methods read it.
     */
    private String path;
    private boolean bPermission = false;//判断是否有读写权限
    /**
     * Matched in onRequestPermissionsResult to resume a save once the write permission is granted.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * Snapshot of the long-pressed page, read by MThread and recycled in onDestroyView.
     */
    private Bitmap shareBitmap;
    /**
     * Image URL of the long-pressed page; its last path segment becomes the saved file name.
     */
    private String url;
    /**
     * Page view from the last long-click, kept so the permission callback can still save it after
     * the user answers.
     */
    private View view;
    private IWXAPI api;

    public StoreSpreadFragment() {
    }

    public static StoreSpreadFragment newInstance() {
        Bundle args = new Bundle();
        StoreSpreadFragment fragment = new StoreSpreadFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The cast means this fragment must be hosted by SpreadActivity; the data request starts
        // only after views are bound, because its result fills them.
        mRootView = inflater.inflate(R.layout.store_spread_fragment, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        mActivity = (SpreadActivity) getActivity();
        loadData();
        return mRootView;
    }

    private void loadData() {
        // Only success is handled here; update itself ignores results that arrive after the
        // activity is gone.
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POPULARIZE_WHAT,
                PopularizeInfo.class, UrlUtil.getUrl(UrlUtil.POPULARIZE_WHAT),
                null, new AsyncInstance.OnServerDataListener() {

                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.POPULARIZE_WHAT, feed);
                    }
                });
    }

    private void initViewPager() {
        long startTime = new Date().getTime();
        AppLog.e("startTime = " + startTime);
        // Nothing is built until the POPULARIZE_WHAT response has been stored in info.
        if (info != null) {
            CommonUtil.loadImageRoot(mActivity, ivBottom, info.getDownImg());
            CommonUtil.loadImageRoot(mActivity, ivTitle, info.getUpImg());
            final List<String> list = info.getBottomImgList();
            // Clearing first keeps a repeated call from appending a second row of dots.
            rgRadioGroup.removeAllViews();
            // Dots are added in list order, so child index i is image i, which onPageSelected and
            // the initial selection rely on.
            for (String s : list) {
                RadioButton radioButton = new RadioButton(mActivity);
                // with is 10dp in pixels; each dot is with/2 square with side margins with/2 and
                // vertical margins with, e.g. at density 2: with 20px, dot 10px, margins 10px and
                // 20px.
                int with = DensityUtil.dip2px(10);
                radioButton.setButtonDrawable(null);
                radioButton.setBackgroundResource(R.drawable.shape_green_white);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(with / 2, with / 2);
                layoutParams.setMargins(with / 2, with, with / 2, with);
                radioButton.setLayoutParams(layoutParams);
                rgRadioGroup.addView(radioButton);
            }
            // Either branch keeps list.size() pages on each side alive, so built pages are not
            // torn down while swiping.
            if (list.size() > 2) {
                viewPager.setOffscreenPageLimit(list.size());
            } else {
                viewPager.setOffscreenPageLimit(list.size());
            }
            viewPager.setPageMargin(DensityUtil.dip2px(31));
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // A fresh view is inflated per page and destroyed in destroyItem.
                    final View view = mActivity.getLayoutInflater().inflate(R.layout.store_item_imageview, null);
                    // The long-click handler uses the index captured here for its own page.
                    final int index = list.size() > 2 ? position % list.size() : position;
                    ImageView ivBackground = (ImageView) view.findViewById(R.id.iv_background);
                    ImageView ivDecode = (ImageView) view.findViewById(R.id.iv_decode);
                    CommonUtil.loadImageRoot(mActivity, ivBackground, list.get(index));
                    // Every page shows the same QR image from info over its own background.
                    CommonUtil.loadImage2(mActivity, ivDecode, info.getQrImg());
                    // Consumes the long-click, opens the popup with this page's image URL and
                    // remembers this page view for savePhoto.
                    view.setOnLongClickListener(v -> {
                        showPopWindow(v, list.get(index));
                        StoreSpreadFragment.this.view = view;
                        return true;
                    });
                    // The view itself is the page key, which is why isViewFromObject compares by
                    // identity.
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getCount() {
                    // With more than two images the pager is endless: count is Integer.MAX_VALUE
                    // and positions wrap by modulo, e.g. with 4 images position 9 shows image 9 %
                    // 4 = 1; with one or two images positions are used as they are.
                    if (list.size() > 2) {
                        return Integer.MAX_VALUE;
                    } else {
                        return list.size();
                    }
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Same position-to-index rule as instantiateItem, then the dot at that index
                    // is checked so the indicator follows the page.
                    mPosition = list.size() > 2 ? position % list.size() : position;
                    ((RadioButton) rgRadioGroup.getChildAt(mPosition)).setChecked(true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // true draws pages in reverse order while the transformer scales them.
            viewPager.setPageTransformer(true, new ScaleInTransformer());//设置动画效果


            // 初始化滑到第二张图片
            if (CommonUtil.isNotEmpty(list) && list.size() > 1) {
                // Starts on the second image without animation and checks its dot; for the endless
                // case position 1 still maps to image 1.
                RadioButton button = (RadioButton) rgRadioGroup.getChildAt(1);
                button.setChecked(true);
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private void showPopWindow(View view, String url) {
        // Kept in a field because MThread reads it from there to name the file.
        this.url = url;
        // The index of the chosen item in this array is the position the callback receives.
        String[] stringArray = getResources().getStringArray(R.array.store_spread_service);
        CommonBottomPpw mCommonBottomPpw = new CommonBottomPpw(getActivity(), viewPager, stringArray, position -> {

            // Positions 0 to 2 become type; any other position keeps the previous type but still
            // goes on to save.
            switch (position) {
                case 0:
                    StoreSpreadFragment.this.type = 0;
                    break;
                case 1:
                    StoreSpreadFragment.this.type = 1;
                    break;
                case 2:
                    StoreSpreadFragment.this.type = 2;
                    break;
                default:
                    break;
            }
            // Saving continues here only when permission is already held; otherwise a grant
            // arriving for WRITE_PERMISSION_REQ_CODE resumes it in onRequestPermissionsResult.
            bPermission = CommonUtil.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                    WRITE_PERMISSION_REQ_CODE);
            if (bPermission) {
                savePhoto(view);
            }
        });
        mCommonBottomPpw.showBottom();
    }

    private void savePhoto(View view){
        // The drawing cache gives a bitmap of the page as shown, including the QR overlay; it is
        // taken on the calling thread and only encoding runs on MThread.
        view.setDrawingCacheEnabled(true);
        shareBitmap = view.getDrawingCache();
        Thread thread = new MThread(this);
        thread.start();
    }

    /**
     * Holds the fragment weakly so the running thread does not keep it alive; reads url,
     * shareBitmap and type, and writes path.
     */
    private static class MThread extends Thread {
        private WeakReference<StoreSpreadFragment> fragment;

        public MThread(StoreSpreadFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            // Gives up if the fragment was collected before the thread ran.
            if (fragment == null || fragment.get() == null) {
                return;
            }
            try {
                File directory = SDUtil.createDIR(SDUtil.SDRootDir() + "icon");
                // Default name is a timestamp; a URL like ".../img/pic.png" replaces it with
                // "pic_png", saved as "pic_png.jpg", while a URL with no "/" keeps the timestamp.
                String fileName = DateUtil.formatDate2String(new Date(), "yyyyMMddHHmmss");
                String[] split = fragment.get().url.split("/");
                if (split != null && split.length > 1) {
                    String split1 = split[split.length - 1];
                    if (StrUtil.isNotBlank(split1)) {
                        fileName = split1.replace(".", "_");
                    }
                }
                File f = new File(directory, fileName + ".jpg");
                AppLog.w(TAG + "   " + "保存路径" + "," + "path:" + f.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The first loop pass repeats quality 90 before stepping to 80, 70 down to 0;
                // after quality 0 options is -10 and the loop stops whatever the size.
                int options = 90;
                //循环判断如果压缩后图片是否大于50kb,大于继续压缩
                fragment.get().shareBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // Size is in whole kilobytes by integer division, so 52223 bytes gives 50 and
                // passes while 52224 gives 51 and is compressed again.
                while (baos.toByteArray().length / 1024 > 50 && options >= 0) {
                    baos.reset();//重置baos即让下一次的写入覆盖之前到的内容
                    fragment.get().shareBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;//每次都减少10
                }
                // Only the final, smallest accepted encoding is written to disk.
                FileOutputStream out = new FileOutputStream(f);
                out.write(baos.toByteArray());
                out.close();
                baos.flush();
                baos.close();
                // File and name are handed on so the image also appears as saved in the gallery.
                SaveARImgVideoUtil.saveARImg(fragment.get().getActivity(), f, String.valueOf(fileName + ".jpg"));
                Message msg = new Message();
                msg.what = fragment.get().type;
                // path is set before sending so the handler's share call finds the new file.
                fragment.get().path = f.getAbsolutePath();
                fragment.get().handler.sendMessage(msg);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppLog.e(TAG + ":func saveBitmap() error by:FileNotFoundException");
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.e(TAG + ":func saveBitmap() error by:IOException");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached for type 1; shares to the WeChat timeline only if WeChat is installed and a file was
     * saved.
     */
    private void sendToWxCircle() {
        String packageName = "com.tencent.mm";
        boolean hasWx = AppIsAvilible(getActivity(), packageName);
        if (hasWx) {
            if (!TextUtils.isEmpty(path)) {
                shareWeChat(path);
            }
        } else {
            AppToast.showToast("请安装微信后再试");
        }
    }


    /**
     * Linear case-insensitive scan of all installed package names; true on the first match.
     */
    public boolean AppIsAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }


    /**
     * Builds a content URI through CommonUtil.getFileUri and targets WeChat's image share screen
     * directly, wrapped in a chooser.
     */
    public void shareWx(String videoPath) {
        Uri imageUri = CommonUtil.getFileUri(getActivity(), new File(videoPath));
        Intent shareIntent = new Intent();
        ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(mComponentName);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));

    }

    /**
     * Reached for type 0; same installed and saved checks as sendToWxCircle, but shares through
     * shareWx.
     */
    private void sendToWxFriend() {
        String packageName = "com.tencent.mm";
        boolean hasWx = AppIsAvilible(getActivity(), packageName);
        if (hasWx) {
            if (!TextUtils.isEmpty(path)) {
                shareWx(path);
            }
        } else {
            AppToast.showToast("请安装微信后再试");
        }
    }

    public void update(int what, BaseFeed feed) {
        // Drops results for a finishing or detached activity and null feeds; any what other than
        // POPULARIZE_WHAT is ignored.
        if (getActivity() == null || getActivity().isFinishing() || feed == null) {
            return;
        }
        switch (what) {
            case UrlUtil.POPULARIZE_WHAT:
                info = (PopularizeInfo) feed;
                initViewPager();
                break;
        }
    }

    private void shareWeChat(String path) {
        Intent shareIntent = new Intent();
        // Unlike shareWx this passes a plain file URI to WeChat's timeline share screen.
        Uri uriToImage = Uri.fromFile(new File(path));
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        AppLog.e("===path=" + path);
        AppLog.e("===uriToImage=" + uriToImage.toString());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the captured page snapshot together with the views before the bindings are
        // released.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        unbinder.unbind();
    }


    /**
     * Runs MThread's result on the handler's thread; holds the fragment weakly so pending messages
     * do not keep it alive.
     */
    private static class MHandler extends Handler {
        private WeakReference<StoreSpreadFragment> fragment;

        public MHandler(StoreSpreadFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The saved toast for type 2 is shown even if the fragment is already gone, since it
            // needs no fragment.
            if (msg.what == 2) {
                AppToast.showToast("图片已保存至相册");
                AppLog.w(TAG + "  " + "保存成功");
            }
            if (fragment == null || fragment.get() == null) {
                return;
            }
            // 1 shares to the timeline and 0 to a chat; type 2 has no further step.
            if (msg.what == 1) {
                fragment.get().sendToWxCircle();
            } else if (msg.what == 0) {
                fragment.get().sendToWxFriend();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE:
                boolean bSucceed = grantResults.length > 0;

                // An empty grantResults (an interrupted request) leaves bSucceed false.
                for (int ret : grantResults) {
                    // Every result must be granted; one denial makes bSucceed false.
                    bSucceed = bSucceed && (ret == PackageManager.PERMISSION_GRANTED);
                }

                if (bSucceed) {
                    // Resumes the save with the page view stored at the last long-click.
                    savePhoto(view);
                } else {
                    AppToast.showToast(getString(R.string.need_permission));
                }
                break;
        }
    }
}
