/*
 * Lets a member create a program or, when an "id" extra is passed, edit or delete an existing one.
 * The form holds start and end time, place, title, notice type and one image or recorded video.
 * With an id, loadData fetches the details and setValue fills the form and, for some check
 * statuses, locks parts of it. Submitting runs checkData, then either resends the stored server
 * cover or uploads the local file with UploadFileTask, and loadProgram sends the form with the
 * resulting path before finishing. The chosen media path lives in mPath, which the pickers, the
 * preview, the saved state and the submit flow all share; isUpload keeps a second submit from
 * starting while one is running.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.ChangeNickNameActivity;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.DateTimeDialogFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.dialogfragment.UploadProgramDialogFragment;
import com.obsalia.entity.BaseProgramMenu;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_County;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AddressInstance;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UploadFileTask;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog listeners, so picks from DateTimeDialogFragment arrive in onChoose and
 * onCancel resets the submit guard.
 */
public class NewProgramActivity extends BaseActivity implements DateTimeDialogFragment.OnDateTimeChooseListener, UploadProgramDialogFragment.OnUploadFileListener {

	TextView tvNoticeType;
	ImageView imageProgramCamera;
	ImageView imageUploadView;
	TextView tvProgramStartTime;
	TextView tvProgramEndTime;
    TextView tvProgramTitle;
	TextView tvRight;
    LinearLayout layoutNoPass;
    Button btnSubmitApply;
    ImageView imagePlayVideo;


    private NewAddressSelectStayingDialogFragment newAddressDialogFragment;
    private RelativeLayout layoutProgramCamera;
    /**
     * Labels from R.array.notice_type; index 0 matches server trailer mode "10" and leads to video
     * recording, and index 1 matches "20".
     */
    String[] noticeTypes;
	private LinearLayout llPreProgram,llStartTime,llEndTime,llProgramTitle,llLocation;
    /**
     * Path of the chosen media: a local file from recording, camera or picker, or the server cover
     * set by setValue. An empty value means nothing is chosen, which checkData rejects, and a
     * ".mp4" ending marks a video throughout the activity.
     */
    private String mPath;
    private CommonBottomPpw mNoticeTypePpw,mProgramCameraPpw;
    /**
     * Current upload, kept so onDestroy can cancel it.
     */
    private UploadFileTask mTask;
    private TextView tvProgramLocation;
    /**
     * Chosen province, city and county ids. It is null until the address dialog returns or
     * setValue fills it, and loadProgram reads it without a null check, so it relies on checkData
     * having passed.
     */
    private Nmr_ChooseStaying cs;
    /**
     * Start and end as "yyyy-MM-dd HH:mm" text. They are kept apart from the TextViews so onChoose
     * can compare a pick against the other bound and the date dialogs can open at the current
     * value.
     */
    private String startTime,endTime;
	/**
	 * Submit guard: it is false from a submit until the upload finishes or is cancelled, so
	 * repeated taps cannot start a second upload.
	 */
	private boolean isUpload=true;
	private String mMenuId;
	/**
	 * Details of the edited program; null for a new program or until the query returns.
	 */
	private BaseProgramMenu mMenu;
    /**
     * Request code for the combined camera, audio and storage permission check made before picking
     * media.
     */
    private int VIDEO_REQUEST_CODE=301;


	/**
	 * Created once and reused for every upload, so setResult and the existence check refer to the
	 * same dialog instance.
	 */
	UploadProgramDialogFragment uploadProgramDialogFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_program);
		// initComponent must run first, because it reads mMenuId from the intent and binds the
		// views that loadData's callback fills.
		initComponent();
		loadData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps mPath across recreation so the chosen media survives; nothing is saved when no
		// media is chosen.
		if (!TextUtils.isEmpty(mPath)) {
			outState.putString("path",mPath);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so imageUploadView is already bound when the preview is rebuilt.
		super.onRestoreInstanceState(savedInstanceState);
		String path=savedInstanceState.getString("path");
		if (!TextUtils.isEmpty(path)) {
			mPath=path;
            // The restored preview is rebuilt as a video thumbnail for ".mp4" and loaded as an image otherwise.
            if (mPath.endsWith(".mp4")) {
                imageUploadView.setImageBitmap(CommonUtil.getVideoThumbnail(mPath));
            } else {
                CommonUtil.loadImage2(this,imageUploadView,mPath);
            }
            imageUploadView.setVisibility(View.VISIBLE);
		}
	}

	private void loadData() {
		// Runs only for an existing program: it queries the details by live_id and passes the
		// result to setValue on success. A new program loads nothing.
		if (!StrUtil.isBlank(mMenuId)) {
			ArrayMap<String,String> map=new ArrayMap<>();
			map.put("live_id",mMenuId);
			AsyncInstance.getInstance().sendData2(this,UrlUtil.QUERY_PROGRAM_DETAIL_CODE,BaseProgramMenu.class,UrlUtil.getUrl(UrlUtil.QUERY_PROGRAM_DETAIL_CODE),map,(AsyncInstance.OnServerDataListener) feed -> {
                mMenu= (BaseProgramMenu) feed;
                setValue();
            });
		}
	}

	/**
	 * Copies server fields into the form and into the state that checkData and loadProgram read.
	 * For example, the start millis are formatted as "yyyy-MM-dd HH:mm" and the text is read back
	 * into startTime, so onChoose can compare later picks against it.
	 */
	private void setValue() {
		if (mMenu!=null) {
			if (mMenu.getLvl_live_start_time()!=null) {
				tvProgramStartTime.setText(DateUtil.formatLong2Tate(mMenu.getLvl_live_start_time(), "yyyy-MM-dd HH:mm"));
				startTime=tvProgramStartTime.getText().toString();
			}
			if (mMenu.getLvl_live_finish_time()!=null) {
				tvProgramEndTime.setText(DateUtil.formatLong2Tate(mMenu.getLvl_live_finish_time(),"yyyy-MM-dd HH:mm"));
				endTime=tvProgramEndTime.getText().toString();
			}
			tvProgramTitle.setText(mMenu.getLvl_live_title());
			// Trailer mode "10" shows the first notice type and "20" the second; any other value
			// leaves the label unchanged.
			if ("10".equals(mMenu.getLvl_live_trailer_mode())){
				tvNoticeType.setText(noticeTypes[0]);
			}else if ("20".equals(mMenu.getLvl_live_trailer_mode())){
				tvNoticeType.setText(noticeTypes[1]);
			}
			if (StrUtil.isNotBlank(mMenu.getLvl_live_cover_img())){
                // Setting mPath here also satisfies checkData's media requirement without a new
                // pick.
                mPath=mMenu.getLvl_live_cover_img();
				imageUploadView.setVisibility(View.VISIBLE);
				CommonUtil.loadImage2(this,imageUploadView,mMenu.getLvl_live_cover_img());
			}
			// Status "20" shows the rejection banner and the submit button, which initComponent
			// makes visible only for a new program.
			if ("20".equals(mMenu.getLvl_live_check_status())){
				layoutNoPass.setVisibility(View.VISIBLE);
				btnSubmitApply.setVisibility(View.VISIBLE);
			}
			// Statuses "10" and "30" lock the time, title and notice-type rows; the place row and
			// the media button stay clickable.
			if ("10".equals(mMenu.getLvl_live_check_status())||"30".equals(mMenu.getLvl_live_check_status())){
				tvProgramStartTime.setEnabled(false);
				tvProgramEndTime.setEnabled(false);
				tvProgramTitle.setEnabled(false);
				tvNoticeType.setEnabled(false);
				llStartTime.setEnabled(false);
				llEndTime.setEnabled(false);
				llProgramTitle.setEnabled(false);
				llPreProgram.setEnabled(false);
			}
            // The place text joins the names found in AddressInstance's maps with no separator. An
            // id missing from its map adds nothing, so a known province and city with an unknown
            // area give just those two names.
            if (StrUtil.isNotBlank(mMenu.getLvl_live_area_id())||StrUtil.isNotBlank(mMenu.getLvl_live_city_id())||StrUtil.isNotBlank(mMenu.getLvl_live_province_id())){
                String locationStr=new String();
                Nmr_Provice provice=AddressInstance.nmrProviceMap.get(mMenu.getLvl_live_province_id());
                if (provice!=null) {
                    locationStr+=provice.getCity();
                }
                Nmr_City nmr_city=AddressInstance.nmrCityMap.get(mMenu.getLvl_live_city_id());
                if (nmr_city!=null) {
                    locationStr+=nmr_city.getCity();
                }
                Nmr_County nmr_county=AddressInstance.nmrCountyMap.get(mMenu.getLvl_live_area_id());
                if (nmr_county!=null) {
                    locationStr+=nmr_county.getCity();
                }
				tvProgramLocation.setText(locationStr);
				// The stored place counts as chosen, so a resubmit passes checkData without
				// picking it again through llLocation.
				cs = new Nmr_ChooseStaying();
				cs.setProvinceid(mMenu.getLvl_live_province_id());
				cs.setCityid(mMenu.getLvl_live_city_id());
				cs.setCountyid(mMenu.getLvl_live_area_id());
            }
			tvProgramLocation.setClickable(false);
		}
	}

	/**
	 * Binds views and wires every click handler. For a new program the right title opens the
	 * declaration page and the submit button is shown; when an id was passed, the right title
	 * becomes a delete action.
	 */
	private void initComponent() {
		llStartTime=findViewById(R.id.ll_start_time);
		llEndTime=findViewById(R.id.ll_end_time);
		llLocation= findViewById(R.id.ll_location);
		llProgramTitle =findViewById(R.id.ll_program_title);
		llPreProgram =findViewById(R.id.ll_pre_program);
		mMenuId=getIntent().getStringExtra("id");
		noticeTypes= getResources().getStringArray(R.array.notice_type);
        TextView tvTitle=findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.new_program));
        tvRight=findViewById(R.id.tv_right_title);
        tvRight.setText(getString(R.string.declaration));
        tvRight.setTextColor(ContextCompat.getColor(this,R.color.Black_333333));
        tvRight.setOnClickListener(v -> CommonWebViewActivity.actionStart(getString(R.string.declaration), CommonUtil.getUrlValue(this,118,UrlUtil.CHINA_GREAT_GOODS)));
        btnSubmitApply= findViewById(R.id.btn_submit_apply);
        if (StrUtil.isNotBlank(mMenuId)){
            tvRight.setText(getString(R.string.delete));
            tvRight.setOnClickListener(v -> {
                // The tag check keeps a second confirm dialog from opening on repeated taps.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment3",NewProgramActivity.this)) {
                    Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                    entity1.setTitle(getString(R.string.hint));
                    entity1.setContent(getString(R.string.sure_to_delete_program));
                    entity1.setBtnText1(getString(R.string.cancel));
                    entity1.setBtnText2(getString(R.string.confirm));
                    CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            // Deletes by live_id; on success the "delete_program" preference flag
                            // is set and the activity closes.
                            ArrayMap<String,String> map=new ArrayMap<>();
                            map.put("live_id",mMenuId);
                            AsyncInstance.getInstance().sendData2(NewProgramActivity.this, UrlUtil.DELETE_PROGRAM_CODE, BaseFeed.class, UrlUtil.getUrl(UrlUtil.DELETE_PROGRAM_CODE), map, (AsyncInstance.OnServerDataListener) feed -> {
                                SharedUtil.setPreferBool("delete_program");
                                NewProgramActivity.this.finish();
                            });
                        }
                    }, entity1), "CommonDialogFragment3", NewProgramActivity.this);
                }
            });
        }else {
            btnSubmitApply.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.img_back).setOnClickListener(v -> {
			  finish();
        });
		layoutNoPass= findViewById(R.id.layout_no_pass);
		findViewById(R.id.btn_watch_no_pass_reason).setOnClickListener(v -> {
			CustomDialog3.Builder builder=new CustomDialog3.Builder(NewProgramActivity.this);
			builder.setTitle(getString(R.string.hint));
			// Without loaded details the dialog shows no reason text.
			if (mMenu!=null){
				builder.setContent(mMenu.getLvl_live_check_failure_reason());
			}
			builder.setButton(getString(R.string.noticed),(dialog,which) -> {
				dialog.dismiss();
			});
			builder.create().show();
		});
		findViewById(R.id.ib_close_no_pass_reason).setOnClickListener(v -> {
			// Slides the banner up by its own height while fading it over 400 ms, then hides it
			// once that time has passed so it stops taking space.
			layoutNoPass.animate().translationY(-layoutNoPass.getHeight()).alpha(0.0f).setDuration(400).start();
			layoutNoPass.postDelayed(() -> layoutNoPass.setVisibility(View.GONE),400);

		});
		tvNoticeType= findViewById(R.id.tv_notice_type);
		llPreProgram.setOnClickListener(v -> {
            // The popup is built once. Picking a type different from the one shown hides the
            // preview and the play icon.
            if (mNoticeTypePpw==null){
                mNoticeTypePpw=new CommonBottomPpw(NewProgramActivity.this, tvNoticeType, noticeTypes, position -> {
                    if (!TextUtils.equals(tvNoticeType.getText(),noticeTypes[position])){
                        imagePlayVideo.setVisibility(View.GONE);
                        imageUploadView.setVisibility(View.GONE);
                        tvNoticeType.setText(noticeTypes[position]);
                    }
                });
            }
            mNoticeTypePpw.showBottom();
		});
		layoutProgramCamera= findViewById(R.id.layout_program_camera);
		layoutProgramCamera.setOnClickListener(v ->{
            String[] permissionArray = {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // All three permissions must be granted before showBottomDialog runs. Otherwise a
            // toast asks for them, and onRequestPermissionsResult opens the dialog once every
            // result comes back granted.
            if (CommonUtil.checkMutiPermission(permissionArray,VIDEO_REQUEST_CODE)){
                showBottomDialog(layoutProgramCamera);
            }else{
                AppToast.showToast("请开启相机、录音和存储权限");
            }
        });
		imageProgramCamera= findViewById(R.id.image_program_camera);
		imageUploadView= findViewById(R.id.image_upload_view);
		imageUploadView.setOnClickListener(v -> {
            // Opens the preview with request 24, and canDelete is false for statuses "10" and
            // "30". A RESULT_OK from the preview clears the media in onActivityResult.
            Intent intent=new Intent(NewProgramActivity.this,ProgramPreviewActivity.class);
			if (mMenu!=null&&("30".equals(mMenu.getLvl_live_check_status())||"10".equals(mMenu.getLvl_live_check_status()))){
				intent.putExtra("canDelete",false);
			}
            intent.putExtra("path",mPath);
            startActivityForResult(intent,24);
        });
        imagePlayVideo=findViewById(R.id.image_play_video);
		tvProgramStartTime= findViewById(R.id.tv_program_start_time);
		llStartTime.setOnClickListener(v -> {
            // Only one date dialog can be open at a time, checked by its class-name tag. Position
            // 0 marks the start, and the current startTime seeds the picker.
            if (!CommonUtil.checkFragmentExist(DateTimeDialogFragment.class.getSimpleName(),NewProgramActivity.this)) {
                CommonUtil.initDialogFragment(DateTimeDialogFragment.newInstance(0,startTime), DateTimeDialogFragment.class.getSimpleName(), NewProgramActivity.this);
            }
        });
		tvProgramEndTime= findViewById(R.id.tv_program_end_time);
		llEndTime.setOnClickListener(v -> {
            // Same as the start row, but position 1 marks the end, seeded with endTime.
            if (!CommonUtil.checkFragmentExist(DateTimeDialogFragment.class.getSimpleName(),NewProgramActivity.this)) {
                CommonUtil.initDialogFragment(DateTimeDialogFragment.newInstance(1,endTime), DateTimeDialogFragment.class.getSimpleName(), NewProgramActivity.this);
            }
        });
		tvProgramLocation= findViewById(R.id.tv_program_location);
		llLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new address dialog is created on each tap; its pick replaces cs and shows the
				// province, city and county names joined.
				newAddressDialogFragment=new NewAddressSelectStayingDialogFragment();
				newAddressDialogFragment.setListener(chooseStaying -> {
                    cs=chooseStaying;
                    tvProgramLocation.setText(chooseStaying.getProvince()+chooseStaying.getCity()+chooseStaying.getCounty());
                    newAddressDialogFragment.dismiss();
                });
				CommonUtil.initDialogFragment(newAddressDialogFragment,"NewAddressSelectStayingDialogFragment",NewProgramActivity.this);
			}
		});

		tvProgramTitle= findViewById(R.id.tv_program_title);
		llProgramTitle.setOnClickListener(v -> {
            // The title is edited in ChangeNickNameActivity with request type 1058 and the current
            // text; the new title returns through onActivityResult.
            Intent intent=new Intent(NewProgramActivity.this, ChangeNickNameActivity.class);
            intent.putExtra("requestType",1058);
            intent.putExtra("data",tvProgramTitle.getText().toString());
			startActivityForResult(intent,1058);
        });
		uploadProgramDialogFragment=new UploadProgramDialogFragment();
		btnSubmitApply.setOnClickListener(v -> {
            // Validates, then either resends an existing server cover or uploads the local file
            // and submits the returned path. isUpload is cleared right after the branch, so every
            // further tap is ignored until onFinish or onCancel resets it.
            CommonUtil.controlView(v);
            if (checkData()&&isUpload){
                // mPath starts with "http" only when setValue copied the server cover into it. The
                // file is already on the server, so the stored real cover is resent with request
                // UPDATE_PROGRAM_DETAIL_CODE and no upload.
                if (mPath.startsWith("http")){
                    ArrayMap<String,String> map=new ArrayMap<>();
                    map.put("live_id",mMenuId);
                    loadProgram(mMenu.getReal_cover_img(),map,UrlUtil.UPDATE_PROGRAM_DETAIL_CODE);
                }else {
                    // The upload folder depends on the file type: a ".mp4" file goes to
                    // "live/video" and anything else goes to "live/img".
                    String suffix="live/img";
                    if (mPath.endsWith(".mp4")){
                        suffix="live/video";
                    }
                    if (!CommonUtil.checkFragmentExist(UploadProgramDialogFragment.class.getSimpleName(),NewProgramActivity.this)) {
                        CommonUtil.initDialogFragment(uploadProgramDialogFragment, UploadProgramDialogFragment.class.getSimpleName(), NewProgramActivity.this);
                    }
                    mTask=new UploadFileTask(mPath, suffix, new UploadFileTask.OnUploadProgressListener() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFinish(String result) {
                            // A cancelled upload has already set isUpload back to true in
                            // onCancel, so a late result is dropped here and no program request
                            // follows.
                            if (!isUpload) {
                                isUpload=true;
                                if (CommonUtil.checkFragmentExist(UploadProgramDialogFragment.class.getSimpleName(),NewProgramActivity.this)) {
                                    // The dialog is told the upload succeeded when the response
                                    // text is not blank.
                                    uploadProgramDialogFragment.setResult(StrUtil.isNotBlank(result));
                                }
                                if (!StrUtil.isBlank(result)) {
                                    // The parse and the program request run 2000 ms after the
                                    // dialog gets the result. A response without "data", or with
                                    // bad JSON, sends nothing, and isUpload is already true so the
                                    // user can retry.
                                    new Handler().postDelayed(() -> {
                                        try {
                                            JSONObject jsonObject=new JSONObject(result);
                                            if (jsonObject.has("data")){
                                                Nmr_urlList urlList= JSON.parseObject(jsonObject.getString("data"),Nmr_urlList.class);
                                                ArrayMap<String,String> map=new ArrayMap<>();
                                                if (StrUtil.isBlank(mMenuId)) {
                                                    map.put("member_id", Constant.MEMBERID);
                                                    // Only the first uri of the upload result is used. A
                                                    // new program (no mMenuId) is created by
                                                    // request SUBMIT_NEW_PROGRAM_CODE with
                                                    // member_id; an existing one is updated by
                                                    // UPDATE_PROGRAM_DETAIL_CODE with live_id.
                                                    loadProgram(urlList.getUrlList().get(0).getUri(), map,UrlUtil.SUBMIT_NEW_PROGRAM_CODE);
                                                }else {
                                                    map.put("live_id",mMenuId);
                                                    loadProgram(urlList.getUrlList().get(0).getUri(), map,UrlUtil.UPDATE_PROGRAM_DETAIL_CODE);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }, 2000);
                                }
                            }
                        }
                    });
                    mTask.execute();
                }
                isUpload = false;
            }
        });
	}

    /**
     * With the first notice type the user records a video (request 23). Otherwise a popup, built
     * once, offers the camera at position 0 or the picker, with permission codes 163 and 164 that
     * onRequestPermissionsResult answers in order to continue after a grant.
     */
    private void showBottomDialog(RelativeLayout layoutProgramCamera) {
	    if (TextUtils.equals(tvNoticeType.getText(),noticeTypes[0])) {
            takeSmallVideo();
        }else {
            if (mProgramCameraPpw==null) {
                mProgramCameraPpw = new CommonBottomPpw(NewProgramActivity.this, layoutProgramCamera, getResources().getStringArray(R.array.circle_head_view), position -> {
                    if (position == 0) {
                        if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 163)) {
                            startCamera();
                        }
                    } else {
                        if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
                            startPicPicking();
                        }
                    }
                });
            }
            mProgramCameraPpw.showBottom();
        }
    }

    /**
     * Adds the common form fields to a map that already carries member_id or live_id, then sends
     * request what. The times go out as epoch-millis strings parsed from the TextViews. For a
     * video the type is "10" and the cover is the server path plus ".jpg", so "x/abc.mp4" gives
     * "x/abc.mp4.jpg"; for an image the type is "20" and the cover is the path itself.
     */
    private void loadProgram(final String serverPath, ArrayMap<String, String> map,int what) {
		map.put("start_time", DateUtil.formatString2Long(tvProgramStartTime.getText().toString(),"yyyy-MM-dd HH:mm").toString());
		map.put("end_time", DateUtil.formatString2Long(tvProgramEndTime.getText().toString(),"yyyy-MM-dd HH:mm").toString());
		map.put("title",tvProgramTitle.getText().toString());
		map.put("lvl_live_province_id",cs.getProvinceid());
		map.put("lvl_live_city_id",cs.getCityid());
		map.put("lvl_live_area_id",cs.getCountyid());
		if (mPath.endsWith(".mp4")){
			map.put("live_type","10");
			map.put("cover_img",serverPath+".jpg");
		}else {
			map.put("live_type","20");
			map.put("cover_img",serverPath);
		}
		map.put("resource_path",serverPath);
		AsyncInstance.getInstance().sendData2(NewProgramActivity.this,what, BaseFeed.class, UrlUtil.getUrl(what), map, new AsyncInstance.OnServerDataListener() {
			@Override
			public void onSuccess(BaseFeed feed) {
				AppToast.showToast(feed.getInfo());
				SharedUtil.setPreferBool("new_program");
				// After a video submit, the local file saved under the name "tmp" is renamed to
				// the server file's base name: "x/abc.mp4" splits to "abc.mp4" and then to "abc".
				if (mPath.contains(".mp4")){
                    String []strs=serverPath.split("/");
					SDUtil.renameFileName(String.format(Constant.VIDEO_FULL,"tmp"), String.format(Constant.VIDEO_FULL,strs[strs.length-1].split("\\.")[0]));
				}
				NewProgramActivity.this.finish();
			}
		});
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first failure: start time set and in
	 * the future, end time set and in the future, a place with all three ids, a title, then media.
	 * Start before end is not checked here; onChoose enforces it when the dates are picked.
	 */
	private boolean checkData() {
		boolean flag=false;
		if (TextUtils.isEmpty(tvProgramStartTime.getText())){
			AppToast.showToast(getString(R.string.program_start_time_not_null));
		}else {
			long startTimeL= DateUtil.formatString2Long(tvProgramStartTime.getText().toString(),"yyyy-MM-dd HH:mm");
			if (startTimeL<=System.currentTimeMillis()){
				AppToast.showToast(getString(R.string.program_compare_start_current_time));
			}else {
				if (TextUtils.isEmpty(tvProgramEndTime.getText())){
					AppToast.showToast(getString(R.string.program_end_time_not_null));
				}else {
					long endTimeL=DateUtil.formatString2Long(tvProgramEndTime.getText().toString(),"yyyy-MM-dd HH:mm");
					if (endTimeL<=System.currentTimeMillis()){
						AppToast.showToast(getString(R.string.program_compare_end_current_time));
					}else {
						// A place that was never picked and a place with a blank id get different
						// toasts.
						if (cs!=null){
							if (StrUtil.isBlank(cs.getProvinceid())||StrUtil.isBlank(cs.getCountyid())||StrUtil.isBlank(cs.getCityid())){
								AppToast.showToast(getString(R.string.program_location_toast));
							}else {
								if (TextUtils.isEmpty(tvProgramTitle.getText())) {
									AppToast.showToast(getString(R.string.program_title_not_null));
								} else {
									if (TextUtils.isEmpty(mPath)) {
										AppToast.showToast(getString(R.string.program_path_not_null));
									} else {
										flag=true;
									}
								}
							}
						}else {
							AppToast.showToast(getString(R.string.program_location_toast1));
						}
					}
				}
			}
		}
		return flag;
	}


	/**
	 * 录制小视频
	 */
	private void takeSmallVideo() {
		// The result arrives as request 23 with a "filePath" extra.
		startActivityForResult(new Intent(NewProgramActivity.this, TranscribeVideoActivity.class),23);
	}

    /**
     * 调取系统相机
     */
    private void startCamera() {
        // Uses request 161; the photo is then read from Constant.SAMPLE_FILE in onActivityResult.
        CommonUtil.startCameraForActivity(this,161);
    }

    private void startPicPicking() {
        CommonUtil.LoadImageSelector(this,1);
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isHave starts false for an empty result array, and any denied entry clears it, so the
        // dialog opens only when every permission was granted. For example, results {granted,
        // denied, granted} leave isHave false.
        boolean isHave= grantResults.length > 0;
        if (requestCode==VIDEO_REQUEST_CODE){
            for(int i=0;i<grantResults.length;i++){
                //返回的grantResults中如果没有-1（PackageManager.PERMISSION_DENIED），那么代表所有的权限都允许了
                int grantResult= grantResults[i];
                if(grantResult != PackageManager.PERMISSION_GRANTED)
                {
                    isHave=false;
                }
            }
            if (isHave){
                showBottomDialog(layoutProgramCamera);
            }
        }
        // Codes 163 and 164 resume the camera or picker step chosen in the popup once its single
        // permission is granted.
        if (requestCode == 163) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                AppToast.showToast("请开启相机权限");
            }
        } else if (requestCode == 164) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPicPicking();
            } else {
                AppToast.showToast("请开启存储权限");
            }
        }
    }

    @Override
	public void onBackPressed() {
		// Back first closes an open popup, the notice type before the media one, and leaves the
		// screen only when neither is showing.
		if (mNoticeTypePpw!=null&&mNoticeTypePpw.isShowing()){
			mNoticeTypePpw.dismiss();
		}else if (mProgramCameraPpw!=null&&mProgramCameraPpw.isShowing()){
			mProgramCameraPpw.dismiss();
		}else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Only RESULT_OK is handled; a cancelled pick leaves mPath and the preview unchanged.
		if (resultCode==RESULT_OK){
			if (requestCode==23){
                mPath=data.getStringExtra("filePath");
                imageUploadView.setImageBitmap(CommonUtil.getVideoThumbnail(mPath));
                imageUploadView.setVisibility(View.VISIBLE);
			}else if (requestCode==24){
                // The preview returning OK means the media was removed, so mPath is cleared and
                // checkData will ask for new media.
                imageUploadView.setVisibility(View.GONE);
                mPath=null;
            }else if (requestCode==161){//拍照
                // The camera writes to the shared sample file, so every photo has the same path
                // and is shown compressed.
                mPath = Constant.SAMPLE_FILE.getAbsolutePath();
                imageUploadView.setVisibility(View.VISIBLE);
                imageUploadView.setImageBitmap(CommonUtil.compressImageFromFile(mPath));
            }else if (requestCode==188){
                // Only the first selection's compressed path is used, and only if that file
                // exists; otherwise mPath keeps its previous value.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> mSelectedImage = new ArrayList<>();
                if (selectList!=null&&selectList.size()>0){
                    for(LocalMedia item:selectList) {
                        mSelectedImage.add(item.getCompressPath());
                    }
                }
                if (mSelectedImage!=null&&mSelectedImage.size()>0){
                    File file=new File(mSelectedImage.get(0));
                    if (file.exists()){
                        mPath=mSelectedImage.get(0);
                        imageUploadView.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(this,imageUploadView,mPath);
                    }else {
                        AppToast.showToast("您选择的图片不存在请重试...");
                    }

                }
            }else if (requestCode==1058){
                // The edited title comes back in the "result" extra and replaces the shown title.
                String result = data.getExtras().getString("result");
                tvProgramTitle.setText(result);
            }
		}
	}


	@Override
	public void onChoose(int position, String result) {
		if (position==0){
			long startTimeL= DateUtil.formatString2Long(result,"yyyy-MM-dd HH:mm");
			if (StrUtil.isNotBlank(endTime)){
				long endTimeL=DateUtil.formatString2Long(endTime,"yyyy-MM-dd HH:mm");
				if (startTimeL>endTimeL){
					AppToast.showToast(getString(R.string.program_compare_start_end_time));
					return;
				}
				if (startTimeL==endTimeL){
					AppToast.showToast("节目开始时间不能等于节目结束时间");
					return;
				}
			}
			if (startTimeL<=System.currentTimeMillis()){
				AppToast.showToast(getString(R.string.program_compare_start_current_time));
				return;
			}
			startTime=result;
			tvProgramStartTime.setText(startTime);
		}else {
			long endTimeL=DateUtil.formatString2Long(result,"yyyy-MM-dd HH:mm");
			if (StrUtil.isNotBlank(startTime)){
				long startTimeL= DateUtil.formatString2Long(startTime,"yyyy-MM-dd HH:mm");
				if (startTimeL>endTimeL){
					AppToast.showToast(getString(R.string.program_compare_start_end_time));
					return;
				}
				if (startTimeL==endTimeL){
					AppToast.showToast("节目开始时间不能等于节目结束时间");
					return;
				}
			}
			if (endTimeL<=System.currentTimeMillis()){
				AppToast.showToast(getString(R.string.program_compare_end_current_time));
				return;
			}
			endTime=result;
			tvProgramEndTime.setText(endTime);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels an upload that is still running when the screen is destroyed; a finished task is
		// left alone.
		if (mTask!=null&&mTask.getStatus()!= AsyncTask.Status.FINISHED){
			mTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onCancel() {
		isUpload=true;
	}
}
