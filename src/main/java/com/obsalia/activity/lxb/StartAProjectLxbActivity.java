/*
 * Collects a project's details (label, target amount, freight, delivery time, title, description,
 * end date and three to nine images), either blank or pre-filled from a LxbHelpIndex passed in the
 * Intent for editing. initComponent finds the views, wires the buttons and fetches the label and
 * delivery-time lists. initValue must run after it, because it uses those views to wire the
 * duration seek bar, the image grid and the dialogs. Picked images are shown at once and copied to
 * files on a background thread; the imageProcessing flag makes preview, delete and submit wait for
 * that copy. On submit, checkData validates the form, loadData uploads only the new files, and
 * setLxbNewProject fills LxbNewProject and opens the return-item screen.
 */
package com.obsalia.activity.lxb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeStartTopicGridViewItemAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.LxbProjectLabelDialogFragment;
import com.obsalia.dialogfragment.LxbTimeDescDialogFragment;
import com.obsalia.dialogfragment.SuggestionDialogDeleteImageFragment;
import com.obsalia.entity.LxbHelpIndex;
import com.obsalia.entity.LxbReturnList;
import com.obsalia.entity.LxbReturnListItem;
import com.obsalia.entity.Nmr_LxbType;
import com.obsalia.entity.Nmr_LxbTypeList;
import com.obsalia.entity.Nmr_Time_Des_List;
import com.obsalia.entity.Nmr_urlItem;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.entity.ProductInReturnItem;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.LxbNewProject;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StartAProjectLxbActivity extends BaseActivity {

    private EditText etLogisticFee;
    private EditText etTargetAmount;
    private TextView tvDeliveryTime;
    private EditText etProjectTitle;
    private EditText etProductInfo;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private Button btnBottom;
    private GridView gridView;
    private NmrTitleBar2 nmrTitleBar;
    private TextView tvEndTime;
    private TextView tvDay;
    private TextView tvMinDays;
    private SeekBar seekBar;
    private TextView tvMaxDays;
    /**
     * Filled by the label request's callback and null until it arrives, so the label dialog stays
     * closed until then.
     */
    private Nmr_LxbTypeList lxbTypeList;
    private TextView tvProjectLabel;
    /**
     * Non-null only when an existing project is being edited; the edit branches in initComponent
     * and setLxbNewProject depend on this.
     */
    LxbHelpIndex helpIndex;
    LxbReturnList returnList;


    /**
     * Filled by the delivery-time request's callback; the delivery-time dialog only opens once
     * this is set.
     */
    private Nmr_Time_Des_List timeDesList;
    /**
     * Grid position saved by a long press and read by the delete dialog's callback.
     */
    private int imgNumber;
    SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment;



    /**
     * Value (not display name) of the chosen label; checkData refuses to submit while it is blank.
     */
    private String projectlabel;
    private HomeStartTopicGridViewItemAdapter adapter;
    /**
     * Holds only images added on this screen, in the order they were added, so they line up with
     * the tail of list.
     */
    private ArrayList<File> files = new ArrayList<>();
    AccountManagementDialogFragment dialogHeadShotFragment;
    /**
     * Taken once when the activity is created; every end time and the submitted start time are
     * measured from this same instant.
     */
    Date date = new Date();
    /**
     * Stops a second preview thread from starting while one is still waiting.
     */
    private volatile boolean loading = false;
    /**
     * Written on a background thread and read on the UI thread and on preview threads, which is
     * why it is volatile.
     */
    private volatile boolean imageProcessing = false;
    /**
     * Backs the image grid. Any stored image URLs from an edited project come first, followed by
     * the local paths added on this screen.
     */
    private ArrayList<String> list = new ArrayList<>();
    private int minDay=7;
    private int maxDay=30;
    /**
     * Zero means not set yet; initValue then fills in the seven-day default.
     */
    private long endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_hometown_start_a_project);
        // Cleared on each creation so that onRestart does not finish this new screen because of a
        // true value left from before.
        SharedUtil.setPreferBool("lxb_publish_project",false);
        initComponent();
        initValue();
    }

    /**
     * Both extras are put even when null; initComponent then reads a null helpIndex and treats the
     * screen as a new project.
     */
    public static void actionStart(LxbHelpIndex helpIndex, LxbReturnList returnList) {
        Intent intent = new Intent(StaticContext.CONTEXT, StartAProjectLxbActivity.class);
        intent.putExtra("helpIndex",helpIndex);
        intent.putExtra("returnList",returnList);
        StaticContext.CONTEXT.startActivity(intent);
    }

    public void initComponent() {
        // Both extras are read together, so an edit needs returnList as well as helpIndex;
        // setLxbNewProject walks returnList's items in edit mode.
        if (getIntent().hasExtra("helpIndex")) {
            helpIndex = (LxbHelpIndex) getIntent().getSerializableExtra("helpIndex");
            returnList = (LxbReturnList) getIntent().getSerializableExtra("returnList");
        }
        nmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        nmrTitleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                CommonWebViewActivity.actionStart(getString(R.string.declaration), CommonUtil.getUrlValue(StartAProjectLxbActivity.this, 91, ""));
            }
        });
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvAgreement.setOnClickListener(v -> CommonWebViewActivity.actionStart(getString(R.string.lxb_project_agreement), CommonUtil.getUrlValue(StartAProjectLxbActivity.this, 92, "")));
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvMinDays = (TextView) findViewById(R.id.tv_min_days);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        tvMaxDays = (TextView) findViewById(R.id.tv_max_days);
        etLogisticFee = (EditText) findViewById(R.id.et_logistic_fee);
        etTargetAmount = (EditText) findViewById(R.id.et_target_amount);
        tvDeliveryTime = (TextView) findViewById(R.id.tv_delivery_time);
        etProjectTitle = (EditText) findViewById(R.id.et_project_title);
        etProductInfo = (EditText) findViewById(R.id.et_product_info);
        gridView = (GridView) findViewById(R.id.grid_view);
        // Applies CommonUtil.isMoney to the target-amount field; checkData later still requires
        // this text to parse as a whole number.
        CommonUtil.isMoney(etTargetAmount, 0f);
        btnBottom.setOnClickListener(v -> {
            if (checkData()) {
                CommonUtil.controlView(v);
                // loadData runs 1.5 s after validation passes, not right away, and not before the
                // picked images are written out to files.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // While images are still being copied, the same Runnable posts itself
                        // again every 100 ms, so the UI thread is not blocked as it waits.
                        if (imageProcessing) {
                            v.postDelayed(this, 100);
                        } else {
                            loadData();
                        }
                    }
                }, 1500);
            }
        });
        tvProjectLabel = (TextView) findViewById(R.id.tv_project_label);
        //项目标签
        AsyncInstance.getInstance().sendData2(StartAProjectLxbActivity.this, UrlUtil.POST_LXB_TYPE_WHAT, Nmr_LxbTypeList.class, UrlUtil.getUrl(UrlUtil.POST_LXB_TYPE_WHAT), null, feed -> {
            lxbTypeList = (Nmr_LxbTypeList) feed;
            if (helpIndex!=null){
                projectlabel=helpIndex.getHelp().getVh_type();
                for (Nmr_LxbType item:lxbTypeList.getList()) {
                    if (item.getValue().equals(helpIndex.getHelp().getVh_type())){
                        tvProjectLabel.setText(item.getName());
                    }
                }
            }
        });
        // A single dialog instance is built here and reused; the tapped position indexes
        // lxbTypeList's entries directly.
        LxbProjectLabelDialogFragment fragment = LxbProjectLabelDialogFragment.newInstance(new LxbProjectLabelDialogFragment.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                projectlabel = lxbTypeList.getList().get(position).getValue();
                tvProjectLabel.setText(lxbTypeList.getList().get(position).getName());
            }
        });
        findViewById(R.id.ll_project_label).setOnClickListener(v -> {
            if (lxbTypeList != null) {
                fragment.setList(lxbTypeList);
                // The tag check keeps a second copy of the dialog from being shown on a quick
                // double tap.
                if (!CommonUtil.checkFragmentExist("LxbProjectLabelDialogFragment", StartAProjectLxbActivity.this)) {
                    CommonUtil.initDialogFragment(fragment, "LxbProjectLabelDialogFragment", StartAProjectLxbActivity.this);
                }
            }
        });
        //发货时间
        AsyncInstance.getInstance().sendData2(StartAProjectLxbActivity.this, UrlUtil.POST_VILLAGE_SEND_TIME_DESC_LIST_WHAT, Nmr_Time_Des_List.class, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_SEND_TIME_DESC_LIST_WHAT), null, feed -> timeDesList = (Nmr_Time_Des_List) feed);
        LxbTimeDescDialogFragment fragment1 = LxbTimeDescDialogFragment.newInstance(new LxbTimeDescDialogFragment.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Each entry is shown through a cast to CharSequence, so the list's items must be
                // text.
                tvDeliveryTime.setText((CharSequence) timeDesList.getList().get(position));
                // Darkening the text only marks a choice visually; checkData spots a missing
                // choice by comparing the text with the placeholder string.
                tvDeliveryTime.setTextColor(Color.parseColor("#333333"));
            }
        });
        tvDeliveryTime.setOnClickListener(v -> {
            if (timeDesList != null) {
                fragment1.setList(timeDesList);
                if (!CommonUtil.checkFragmentExist("LxbTimeDescDialogFragment", StartAProjectLxbActivity.this)) {
                    CommonUtil.initDialogFragment(fragment1, "LxbTimeDescDialogFragment", StartAProjectLxbActivity.this);
                }
            }
        });
        if (helpIndex!=null){
            // Stored durations under seven days show the seven-day default and leave endTime at
            // zero, so initValue sets the seven-day end. Example: a stored value of 10 sets
            // endTime 864,000,000 ms ahead and seek progress (10 - 7) * 100 / 23 = 13.
            if (Integer.valueOf(helpIndex.getHelp().getEnd_day_num())>=7){
                endTime = date.getTime() + Integer.valueOf(helpIndex.getHelp().getEnd_day_num()) * 3600L * 1000 * 24;
                tvEndTime.setText(DateUtil.formatLong2Tate(endTime, "yyyy-MM-dd HH:mm"));
                tvDay.setText(helpIndex.getHelp().getEnd_day_num());
                // This is the inverse of the mapping in initValue. Example: 30 days gives 23 * 100
                // / 23 = 100. The change listener is attached only later in initValue, so this
                // call fires no callback, and the end time and its texts are set by hand above.
                seekBar.setProgress((Integer.valueOf(helpIndex.getHelp().getEnd_day_num())-7)*100/(maxDay-minDay));
            }else {
                // The product 7 * 3600 * 1000 * 24 = 604,800,000 is computed in int and fits; only
                // the displayed text is set here.
                tvEndTime.setText(DateUtil.formatLong2Tate(date.getTime() + minDay * 3600 * 1000 * 24, "yyyy-MM-dd HH:mm"));
                tvDay.setText("7");
            }
            tvDeliveryTime.setText(helpIndex.getHelp().getVh_send_goods_time());
            // Keeps the text before the first dot, e.g. "800.00" becomes "800". The stored value
            // must contain a dot, or substring receives -1 and throws.
            etTargetAmount.setText(helpIndex.getHelp().getVh_target_money().substring(0,helpIndex.getHelp().getVh_target_money().indexOf(".")));
            etLogisticFee.setText(helpIndex.getHelp().getVh_freight());
            etProjectTitle.setText(helpIndex.getHelp().getVh_title());
            // The stored content is parsed as HTML for display; on submit the field's plain text
            // is sent, not the markup.
            etProductInfo.setText(Html.fromHtml(helpIndex.getHelp().getVh_content()));
            // These stored URLs have no matching entries in files, which is what the index
            // arithmetic in setLxbNewProject and in the delete callback assumes.
            list.addAll(helpIndex.getHelp().getImgList());
            nmrTitleBar.setText(getString(R.string.edit_project));
        }else {
            tvEndTime.setText(DateUtil.formatLong2Tate(date.getTime() + minDay * 3600 * 1000 * 24, "yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is toasted; true is returned only
     * when every check passes.
     */
    private boolean checkData() {
        boolean b = false;
        if (StrUtil.isBlank(projectlabel)) {
            AppToast.showToast(getString(R.string.please_choose_project_label));
        } else if (StrUtil.isBlank(etTargetAmount.getText().toString())) {
            AppToast.showToast(getString(R.string.target_amount_is_not_correct));
        } else if (Integer.valueOf(etTargetAmount.getText().toString()) < 500) {
            AppToast.showToast(getString(R.string.please_input_your_target_amount));
        } else if (StrUtil.isBlank(etLogisticFee.getText().toString())) {
            AppToast.showToast(getString(R.string.logistic_fee_is_not_correct));
        } else if (tvDeliveryTime.getText().toString().equals(getString(R.string.please_input_delivery_time))) {
            AppToast.showToast(getString(R.string.delivery_time_is_not_correct));
        } else if (StrUtil.isBlank(etProjectTitle.getText().toString()) || etProjectTitle.getText().toString().length() < 3 || etProjectTitle.getText().toString().length() > 25) {
            AppToast.showToast(getString(R.string.project_title_is_not_correct));
        } else if (StrUtil.isBlank(etProductInfo.getText().toString()) || etProductInfo.getText().toString().length() < 10 || etProductInfo.getText().toString().length() > 5000) {
            AppToast.showToast(getString(R.string.product_description_is_not_correct));
        } else if (CommonUtil.hasEmojiString(etProjectTitle.getText().toString())) {
            AppToast.showToast("项目标题存在无法识别的特殊字符！");
        } else if (CommonUtil.hasEmojiString(etProductInfo.getText().toString())) {
            AppToast.showToast("产品详情存在无法识别的特殊字符！");
        } else if (CommonUtil.hasEmojiString(etLogisticFee.getText().toString())) {
            AppToast.showToast("运费描述存在无法识别的特殊字符！");
        }else if (list.size() < 3) {
            AppToast.showToast(getString(R.string.please_provide_three_to_nine_pieces_of_pictures));
        } else if (!cbAgreement.isChecked()) {
            AppToast.showToast(getString(R.string.please_read_and_confirm_the_agreement));
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Only images added on this screen are uploaded; if there are none, a null list is passed on
     * and only the existing URLs are used.
     */
    private void loadData() {
        if (files.size() > 0) {
            // The upload URL template is filled with "village/img", and every file goes under the
            // single form field "file".
            AsyncInstance.getInstance().sendFilePost(StartAProjectLxbActivity.this, UrlUtil.COMMON_UPLOAD_FILE_WHAT, String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "village/img"), Nmr_urlList.class, "file", files, new HashMap<>(), feed -> {
                Nmr_urlList urlList = (Nmr_urlList) feed;
                setLxbNewProject(urlList);
            });
        } else {
            setLxbNewProject(null);
        }
    }

    /**
     * Treats the first list.size() - urlListCount entries of list as stored URLs and the rest as
     * covered by the upload result. This holds only when the upload returns one URI for each new
     * image.
     */
    private void setLxbNewProject(Nmr_urlList urlList) {
        StringBuilder stringBuilder = new StringBuilder();
        int urlListCount = 0;
        if (urlList != null) urlListCount = urlList.getUrlList().size();
        if (list.size() > urlListCount) {
            for (int i = 0; i < list.size() - urlListCount; i++) {
                // Each stored URL is cut to the part from "village" onward, so every such entry
                // must contain "village". The result is comma-joined, and a trailing comma is left
                // on the end.
                stringBuilder.append(list.get(i).substring(list.get(i).indexOf("village")) + ",");
            }
        }
        if (urlListCount > 0) {
            for (Nmr_urlItem item : urlList.getUrlList()) {
                // Example: two stored URLs and three uploads give "village/a,village/b,u1,u2,u3,"
                // with the stored ones first.
                stringBuilder.append(item.getUri() + ",");
            }
        }
        LxbNewProject.newProject().setImgArr(stringBuilder.toString());
        LxbNewProject.newProject().setVh_title(etProjectTitle.getText().toString());
        LxbNewProject.newProject().setVhType(projectlabel);
        LxbNewProject.newProject().setVh_content(etProductInfo.getText().toString());
        // This is the seek bar's value or, if the bar was never moved, the edited project's stored
        // duration or the seven-day default set in initValue.
        LxbNewProject.newProject().setVh_end_time(endTime);
        LxbNewProject.newProject().setVh_start_time(date.getTime());
        LxbNewProject.newProject().setVh_target_money(etTargetAmount.getText().toString());
        LxbNewProject.newProject().setVh_freight(etLogisticFee.getText().toString());
        LxbNewProject.newProject().setVh_send_goods_time(tvDeliveryTime.getText().toString());
        if (helpIndex!=null){
            LxbNewProject.newProject().setVhId(helpIndex.getHelp().getVh_id());
            // In edit mode returnList must be non-null; each of its items is copied into a
            // ProductInReturnItem so that the next screen opens pre-filled.
            for (LxbReturnListItem item:returnList.getList()) {
                ProductInReturnItem productInReturnItem =new ProductInReturnItem();
                productInReturnItem.setVhr_need_send_goods(item.getVhr_need_send_goods());
                productInReturnItem.setSupportMoney(item.getVhr_support_money());
                // Integer.valueOf requires a numeric limit; limits above 900000 are sent as an
                // empty string, and smaller ones are passed through as text.
                productInReturnItem.setSupportLimitedAmount(Integer.valueOf(item.getVhr_limit_sum())>900000?"":item.getVhr_limit_sum());
                productInReturnItem.setSupportContent(item.getVhr_return_content());
                // The image is kept in two forms: the relative part from "village" onward and the
                // full stored value.
                productInReturnItem.setSupportImgUrl(item.getVhr_img().substring(item.getVhr_img().indexOf("village")));
                productInReturnItem.setSupportImg(item.getVhr_img());
                LxbNewProject.newProject().getProductList().add(productInReturnItem);
            }
            startActivity(new Intent(this, ProductInReturnSettingActivity.class));
        }else {
            // Projects without an existing record go to ProductInReturnActivity instead of the
            // settings screen.
            ProductInReturnActivity.actionStart("1", true);
        }
    }

    void initValue() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUs) {
                // Maps progress to minDay..maxDay with integer division. Example: progress 50
                // gives 23 * 50 / 100 + 7 = 11 + 7 = 18 days, and progress 100 gives 30.
                long day = (maxDay - minDay) * progress / 100 + minDay;
                tvDay.setText("" + day);
                // The 3600L makes this product long, so the millisecond count cannot overflow int
                // for any day count.
                endTime = date.getTime() + 3600L * day * 24*1000;
                tvEndTime.setText(DateUtil.formatLong2Tate(endTime, "yyyy-MM-dd HH:mm"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        adapter = new HomeStartTopicGridViewItemAdapter();
        adapter.setContext(this);
        // The adapter is given list itself, so every add or remove below is followed by
        // notifyDataSetChanged.
        adapter.setList(list);
        adapter.setListener(new HomeStartTopicGridViewItemAdapter.onPositionClickListener() {
            @Override
            public void onLongClickPosition(int position) {
                // Long-pressing the extra add cell, or any cell while picked images are still
                // being written out to files, offers no delete.
                if (position != list.size() && !imageProcessing) {
                    SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment = StartAProjectLxbActivity.this.suggestionDialogDeleteImageFragment;
                    if (!CommonUtil.checkFragmentExist("SuggestionDialogDeleteImageFragment", StartAProjectLxbActivity.this)) {
                        CommonUtil.initDialogFragment(suggestionDialogDeleteImageFragment, "SuggestionDialogDeleteImageFragment", StartAProjectLxbActivity.this);
                        // imgNumber is set only when the dialog is actually shown, so the delete
                        // callback acts on the cell that opened it.
                        imgNumber = position;
                    }
                }

            }

            @Override
            public void onDeleteClickPosition(int position) {
            }

            @Override
            public void onPosition(int position) {
                // The position one past the last image is the add cell, and it opens the choice
                // between camera and gallery.
                if (position == list.size()) {
                    if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", StartAProjectLxbActivity.this)) {
                        CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", StartAProjectLxbActivity.this);
                    }
                } else {
                    if (loading) {
                        return;
                    }
                    loading = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // wait until the selected images have been written out
                            while (imageProcessing) {
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs on this background thread only after imageProcessing drops, so
                            // the preview never lists a path whose copy is still being written.
                            CommonZoomPictureViewPagerActivity.actionStart(list, "", "", position, true);
                            loading = false;
                        }
                    }).start();

                }
            }
        });
        gridView.setAdapter(adapter);

        // Created after the grid listener is set, but before any tap can reach onPosition, which
        // uses it.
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

                // Maps the list position into files, since new images fill the tail of both lists.
                // Example: list of 5 (2 stored, 3 new) with 3 files, deleting position 3 removes
                // files[3 - 5 + 3] = files[1]; position 1 gives -1, so no file is removed.
                if ((files.size() - list.size()) + imgNumber >= 0) {
                    files.remove(files.size() - list.size() + imgNumber);
                }
                list.remove(imgNumber);
                adapter.notifyDataSetChanged();
            }
        });
        // The default end is seven days ahead: 7 * 86,400,000 = 604,800,000 ms, which still fits
        // in an int. An end already set by initComponent for an edited project is kept.
        if (endTime == 0) endTime = date.getTime()+minDay*3600*24*1000;
    }


    private void startCamera() {
        // Both camera and storage permission must already be granted; if either is missing,
        // CommonUtil.checkPermission is asked with its own request code and the camera is not
        // started.
        if (CommonUtil.checkPermission("android.permission.CAMERA", 163)
                && CommonUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 164)) {
            CommonUtil.startCameraForActivity(this, 161);
        }
    }

    //多张图片
    private void startPicPicking() {
        String[] strPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (CommonUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 164)) {
            // Asks the selector for at most 9 - list.size() images, which keeps the grid at nine
            // or fewer.
            CommonUtil.LoadImageSelector(StartAProjectLxbActivity.this, 9 - list.size());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the multi-image selector; the compressed path of each picked item is used.
            case 188:
                switch (resultCode) {
                    case RESULT_OK:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia item : selectList) {
                                mSelectedImage.add(item.getCompressPath());
                            }
                        }
                        if (mSelectedImage != null && mSelectedImage.size() > 0) {
                            for (String path : mSelectedImage) {
                                // Only paths that exist are shown in the grid, while the
                                // background thread below copies each selected path through
                                // addImage.
                                if (new File(path).exists()) {
                                    list.add(path);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // The flag is raised before the thread starts and stays raised while
                            // the whole batch is written out, so a preview or submit waits, and
                            // a delete is refused, until every entry in files exists.
                            imageProcessing = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < mSelectedImage.size(); i++) {
                                        addImage(mSelectedImage.get(i));
                                        // The flag drops only after the last image in the batch
                                        // has been copied.
                                        if (i == mSelectedImage.size() - 1) imageProcessing = false;
                                    }
                                }
                            }).start();
                        }
                        break;
                }
                break;
            // Result of the camera; the shot is copied on the UI thread, and the copy's path is
            // shown instead of the original.
            case 161:
                switch (resultCode) {
                    case RESULT_OK:
                        list.add(addImage(Constant.SAMPLE_FILE.getAbsolutePath()));
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }


    /**
     * <p>描述：添加任务组图</p>
     *
     * @param path 图片路径
     * @return 写入后的图片路径
     */
    public String addImage(final String path) {
        // Writes a bitmap from path into the "icon" directory. Its file name is Base64 text built
        // from the member id and the current millisecond time, which keeps names from colliding
        // between batches.
        File file = SDUtil.writeBitmap2SDCard("icon", Base64.encodeToString(String.format("home_circle_topic_%s_%s.jpg", Constant.MEMBERID, Long.toString(System.currentTimeMillis())).getBytes(), Base64.DEFAULT), path);
        // Called from both the UI thread and picker threads; each call appends one entry, keeping
        // files in step with the new tail of list.
        files.add(file);
        return file.getAbsolutePath();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, a true flag closes it; onCreate cleared the flag, so this
        // fires only once it has been set true again.
        if(SharedUtil.getPreferBool("lxb_publish_project")){
            finish();
        }
    }
}
