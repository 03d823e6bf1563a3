/*
 * Shows an invite screen filled from an invite-code object passed in the launching intent: a title
 * bar, a description, the code itself and a grid of six share targets. onCreate decodes the share
 * icon and fills beanList before initView binds the grid, because the adapter reads that list. The
 * order of beanList fixes what each grid position does in the click switch. Positions 0 to 3 share
 * through the Umeng wrapper, 4 reads contacts on a worker thread and posts their numbers before
 * opening the contacts screen, and 5 copies the invite link. Permission results 4 and 22 resume
 * SMS sending and contact reading.
 */
package com.obsalia.activity.invite;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.ContactJoinStatus;
import com.obsalia.entity.ContactJoinStatusList;
import com.obsalia.entity.Contract2;
import com.obsalia.entity.NmrInviteCode;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.ContactInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseActivity {

    private NmrTitleBar2 nmrTitleBar;
    private TextView mTvInviteDesc;
    private TextView mTvInviteCode;
    private GridView mGridView;
    /**
     * Always six entries, built once in setBeanListValue and handed to the adapter; index i here
     * is the grid cell handled by case i of the click switch.
     */
    private List<InviteBean> beanList = new ArrayList<InviteBean>();
    /**
     * Read from the intent in onCreate and dereferenced without a check in initView, so callers
     * must always launch through actionStart with a real object; every text, share payload, SMS
     * body and link comes from it.
     */
    private NmrInviteCode nmrInviteCode;
    // 分享的图标
    private Bitmap bitmap;

    /**
     * Starts the screen from the context held in StaticContext, so callers need no activity of
     * their own; the Parcelable cast picks the putExtra overload that parcels the object.
     */
    public static void actionStart(NmrInviteCode nmrInviteCode){
        Intent intent = new Intent(StaticContext.CONTEXT,InviteFriendsActivity.class);
        intent.putExtra("nmrInviteCode",(Parcelable) nmrInviteCode);
        StaticContext.CONTEXT.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        // 获取从上个页面传来的值
        nmrInviteCode = getIntent().getParcelableExtra("nmrInviteCode");
        // 解析资源文件的图标
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.invitefriendsicon);
        // Must run before initView, which hands beanList to the adapter.
        setBeanListValue();
        initView();
    }

    private void initView() {
        nmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar_invite);
        mTvInviteDesc = (TextView) findViewById(R.id.tv_invite_desc);
        mTvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        mGridView = (GridView) findViewById(R.id.grid_view_share);
        // The title bar's second action opens the list of friends already invited.
        nmrTitleBar.setListener2(()-> startActivity(new Intent(InviteFriendsActivity.this,MyInviteFriendsActivity.class)));
        // The format string takes two arguments in this order: first score, then share money.
        mTvInviteDesc.setText(String.format(getString(R.string.invite_introduce2), nmrInviteCode.getFirstScore(),nmrInviteCode.getShaerMoney()));
        mTvInviteCode.setText(nmrInviteCode.getInviteCode());
        mGridView.setAdapter(new InviteAdapter(this, beanList));
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Case numbers must stay in step with the indices in setBeanListValue.
            switch (position){
                case 0:
                    toShare(SHARE_MEDIA.WEIXIN);
                    break;
                case 1:
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 2:
                    toShare(SHARE_MEDIA.QQ);
                    break;
                case 3:
                    toShare(SHARE_MEDIA.SINA);
                    break;
                case 4:
                    // An empty cached list means contacts were never read. When checkPermission
                    // returns false, reading resumes only through onRequestPermissionsResult with
                    // request code 22.
                    if(CommonUtil.isEmpty(ContactInstance.getInstance().getmList())){
                        if(CommonUtil.checkPermission(Manifest.permission.READ_CONTACTS, 22)){
                            // 上传通讯录
                            readAllContacts();
                        }
                    } else {
                        // 跳转到联系人页面
                        Intent intent = new Intent(InviteFriendsActivity.this,MobileContactsActivity.class);
                        // The SMS text goes along so the contacts screen can fill the message
                        // body.
                        intent.putExtra("sms",nmrInviteCode.getSmstext());
                        startActivity(intent);
                    }
                    break;
                case 5:
                    AppToast.showToast(getString(R.string.copy_to_open));
                    // The clip label is null; only the plain-text link matters.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(null,nmrInviteCode.getAddress()));
                    break;
            }
        });
        // 根据屏幕宽度和图标宽度计算间距
        int[] w2h = CommonUtil.getWidth2Height(R.mipmap.image_wechat_icon);
        int width = (ScreenUtil.getScreenWidth() - (w2h[0] << 2)) / 5;
        mGridView.setPadding(width,0,width,0);
        mGridView.setHorizontalSpacing(width);
    }

    public void readAllContacts() {
        // The dialog opened here is closed in the empty-result branch below.
        super.showDialog();
        // Contact queries run on a plain thread so the content provider work stays off the main
        // thread; UI and network calls are posted back with runOnUiThread.
        new Thread(() -> {
            // 获取联系人游标
            Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,null,null,null,null);
            int index_contactId = 0,index_displayName = 0;
            // Column indices are looked up only when rows exist; with zero rows the loop below
            // never runs, so the defaults of 0 are never used.
            if(cursor.getCount() > 0){
                index_contactId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                index_displayName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            }
            // 联系人集合
            List<Contract2> list = new ArrayList<>();
            // 以逗号拼接的电话号码
            StringBuffer stringBuffer = new StringBuffer();
            while (cursor.moveToNext()){
                // 获取到Id
                String contactId = cursor.getString(index_contactId);
                String displayName = cursor.getString(index_displayName);
                // 获取联系人的电话的游标
                Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,null,null);
                int index_phone = 0;
                if(cursorPhone.getCount() >0){
                    index_phone = cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                }
                // 获取电话号码
                if(cursorPhone.moveToNext()){
                    String phone = cursorPhone.getString(index_phone);
                    // Removes a +86 prefix, hyphens and spaces, so "+86 138-1234-5678" becomes
                    // "13812345678" before the mobile check.
                    phone = phone.replaceAll("\\+86","").replaceAll("-","").replaceAll(" ","");
                    // 判断是否是电话
                    if(Constant.isMobileNO(phone)){
                        AppLog.i(displayName + " -> " + phone);
                        Contract2 c = new Contract2();
                        c.setMobilePhone(phone);
                        stringBuffer.append(phone).append(",");
                        c.setName(displayName);
                        c.setCurrentType(1);
                        list.add(c);
                    }
                }
                cursorPhone.close();
            }
            cursor.close();
            // The trailing comma is dropped, e.g. "a,b," becomes "a,b". An empty buffer means no
            // contact had a valid mobile number, which takes the toast branch.
            if(stringBuffer.length() > 0){
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                runOnUiThread(() ->{
                    ArrayMap<String,String> params = new ArrayMap<>();
                    params.put("tels",stringBuffer.toString());
                    // The numbers go to the server in one "tels" parameter. The callback checks
                    // each contact against each returned entry and copies the state where the
                    // phone string equals the returned tel exactly, so numbers must match in the
                    // stripped form.
                    AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_QUERY_PHONE_REGISTER, ContactJoinStatusList.class, UrlUtil.getUrl(UrlUtil.POST_QUERY_PHONE_REGISTER), params, feed -> {
                        ContactJoinStatusList contactJoinStatusList = (ContactJoinStatusList) feed;
                        List<ContactJoinStatus> contactJoinStatusList1 = contactJoinStatusList.getList();
                        for(Contract2 contract2 : list){
                            for(ContactJoinStatus contactJoinStatus : contactJoinStatusList1){
                                if(contract2.getMobilePhone().equals(contactJoinStatus.getTel()))
                                    contract2.setJoinStatus(contactJoinStatus.getState());
                            }
                        }
                        // 保存本地一份
                        ContactInstance.getInstance().setmList(list);
                        Intent intent = new Intent(InviteFriendsActivity.this,MobileContactsActivity.class);
                        intent.putExtra("sms",nmrInviteCode.getSmstext());
                        startActivity(intent);
                    });
                });
            } else {
                runOnUiThread(()-> {
                    AppToast.showToast(getString(R.string.contact_book_no_person));
                    super.dismissDialog();
                });
            }
        }).start();
    }

    /**
     * Weibo gets the SMS text as its body while every other platform gets the content text. Title,
     * icon bitmap and link are the same for all.
     */
    private void toShare(SHARE_MEDIA shareMedia) {
        if (shareMedia == SHARE_MEDIA.SINA) {
            UMShareInstance.getInstance().share(shareMedia,nmrInviteCode.getTitle(), nmrInviteCode.getSmstext(),bitmap,nmrInviteCode.getAddress());
        } else {
            UMShareInstance.getInstance().share(shareMedia,nmrInviteCode.getTitle(), nmrInviteCode.getContent(),bitmap,nmrInviteCode.getAddress());
        }
    }

    private void setBeanListValue(){
        // Builds exactly six cells; reordering them means reordering the click switch in initView
        // too.
        for(int index = 0;index < 6;index++){
            InviteBean bean = new InviteBean();
            switch (index){
                case 0:
                    bean.setIconId(R.mipmap.image_wechat_icon);
                    bean.setName(getString(R.string.wechat));
                    break;
                case 1:
                    bean.setIconId(R.mipmap.image_friends_icon);
                    bean.setName(getString(R.string.wechat_friends));
                    break;
                case 2:
                    bean.setIconId(R.mipmap.image_qq_icon);
                    bean.setName(getString(R.string.qq));
                    break;
                case 3:
                    bean.setIconId(R.mipmap.image_wb_icon);
                    bean.setName(getString(R.string.weibo));
                    break;
                case 4:
                    bean.setIconId(R.mipmap.image_message_icon);
                    bean.setName(getString(R.string.note));
                    break;
                case 5:
                    bean.setIconId(R.mipmap.image_copy_link_icon);
                    bean.setName(getString(R.string.copy_link));
                    break;
            }
            beanList.add(bean);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK so platform callbacks that come back through
        // activity results reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Holder for one grid cell; the adapter reads the public fields directly.
     */
    public class InviteBean {

        public int iconId;
        public String name;

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Inflates a new cell on every getView call without reusing convertView, then binds the icon
     * and name from the bean at that position.
     */
    class InviteAdapter extends ArrayAdapter<InviteBean>{

        private List<InviteBean> beanLists;

        public InviteAdapter(Context context,  List<InviteBean> objects) {
            super(context, R.layout.item_invite_friends,objects);
            beanLists = objects;
        }

        /**
         * These hold only the views of the most recent cell; each getView call overwrites them.
         */
        private ImageView platFormIcon;
        private TextView tvPlatformName;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_invite_friends,parent,false);
            platFormIcon = (ImageView) view.findViewById(R.id.iv_item_platform_icon);
            tvPlatformName = (TextView) view.findViewById(R.id.tv_item_platform_name);
            InviteBean inviteBean = beanLists.get(position);
            platFormIcon.setImageResource(inviteBean.iconId);
            tvPlatformName.setText(inviteBean.name);
            return view;
        }
    }

    // 权限申请结果：4 发送短信，22 读取通讯录
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 4 sends the SMS text and code 22 reads contacts, each only when the first result is
        // granted. An empty grantResults array, as on a cancelled request, does nothing.
        if(requestCode == 4){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                CommonUtil.sendSMS(nmrInviteCode.getSmstext());
        } else if(requestCode == 22) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                readAllContacts();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the icon decoded in onCreate; toShare must not be reached after this point,
        // since it passes the same bitmap.
        super.onDestroy();
        // 释放
        bitmap.recycle();
    }
}
