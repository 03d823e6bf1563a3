/*
 * Shows and edits the signed-in member's profile: avatar, nickname, gender, birthday, email,
 * current residence, hometown and signature, plus links to real-name verification, address
 * management and account security. The member is read once from SharedUtil under "NMR_MEMBER" into
 * the shared field member. Each edit path (dialog fragment, date picker or a
 * ChangeNickNameActivity result) ends in updateInfo or a direct CoreManager post. updateInfo
 * changes the cached member and saves it before the request goes out. Server replies come back
 * through update(what, feed), keyed by the same UrlUtil request ids, which refreshes the avatar,
 * the signature preference or the verification label.
 */
package com.obsalia.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.account.AccountSafeActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.AccountManagementDialogChooseGenderFragment;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_County;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.instance.AddressInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog1;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 个人资料
 */
public class AccountManagementActivity extends BaseActivity {

    private ImageView ivHeadshot;
    private AutoRelativeLayout rlHeadshot, rlUsername, rlNickname, rlGender, rlBirthday, rlAddressManagement, rlAccountSecurity;
    private View rlEmail, rlStayNow;
    private TextView tvUsername, tvNickname, tvGender, tvBirthday, tvEmail, tvStayNow, tvHomeTown, tvSignature;
    private TextView tvTureNameVerification;

    /**
     * Both dialog fragments are built once in prepareDialogFragment and reused on every tap, so
     * their listeners must be set before the first show.
     */
    private AccountManagementDialogFragment dialogHeadShotFragment;
    private AccountManagementDialogChooseGenderFragment dialogChooseGenderFragment;
    
    /**
     * Absolute path of the avatar file last prepared for upload; loadData sets it from mFile.
     */
    private String mFilePath;  // 图片位置
    private File mFile;
    /**
     * Local copy of the member; setValue must run before any click handler or updateInfo, since
     * those read and change it without reloading.
     */
    private Nmr_Member member;
    /**
     * Hometown picked in the selector dialog; updateInfo reads its ids under
     * UPDATE_INFO_HOME_TOWN, so it must be assigned before that call.
     */
    private Nmr_ChooseStaying cs;
    private Nmr_Provice nmr_provice;
    HomeCircleBaseInfo circleBaseInfo;

    private static final String IMAGE_FILE_NAME = "account_management_headshot_image.jpg"; // 临时头像文件名
    private static int output_X = (int) new DisplayMetrics().density * 480; // 头像的宽度
    private static int output_Y = (int) new DisplayMetrics().density * 480; // 头像的高度
    private Bitmap bitmap;
	private DatePickerDialog datePickerDialog;
    /**
     * Internal keys that select a branch in updateInfo; they are never sent to the server and
     * differ from the activity request codes.
     */
    private static final int UPDATE_INFO_FACE = 16;
    private static final int UPDATE_INFO_TRUE_NAME = 17;
    private static final int UPDATE_INFO_GENDER = 19;
    private static final int UPDATE_INFO_BIRTHDAY = 20;
	private static final int UPDATE_INFO_EMAIL = 21;
	private static final int UPDATE_INFO_STAY_NOW = 22;
	private static final int UPDATE_INFO_HOME_TOWN = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);

        initComponent();
        setValue();
        initFragmentAndListener();
    }

    /**
     * Binds views and wires the rows whose clicks start other activities or the hometown selector;
     * the other rows are wired in initFragmentAndListener.
     */
    private void initComponent() {
        rlHeadshot = (AutoRelativeLayout) findViewById(R.id.rl_headshot);
        ivHeadshot = (ImageView) findViewById(R.id.iv_headshot);
        rlUsername = (AutoRelativeLayout) findViewById(R.id.rl_username);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        rlNickname = (AutoRelativeLayout) findViewById(R.id.rl_nickname);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvSignature = (TextView) findViewById(R.id.tv_signature);
        rlGender = (AutoRelativeLayout) findViewById(R.id.rl_gender);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        rlBirthday = (AutoRelativeLayout) findViewById(R.id.rl_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        rlAddressManagement = (AutoRelativeLayout) findViewById(R.id.rl_address_management);
        rlAccountSecurity = (AutoRelativeLayout) findViewById(R.id.rl_account_security);

        rlEmail = findViewById(R.id.rl_email);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        rlStayNow = findViewById(R.id.rl_stay_now);
        tvStayNow = (TextView) findViewById(R.id.tv_stay_now);
        tvHomeTown = (TextView) findViewById(R.id.tv_home_town);
        tvTureNameVerification=(TextView)findViewById(R.id.tv_true_name_verification);
        findViewById(R.id.rl_true_name_verification).setOnClickListener(v->{
            startActivity(new Intent(this,RealNameVerificationActivity.class));
        });

        // The email and current-residence rows use the shared ChangeNickNameActivity, with 1028
        // and 1033 as both request type and request code; onActivityResult matches on these same
        // numbers.
        setOnClick(rlEmail, tvEmail, 1028);
        setOnClick(rlStayNow, tvStayNow, 1033);
        //选择家乡
        findViewById(R.id.rl_home_town).setOnClickListener(v -> {
            // Hometown can be set only once: when all three stored ids are non-null and non-zero
            // and the three address maps are loaded, a toast is shown instead of the selector. If
            // any id is 0 or a map is null, the selector opens.
            if (member.getMemberAreaid()!=null && AddressInstance.nmrProviceMap!=null &&member.getMemberAreaid()!=0&&member.getMemberCityid()!=null&& AddressInstance.nmrCityMap!=null&& member.getMemberCityid()!=0&&member.getMemberProvinceid()!=null&&AddressInstance.nmrCountyMap!=null&&member.getMemberProvinceid()!=0){
                AppToast.showToast(getString(R.string.hometown_can_not_be_edit));
            }else {
                // The tag check keeps a second selector from being added while one is still
                // attached.
                if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", AccountManagementActivity.this)) {
                    NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
                    newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                        @Override
                        public void onItemPosition(Nmr_ChooseStaying chooseStaying) {
                            // Each pick asks for confirmation first; cancelling closes only this
                            // dialog and leaves the selector open for another pick.
                            CustomDialog1.Builder builder = new CustomDialog1.Builder(AccountManagementActivity.this);
                            builder.setTitle(getResources().getString(R.string.hint));
                            builder.setContent(getResources().getString(R.string.hometown_hint));
                            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Order matters: cs is set before updateInfo, which parses its
                                    // ids, and the selector is dismissed only after the update has
                                    // been queued.
                                    cs = chooseStaying;
                                    tvHomeTown.setText(chooseStaying.getProvince() + chooseStaying.getCity() + chooseStaying.getCounty());
                                    // An empty value is passed, so the branch also sets the
                                    // member's address to an empty string.
                                    updateInfo(UPDATE_INFO_HOME_TOWN, "");
                                    newAddressSelectStayingDialogFragment.dismiss();
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    });
                    CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", AccountManagementActivity.this);
                }
            }
        });
        findViewById(R.id.rl_account_security).setOnClickListener(v->{
            startActivity(new Intent(AccountManagementActivity.this,AccountSafeActivity.class));
        });
    }

    /**
     * Opens ChangeNickNameActivity with the row's current text as "data"; the type is also the
     * request code, so each row's result returns under its own number.
     */
    public void setOnClick(View view, final TextView tv, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountManagementActivity.this, ChangeNickNameActivity.class);
                intent.putExtra("requestType", type);
                intent.putExtra("data", tv.getText().toString());
                startActivityForResult(intent, type);
            }
        });
    }

    /**
     * Fills the views from the stored member; a field left blank, null or unmatched keeps whatever
     * the layout shows by default.
     */
    private void setValue() {
        tvUsername.setText(Constant.MEMBERNAME);
        // A member must already be stored under this key, because the lines below dereference it
        // directly.
        member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);

        if (StrUtil.isNotBlank(member.getMemberFace())) {
            CommonUtil.loadImage2(this, ivHeadshot, member.getMemberFace(), R.mipmap.img_110x110);
        }
        if (StrUtil.isNotBlank(member.getMemberTruename())) {
            tvNickname.setText(member.getMemberTruename());
        }
        // Stored sex codes: 1 is female, 2 is male, 3 is private; any other value leaves the label
        // untouched.
        if (member.getMemberSex()!=null){
            switch (member.getMemberSex()){
                case 1:
                    tvGender.setText(getResources().getString(R.string.female));
                    break;
                case 2:
                    tvGender.setText(getResources().getString(R.string.male));
                    break;
                case 3:
                    tvGender.setText(getResources().getString(R.string.privacy));
                    break;
                default:
                    break;
            }
        }
        // The birthday is stored as a numeric string of a long time value, and "0" means unset; a
        // non-numeric string would make Long.valueOf throw.
        if (StrUtil.isNotBlank(member.getMemberBirthday()) && !"0".equals(member.getMemberBirthday())) {
            tvBirthday.setText(DateUtil.formatLong2Tate(Long.valueOf(member.getMemberBirthday()), "yyyy-MM-dd"));
        }

        if (StrUtil.isNotBlank(member.getMemberEmail())) {
            tvEmail.setText(member.getMemberEmail());
        }
        if (StrUtil.isNotBlank(member.getMemberAreainfo())) {
            tvStayNow.setText(member.getMemberAreainfo());
        }

        //配置省市区
        if (member.getMemberAreaid()!=null && AddressInstance.nmrProviceMap!=null &&member.getMemberAreaid()!=0&&member.getMemberCityid()!=null&& AddressInstance.nmrCityMap!=null&& member.getMemberCityid()!=0&&member.getMemberProvinceid()!=null&&AddressInstance.nmrCountyMap!=null&&member.getMemberProvinceid()!=0){
            // Ids are looked up as string keys; the county map is keyed by the member's area id.
            Nmr_Provice nmr_provice1 = AddressInstance.nmrProviceMap.get(String.valueOf(member.getMemberProvinceid()));
            Nmr_City nmr_city = AddressInstance.nmrCityMap.get(String.valueOf(member.getMemberCityid()));
            Nmr_County nmr_county = AddressInstance.nmrCountyMap.get(String.valueOf(member.getMemberAreaid()));
            if (nmr_provice1!=null&&nmr_city!=null&&nmr_county!=null) {
                // Shown only when all three lookups succeed; each name comes from getCity() and
                // they are joined with no separator.
                tvHomeTown.setText(nmr_provice1.getCity() + nmr_city.getCity() + nmr_county.getCity());
            }
        }
        // The signature comes from its own preference, not from member; it is written only after
        // the server confirms an edit.
        tvSignature.setText(SharedUtil.getPreferStr("signature"));
    }

    /**
     * Builds the request for one field, always with memberName and memberId, and mirrors the
     * change into member. The local copy is saved whatever the server later answers.
     */
    private void updateInfo(final int key, final String value) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("memberId", Constant.MEMBERID);
        switch (key) {
            case UPDATE_INFO_FACE:
                map.put("memberFace", value);
                member.setMemberFace(mFilePath);
                break;
            case UPDATE_INFO_TRUE_NAME:
                map.put("memberTruename", value);
                member.setMemberTruename(value);
                break;
            case UPDATE_INFO_GENDER:
                map.put("memberSex", value);
                // Integer.parseInt expects a numeric value; the gender listener always passes one
                // (-1 when no label matched).
                member.setMemberSex(Integer.parseInt(value));
                break;
            case UPDATE_INFO_BIRTHDAY:
                map.put("memberBirthday", value);
                // The server receives the text form, while member keeps the long time value that
                // setValue later formats back with "yyyy-MM-dd".
                member.setMemberBirthday(String.valueOf(DateUtil.formatString2Long(value, "yyyy-MM-dd")));
                break;
            case UPDATE_INFO_EMAIL:
                map.put("memberEmail", value);
                member.setMemberEmail(value);
                break;
            case UPDATE_INFO_STAY_NOW:
                map.put("memberAreainfo", value);
                member.setMemberAreainfo(value);
                break;
            case UPDATE_INFO_HOME_TOWN:
                // Each id string from cs must be numeric or parseInt throws before anything is
                // saved or sent.
                member.setMemberAreaid(Integer.parseInt(cs.getCountyid()));
                member.setMemberCityid(Integer.parseInt(cs.getCityid()));
                member.setMemberProvinceid(Integer.parseInt(cs.getProvinceid()));
                map.put("memberProvinceid",cs.getProvinceid());
                map.put("memberCityid", cs.getCityid());
                map.put("memberAreaid", cs.getCountyid());

                member.setMemberAddress(value);
                break;
            default:
                break;
        }
        // The member is saved first, then request POST_UPDATE_DATA_WHAT is sent.
        SharedUtil.setObj("NMR_MEMBER", member);
        CoreManager.sendJsonPost(UrlUtil.POST_UPDATE_DATA_WHAT, this,
                UrlUtil.getUrl(UrlUtil.POST_UPDATE_DATA_WHAT), map);

    }

    /**
     * Builds the dialog fragments, then wires the headshot, gender, birthday, nickname, signature
     * and address rows.
     */
    public void initFragmentAndListener() {
        prepareDialogFragment();

        rlHeadshot.setOnClickListener(v -> {
            // The fragment tag guard stops the same reused fragment instance from being shown
            // twice.
            if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", AccountManagementActivity.this)) {
                CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", this);
            }
        });

        rlGender.setOnClickListener(v -> {
            if (!CommonUtil.checkFragmentExist("AccountManagementDialogChooseGenderFragment", AccountManagementActivity.this)) {
                // The current label is handed to the gender fragment before it is shown.
                dialogChooseGenderFragment.setString(tvGender.getText().toString());
                CommonUtil.initDialogFragment(dialogChooseGenderFragment, "AccountManagementDialogChooseGenderFragment", this);
            }
        });
        rlBirthday.setOnClickListener(v -> {
            startDatePickDialog();
        });
        // Nickname edits return under request code 1025 and are saved as the member's true name.
        rlNickname.setOnClickListener(v -> {
            Intent changeNicknameIntent = new Intent(this, ChangeNickNameActivity.class);
            changeNicknameIntent.putExtra("requestType", 1025);
            changeNicknameIntent.putExtra("data", tvNickname.getText().toString());
            startActivityForResult(changeNicknameIntent, 1025);
        });
        // Signature edits return under 1044 and take a separate request path in onActivityResult.
        findViewById(R.id.rl_signature).setOnClickListener(v -> {
            Intent changeNicknameIntent = new Intent(this, ChangeNickNameActivity.class);
            changeNicknameIntent.putExtra("requestType", 1044);
            changeNicknameIntent.putExtra("data", tvSignature.getText().toString());
            startActivityForResult(changeNicknameIntent, 1044);
        });

        rlAddressManagement.setOnClickListener(v -> {
            Intent addressIntent = new Intent(this, AddressManagementActivity.class);
            startActivity(addressIntent);
        });

    }

    public void prepareDialogFragment() {
        dialogHeadShotFragment = new AccountManagementDialogFragment();
        dialogHeadShotFragment.setListener(new AccountManagementDialogFragment.OnPositionClickListener() {
            @Override
            public void onCamera() {
                // Camera starts at once when checkPermission returns true; otherwise it starts
                // only from onRequestPermissionsResult under code 163.
                if (CommonUtil.checkPermission("android.permission.CAMERA", 163)) {
                    startCamera();
                }
            }

            @Override
            public void onPick() {
                String[] permission={"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
                // Only the write-storage permission is checked; when it is refused here, picking
                // resumes only from onRequestPermissionsResult under code 164.
                if (CommonUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 164)) {
                    startPicPicking();
                }
            }
        });

        // Maps the chosen label back to a sex code by its position in R.array.gender: index 0
        // gives 2, index 1 gives 1, index 2 gives 3, and no match sends -1.
        dialogChooseGenderFragment = new AccountManagementDialogChooseGenderFragment();
        dialogChooseGenderFragment.setListener(new AccountManagementDialogChooseGenderFragment.OnGenderClickListener() {
            @Override
            public void onGenderItemPosition(String gender) {
                tvGender.setText(gender);

                String[] genderStr = getResources().getStringArray(R.array.gender);
                int key = -1;
                if (gender.equals(genderStr[0]))
                    key = 2;  // 男
                else if (gender.equals(genderStr[1]))
                    key = 1;  // 女
                else if (gender.equals(genderStr[2]))
                    key = 3;  // 保密
                updateInfo(UPDATE_INFO_GENDER, String.valueOf(key));
                dialogChooseGenderFragment.dismiss();
            }
        });
    }

	/**
	 * 日期控件
	 */
	public void startDatePickDialog() {
		// Captures today's year, zero-based month and day once; they seed the picker and serve as
		// the upper limit for the chosen date.
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		int year1 = mycalendar.get(Calendar.YEAR);
		int month1 = mycalendar.get(Calendar.MONTH);
		int day1 = mycalendar.get(Calendar.DATE);

		// The listener clamps the pick to today and to a lowest year of 1930, then saves the
		// birthday.
		datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// 不允许选择今天之后的日期
						if (year > year1) {
							// Any later date, by year, month or day, is replaced by today in full.
							year = year1;
							monthOfYear = month1;
							dayOfMonth = day1;
						} else if (year == year1 && monthOfYear > month1) {
							year = year1;
							monthOfYear = month1;
							dayOfMonth = day1;
						} else if (year == year1 && monthOfYear == month1 && dayOfMonth > day1) {
							year = year1;
							monthOfYear = month1;
							dayOfMonth = day1;
						}
						// DatePicker months are zero-based, so month index 0 becomes 1 in the
						// saved string.
						monthOfYear = monthOfYear + 1;

						// Only the year is raised; a pick of year 1925, month index 2, day 4
						// becomes "1930-3-4".
						if (year<1930){
							year = 1930;
						}
						// No zero padding: month index 2 and day 4 produce the suffix "-3-4",
						// which updateInfo parses with "yyyy-MM-dd".
						String birthdayStr = year + "-"
								+ monthOfYear + "-" + dayOfMonth;
                        tvBirthday.setText(birthdayStr);
                        updateInfo(UPDATE_INFO_BIRTHDAY, birthdayStr);
                        datePickerDialog.dismiss();
					}
				}, year1, month1, day1);

		datePickerDialog.show();
	}

	/**
	 * Dispatches returned results by request code: 161 camera, 188 picture selection, 1025
	 * nickname, 1028 email, 1033 residence, 1044 signature; other codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 161:
				switch (resultCode) {
					case RESULT_OK:    // 拍照后
						// The avatar file name is built from the member id and Base64-encoded
						// before being passed to SDUtil.
						String headpath = String.format("user_header_%s.jpg", Constant.MEMBERID);
						String strHE = Base64.encodeToString(headpath.getBytes(), Base64.DEFAULT);
						// SDUtil receives the "icon" folder, the encoded name and the camera
						// output path from Constant.SAMPLE_FILE; a null return makes loadData do
						// nothing.
						mFile = SDUtil.writeBitmap2SDCard("icon", strHE, Constant.SAMPLE_FILE.getAbsolutePath());
						loadData();
						break;
					default:
						break;
				}
				break;
			// The selection result is handled whatever the result code is, as long as data is
			// present.
			case 188:
				if (data != null) {
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					List<String> mSelectedImage = new ArrayList<>();
					if (selectList != null && selectList.size() > 0) {
						// Only the first selected item's compressed path is used, and only if that
						// file exists on disk.
						mSelectedImage.add(selectList.get(0).getCompressPath());
						if (new File(mSelectedImage.get(0)).exists()) {
							String headpath = String.format("user_header_%s.jpg", Constant.MEMBERID);
							String strHE = Base64.encodeToString(headpath.getBytes(), Base64.DEFAULT);
							mFile = SDUtil.writeBitmap2SDCard("icon", strHE, mSelectedImage.get(0));
							loadData();

						}
					}
				}
				break;
			case 1025:
				switch (resultCode) {
					case RESULT_OK:
						// ChangeNickNameActivity must return extras with a "result" string, since
						// getExtras() is used without a check.
						String result = data.getExtras().getString("result");
						tvNickname.setText(result);
						updateInfo(UPDATE_INFO_TRUE_NAME, result);
						break;
				}
				break;
			// Email and residence follow the same pattern as the nickname: show the text, then
			// save through updateInfo.
			case 1028:
				if (resultCode == RESULT_OK) {
					String result = data.getExtras().getString("result");
					tvEmail.setText(result);
					updateInfo(UPDATE_INFO_EMAIL, result);
				}
				break;
			case 1033:
				if (resultCode == RESULT_OK) {
					String result = data.getExtras().getString("result");
					tvStayNow.setText(result);
					updateInfo(UPDATE_INFO_STAY_NOW, result);
				}
				break;
			// The signature skips updateInfo. It goes out as request POST_EDIT_SIGN_WHAT, and the
			// preference is written only when update() sees success.
			case 1044:
				switch (resultCode) {
					case RESULT_OK:
						String result = data.getExtras().getString("result");
						tvSignature.setText(result);
						HashMap<String, String> map = new HashMap<>();
						map.put("sign", tvSignature.getText().toString());
						map.put("memberId", Constant.MEMBERID);
						CoreManager.sendJsonPost(UrlUtil.POST_EDIT_SIGN_WHAT, this,
								UrlUtil.getUrl(UrlUtil.POST_EDIT_SIGN_WHAT), map);
						break;
				}
				break;
		}
	}

	/**
	 * Sends the prepared avatar file as a Base64 string in "memberFace" by string post; the reply
	 * is handled in update under UPDATE_USER_HEADER_ICON_WHAT.
	 */
	private void loadData() {
		if (mFile != null) {
			// mFilePath is recorded before upload. The file content is sent as a Base64 string
			// with request UPDATE_USER_HEADER_ICON_WHAT.
			mFilePath = mFile.getAbsolutePath();
			Map<String, String> mapData = new HashMap<>();
			mapData.put("memberId", Constant.MEMBERID);
			mapData.put("memberName", Constant.MEMBERNAME);
			mapData.put("memberFace", CommonUtil.getBase64String(mFile));
			CoreManager.sendStringPost(UrlUtil.UPDATE_USER_HEADER_ICON_WHAT, this,
					UrlUtil.getUrl(UrlUtil.UPDATE_USER_HEADER_ICON_WHAT), mapData);
		}
	}


    /**
     * Requests the circle base info whose certification state fills the real-name verification
     * label.
     */
    private void getdata() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("memberId", Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_HOME_CIRCLE_INFO_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_INFO_WHAT), mapData);
    }

    /**
     * Runs on every start, so the verification status is fetched again when returning from
     * RealNameVerificationActivity.
     */
    @Override
    protected void onStart() {
	    getdata();
        super.onStart();
    }

    private void startCamera() {
        CommonUtil.startCameraForActivity(this, 161);
    }

    private void startPicPicking() {
        CommonUtil.LoadImageSelectorForEdit( this);
    }

    /**
     * Resumes the camera (163) or picker (164) only if every permission in the request was
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as for a cancelled request, counts as not granted and shows the
        // toast.
        boolean isAllGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
            }
        }
        if (isAllGranted) {
            switch (requestCode) {
                case 163:
                    startCamera();
                    break;
                case 164:
                    startPicPicking();
                    break;
                default:
                    break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
	    if (feed!=null){
            if (what == UrlUtil.UPDATE_USER_HEADER_ICON_WHAT) {
                // The reply is cast to a member; the shared member keeps its other fields, but the
                // stored "NMR_MEMBER" object is replaced with this reply.
                Nmr_Member member = (Nmr_Member) feed;
                if (member != null) {
                    this.member.setMemberFace(member.getMemberFace());
                    // The avatar URL is also saved under the key "user_<memberId>_avatar".
                    SharedUtil.setPreferStr(String.format("%s_avatar", "user_" + Constant.MEMBERID), member.getMemberFace());
                    SharedUtil.setObj("NMR_MEMBER", member);
                    CommonUtil.loadImage2(this, ivHeadshot, member.getMemberFace(), R.mipmap.img_110x110);
                }
            } else if (what == UrlUtil.POST_EDIT_SIGN_WHAT) {
                if (feed.isFlag()) {
                    AppToast.showToast(getString(R.string.edit_success));
                    SharedUtil.setPreferStr("signature", tvSignature.getText().toString());
                } else {
                    // On failure the shown signature is cleared, and the stored preference keeps
                    // its previous value.
                    tvSignature.setText("");
                    AppToast.showToast(getString(R.string.edit_fail));
                }
            }else if (what==UrlUtil.POST_HOME_CIRCLE_INFO_WHAT&&feed.isFlag()){
                // Certification states: 0 not applied, 1 waiting for review, 2 passed, 3 rejected;
                // other values leave the label unchanged.
                circleBaseInfo = (HomeCircleBaseInfo) feed;
                switch (circleBaseInfo.getCertificationState()) {
                    case 0:
                        tvTureNameVerification.setText(getString(R.string.not_applied));
                        break;
                    case 1:
                        tvTureNameVerification.setText(getString(R.string.waiting_to_check));
                        break;
                    case 2:
                        tvTureNameVerification.setText(getString(R.string.pass));
                        break;
                    case 3:
                        tvTureNameVerification.setText(getString(R.string.no_pass));
                        break;
                    default:
                        break;
                }
            }
        }
       }

    /**
     * Posts a request for all addresses with the member's name and id; its reply id is
     * GET_ALL_ADDRESS_WHAT.
     */
    private void initVariable(){
        final HashMap<String, String> map = new HashMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("memberId", Constant.MEMBERID);
        CoreManager.sendJsonPost(UrlUtil.GET_ALL_ADDRESS_WHAT, this,
                UrlUtil.getUrl(UrlUtil.GET_ALL_ADDRESS_WHAT), map);
    }
}
