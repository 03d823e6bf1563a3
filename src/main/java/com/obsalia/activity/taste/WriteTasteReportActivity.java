/*
 * Lets a member write, revise or view a taste report made of a title, a body and up to nine
 * images. The requestType extra picks the mode: 0 loads a rejected report for editing and shows
 * the rejection banner, 1 starts empty and fetches the report bean only for its instructions link,
 * and 2 loads the report read-only with no submit button. Images shown in the grid live in list as
 * paths, while copies to upload are added to files, always appended, so files lines up with the
 * tail of list. Submit validates the form, waits on imageProcessing until copies finish, uploads
 * files, then posts the form with existing image paths plus the newly uploaded URIs.
 */
package com.obsalia.activity.taste;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.taste.TasteGridViewPicSelectAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.SuggestionDialogDeleteImageFragment;
import com.obsalia.entity.NmrReportBean;
import com.obsalia.entity.Nmr_urlItem;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataCleanManager;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vi.com.gdi.bgl.android.java.EnvDrawText;

public class WriteTasteReportActivity extends BaseActivity {
    /**
     * feajId comes from the intent; the three report ids below start from the intent (member id
     * from Constant.MEMBERID) and are overwritten by setValues in modes 0 and 2.
     */
    private long feajId;
    private String feajrFeajJoinCode,feajrId;
    private long feajrMemberId;
    Button btnSubmit;
    ImageView imgBack;
    ImageView imgClose;
    TextView tvCheck,tvRightTitle;
    RelativeLayout rlReportFail;
    GridView gridView;
    AccountManagementDialogFragment dialogHeadShotFragment;
    SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment;
    /**
     * Grid contents: images loaded by setValues come first, then newly picked or photographed
     * ones, so index i of list maps to files index files.size() - list.size() + i when that is
     * non-negative.
     */
    private ArrayList<String> list = new ArrayList<>();
    private TasteGridViewPicSelectAdapter gridViewAdapter;
    EditText tvTasteTitle,tvTasteContent;
    private NmrReportBean reportBean;
    private int requestType;
    /**
     * Set when the delete dialog opens, then read by its onDelete callback.
     */
    private int imgNumber;//点击某项使用
    private String imgArr;
    /**
     * Blocks a second preview or submit while a waiting thread from afterCopies is still pending.
     */
    private boolean loading = false;
    /**
     * Volatile because a copying thread writes it while the afterCopies thread polls it.
     */
    private volatile boolean imageProcessing = false;
    private ArrayList<File> files=new ArrayList<>();
    private ArrayList<String> afterlist = new ArrayList<>();
    /**
     * Extras are read back in initView; the member id is not passed but taken from
     * Constant.MEMBERID there.
     */
    public static void actionStart(long feajId,String feajrFeajJoinCode,String feajrId,int requestType){
        Intent intent = new Intent(StaticContext.CONTEXT, WriteTasteReportActivity.class);
        intent.putExtra("feaj_id",feajId);
        intent.putExtra("feajr_id",feajrId);
        intent.putExtra("feajr_feaj_join_code",feajrFeajJoinCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("requestType",requestType);
        StaticContext.CONTEXT.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_taste_report);
        // initView must run first because it creates gridViewAdapter, which setGridViewAdapter
        // configures.
        initView();
        setGridViewAdapter();

    }
    private void setGridViewAdapter(){
        gridViewAdapter.setContext(this);
        gridViewAdapter.setList(list);

        // Modes 0 and 1 get an editing listener; mode 2 gets one whose callbacks do nothing, so
        // the grid is view-only.
        if(requestType!=2){
            gridViewAdapter.setListener(new TasteGridViewPicSelectAdapter.onPositionClickListener() {
                @Override
                public void onPosition(final int position) {
                    // A position equal to list.size() is the cell after the last image, which
                    // opens the camera/gallery chooser instead of a preview.
                    if (position == list.size()) {
                        if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", WriteTasteReportActivity.this)) {
                            CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", WriteTasteReportActivity.this);
                        }
                    } else {
                        if (!loading) {
                            loading = true;
                            // Waits off the UI thread, like submitData. The preview opens on
                            // the UI thread only after any pending copies finish.
                            afterCopies(() -> {
                                CommonZoomPictureViewPagerActivity.actionStart(list, "", "", position,true);
                                loading = false;
                            });
                        }
                    }
                }

                @Override
                public void onLongClickPosition(int position) {
                    // Long clicks on that trailing cell are ignored, so imgNumber always refers to
                    // a real image.
                    if(position!=list.size()){
                        if (!CommonUtil.checkFragmentExist("SuggestionDialogDeleteImageFragment", WriteTasteReportActivity.this)) {
                            CommonUtil.initDialogFragment(suggestionDialogDeleteImageFragment, "SuggestionDialogDeleteImageFragment", WriteTasteReportActivity.this);
                            imgNumber=position;
                        }
                    }
                }

                @Override
                public void onDeleteClick(int position) {
                    imgNumber=position;
                    // Worked example: list holds 2 loaded and 3 new images, files holds 3;
                    // deleting position 3 removes files[3-5+3]=files[1], the second new copy,
                    // while deleting position 1 gives -1, so only list changes because loaded
                    // images have no copy.
                    if (files.size()-list.size()+imgNumber>=0) {
                        files.remove(files.size()-list.size()+imgNumber);
                    }
                    list.remove(imgNumber);
                    gridViewAdapter.notifyDataSetChanged();
                }
            });
        }else{
            gridViewAdapter.setListener(new TasteGridViewPicSelectAdapter.onPositionClickListener() {
                @Override
                public void onPosition(int position) {

                }

                @Override
                public void onLongClickPosition(int position) {

                }

                @Override
                public void onDeleteClick(int position) {

                }
            });
        }
        gridView.setAdapter(gridViewAdapter);

        // The listeners above read dialogHeadShotFragment and suggestionDialogDeleteImageFragment
        // only when clicked, so creating them here still leaves them set before any click.
        dialogHeadShotFragment = new AccountManagementDialogFragment();
        dialogHeadShotFragment.setListener(new AccountManagementDialogFragment.OnPositionClickListener() {
            @Override
            public void onCamera() {
                startCamera();
            }

            @Override
            public void onPick() {
                startPicPicking();

            }
        });
        suggestionDialogDeleteImageFragment = new SuggestionDialogDeleteImageFragment();
        suggestionDialogDeleteImageFragment.setListener(new SuggestionDialogDeleteImageFragment.OnImageDeleteListener() {
            @Override
            public void onDelete() {
                // Same list-to-files index mapping as onDeleteClick, using imgNumber stored when
                // the dialog was opened.
                if(files.size()-list.size()+imgNumber>=0) {
                    files.remove(files.size()-list.size()+imgNumber);
                }
                list.remove(imgNumber);
                gridViewAdapter.notifyDataSetChanged();
            }
        });
    }


    private void startPicPicking() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Returns early whenever checkPermission reports false; 164 is the request code passed for
        // the storage permission.
        if (!CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,164))return;
        // Caps the total at nine: with 4 images in the grid the selector allows 5 more.
        CommonUtil.LoadImageSelector(this,9 - list.size());
    }
    private void startCamera() {
        if (!CommonUtil.checkPermission(Manifest.permission.CAMERA,163))return;
        if (!CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,164))return;
        // The result comes back in onActivityResult under request code 161.
        CommonUtil.startCameraForActivity(this,161);
    }
    private void initView() {
        gridViewAdapter = new TasteGridViewPicSelectAdapter();
        btnSubmit=(Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v->{
            submitData();
        });

        imgBack=(ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(v->{
            finish();
        });
        rlReportFail = (RelativeLayout) findViewById(R.id.rl_report_fail);
        imgClose=(ImageView) findViewById(R.id.img_close);
        imgClose.setOnClickListener(v->{
            rlReportFail.setVisibility(View.GONE);
        });
        tvCheck=(TextView) findViewById(R.id.tv_check);
        tvRightTitle =(TextView)findViewById(R.id.tv_right_title);
        // The instructions page URL is taken from reportBean, so the tap does nothing until a
        // TASTE_REPORT_CHANGE response has arrived.
        tvRightTitle.setOnClickListener(v->{
            // reportBean is set only after request TASTE_REPORT_CHANGE returns.
            if (reportBean != null) {
                CommonWebViewActivity.actionStart(getResources().getString(R.string.taste_report_instructions),reportBean.getInstructions());
            }
        });
        tvCheck.setOnClickListener(v->{
            CustomDialog3.Builder builder = new CustomDialog3.Builder(WriteTasteReportActivity.this);
            builder.setTitle(getResources().getString(R.string.hint));
            // Without a refusal reason the dialog shows only the title and button.
            if(reportBean!=null && reportBean.getReport()!=null && reportBean.getReport().getFeajr_refuse_reason()!=null) {
                builder.setContent(reportBean.getReport().getFeajr_refuse_reason());
            }
            builder.setButton(getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                }
            });
            builder.create().show();
        });
        gridView=(GridView) findViewById(R.id.grid_view);
        tvTasteTitle=(EditText) findViewById(R.id.tv_taste_title);
        tvTasteContent=(EditText) findViewById(R.id.tv_taste_content);

        Intent intent = getIntent();
        feajId = intent.getLongExtra("feaj_id",0);
        feajrFeajJoinCode = intent.getStringExtra("feajr_feaj_join_code");
        feajrId = intent.getStringExtra("feajr_id");
        feajrMemberId = Long.parseLong(Constant.MEMBERID);

        // A missing extra defaults to -1 and falls to the final branch, which only shows a toast.
        requestType=intent.getIntExtra("requestType",-1);
        if(requestType==0){
            //驳回
            rlReportFail.setVisibility(View.VISIBLE);
            // Mode 0 fills the form from the server so the rejected report can be edited and
            // resubmitted.
            setValues();
            gridViewAdapter.setDeleteVisible(true);
        }else if(requestType==1){
            //未提交
            ArrayMap<String,String> map = new ArrayMap<>();
            map.put("feaj_id",String.valueOf(feajId));
            AsyncInstance.getInstance().sendData2(
                    WriteTasteReportActivity.this,
                    UrlUtil.TASTE_REPORT_CHANGE,
                    NmrReportBean.class,
                    UrlUtil.getUrl(UrlUtil.TASTE_REPORT_CHANGE),
                    map,
                    new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            reportBean = (NmrReportBean) feed;
                        }
                    }
            );
            rlReportFail.setVisibility(View.GONE);
            gridViewAdapter.setDeleteVisible(false);
        }else if(requestType==2){
            //审核中
            rlReportFail.setVisibility(View.GONE);
            gridViewAdapter.setDeleteVisible(false);
            btnSubmit.setVisibility(View.GONE);
            // The title is made unfocusable and disabled, the content only unfocusable, so neither
            // can be edited in this mode.
            tvTasteTitle.setFocusable(false);
            tvTasteTitle.setEnabled(false);
            tvTasteContent.setFocusable(false);
            setValues();
        }else{
            AppToast.showToast("出现传值错误");
        }
    }
    private void submitData() {
        // Validation runs before loading is set, so a failed check leaves the button usable.
        if (loading)return;
        if(!checkData())return;
        loading=true;
        // Waits for copies first because uploadFiles reads files, which the copying thread is
        // still filling while imageProcessing is true.
        afterCopies(() -> {
            uploadFiles();
            loading=false;
        });

    }
    /**
     * Runs onUiThread on the UI thread once the image copies are made; the wait loop runs on a new
     * thread.
     */
    private void afterCopies(Runnable onUiThread) {
        // Polls every 100 ms; if no copy is running the callback is posted at once. An interrupt
        // is only printed and the loop keeps waiting.
        new Thread(() -> {
            while (imageProcessing) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(onUiThread);
        }).start();
    }
    private void uploadFiles() {
        // The upload goes to request COMMON_UPLOAD_FILE_WHAT with the path "freeeat/report" put
        // into its URL, and each file is sent under the form field "file".
        if(files.size()!=0){
            AsyncInstance.getInstance().sendFilePost(
                    WriteTasteReportActivity.this,
                    UrlUtil.COMMON_UPLOAD_FILE_WHAT,
                    String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "freeeat/report"),
                    Nmr_urlList.class,
                    "file",
                    files,
                    new HashMap<>(),
                    new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            Nmr_urlList list = (Nmr_urlList) feed;
                            sendData(list);
                        }
                    }
            );
        }else{
            sendData(null);
        }
    }

    private void sendData(Nmr_urlList urlList) {
        ArrayMap<String,String> mapData=new ArrayMap<>();
        mapData.put("feajr_id",feajrId);
        mapData.put("feajr_feaj_join_code",feajrFeajJoinCode);
        mapData.put("feajr_member_id", String.valueOf(feajrMemberId));
        mapData.put("feajr_report_title",tvTasteTitle.getText().toString());
        mapData.put("feajr_report_content",tvTasteContent.getText().toString());
        // imgArr is a comma-joined string with a trailing comma, e.g. "a,b,c,".
        StringBuilder stringBuilder = new StringBuilder();
        int urlListCount = 0;
        if(urlList!=null) {
            urlListCount = urlList.getUrlList().size();
        }
        // Loaded images are the first list.size() - urlListCount entries; each is cut to start at
        // "freeeat" to send a relative path. With 5 in list and 3 uploaded, entries 0–1 are
        // trimmed, then the 3 returned URIs are appended.
        if(list.size()>urlListCount){
            for(int i=0;i<list.size()-urlListCount;i++){
                stringBuilder.append(list.get(i).substring(list.get(i).indexOf("freeeat"))+",");
            }
        }
        // Uploaded URIs follow the loaded paths, matching the order of files, which mirrors the
        // tail of list.
        if(urlListCount>0) {
            for (Nmr_urlItem item : urlList.getUrlList()) {
                stringBuilder.append(item.getUri() + ",");
            }
        }
        mapData.put("imgArr",stringBuilder.toString());
        AsyncInstance.getInstance().sendData2(
                WriteTasteReportActivity.this,
                UrlUtil.TASTE_REPORT_SUBMIT,
                BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.TASTE_REPORT_SUBMIT),
                mapData,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // The info toast appears only when flag is true, but the screen finishes
                        // on any response reaching onSuccess.
                        if (feed.isFlag()) {
                            AppToast.showToast(feed.getInfo());
                        }
                        WriteTasteReportActivity.this.finish();
                    }
                }
        );
    }

    private boolean checkData() {
        // The title must be 1–20 characters and the content 3–500 characters, counted by
        // String.length().
        if (!(tvTasteTitle.getText().toString().length()>=1 && tvTasteTitle.getText().toString().length()<=20)) {
            AppToast.showToast(getString(R.string.title_standard1));
            return false;
        }
        if (!(tvTasteContent.getText().toString().length()>=3 && tvTasteContent.getText().toString().length()<=500)) {
            AppToast.showToast(getString(R.string.content_standard1));
            return false;
        }
        // At least three images are required; together with the picker cap this allows 3 to 9.
        if(list.size()<3){
            AppToast.showToast(getString(R.string.apply_image_count_need));
            return false;
        }
        return true;
    }

    private void setValues() {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("feaj_id",String.valueOf(feajId));
        AsyncInstance.getInstance().sendData2(
                WriteTasteReportActivity.this,
                UrlUtil.TASTE_REPORT_CHANGE,
                NmrReportBean.class,
                UrlUtil.getUrl(UrlUtil.TASTE_REPORT_CHANGE),
                map,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        reportBean = (NmrReportBean) feed;
                        if (reportBean!=null){
                            // Server values replace the ids passed in the intent, so later submits
                            // use the stored report's ids.
                            feajrId = Integer.toString(reportBean.getReport().getFeajr_id());
                            feajrFeajJoinCode = reportBean.getReport().getFeajr_feaj_join_code();
                            feajrMemberId = reportBean.getReport().getFeajr_member_id();
                            tvTasteTitle.setText(reportBean.getReport().getFeajr_report_title());
                            tvTasteContent.setText(reportBean.getReport().getFeajr_report_content());
                            List<String> imgList = reportBean.getReport().getImgList();
                            if (imgList!=null && imgList.size()>0) {
                                // Loaded images are appended after anything already in list, and
                                // no files entries are added for them.
                                list.addAll(imgList);
                                gridViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
        );
    }
    private String saveImageToPhone(Context context, Bitmap bmp) {
        // 保存图片
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // Files land in the public Pictures directory under a "taste" folder, named by the current
        // time in milliseconds.
        String fileName  = "taste";
        File dir = new File(appDir,fileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName2 = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName2);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            EnvDrawText.bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even if writing failed, since all exceptions here are only printed.
        String savePath=file.getAbsolutePath();
        return savePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 188 is the picker result; each image's compressed path is used, and paths whose file
            // no longer exists are dropped from list.
            case 188:
                // 图片选择结果回调
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if(selectList!=null&& selectList.size()>0){
                            for (LocalMedia item :selectList) {
                                mSelectedImage.add(item.getCompressPath()) ;
                            }
                        }
                        if (mSelectedImage != null&& mSelectedImage.size()>0) {
                            for (String item :mSelectedImage) {
                                File temFile = new File(item);
                               if(temFile.exists()){
                                   list.add(item);
                               }
                            }
                            gridViewAdapter.notifyDataSetChanged();
                            // Copies are made off the UI thread. imageProcessing is true from
                            // before the first copy until the last one is done, and preview and
                            // submit wait on it so files is complete before use.
                            imageProcessing=true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Copies every selected path, including any dropped from list
                                    // because the file was missing, so files can then hold more
                                    // entries than the new images in list.
                                    for(int i=0;i<mSelectedImage.size();i++){
                                        addImage(mSelectedImage.get(i));
                                        // Cleared only after the last copy, so waiters stay
                                        // blocked for the whole batch.
                                        if(i==mSelectedImage.size()-1){
                                            imageProcessing=false;
                                        }
                                    }
                                }
                            }).start();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 161:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The camera copy is made synchronously on the UI thread and list gets the
                        // copy's own path, so imageProcessing is not needed here.
                        list.add(addImage(Constant.SAMPLE_FILE.getAbsolutePath()));
                        gridViewAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
    public String addImage(String filePath){
        // Writes a copy of filePath through SDUtil under "icon", named with the Base64 of
        // "taste_report_<member>_<millis>.jpg"; the File is queued in files for upload and its
        // path returned.
        File file = SDUtil.writeBitmap2SDCard("icon", Base64.encodeToString(String.format("taste_report_%s_%s.jpg", Constant.MEMBERID, System.currentTimeMillis()).getBytes(), Base64.DEFAULT), filePath);
        files.add(file);
        return file.getAbsolutePath();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cache cleanup under SDUtil.SDRootDir() also runs after a successful submit, because
        // sendData finishes the activity.
        DataCleanManager.cleanCustomCache(WriteTasteReportActivity.this,SDUtil.SDRootDir());
    }
}
