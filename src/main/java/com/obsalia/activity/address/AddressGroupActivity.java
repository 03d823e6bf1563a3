/*
 * Hosts the address-group screens in one frame and drives them from the title bar: the left button
 * backs out or finishes, and the right button acts on whichever fragment is showing. The fragments
 * share the chosen addresses through contracts, which the selection screen merges into and the
 * create and edit requests read. Saving posts the group name with comma-joined address ids; an
 * edit may be followed by a sharing request, and update() ends each successful request by clearing
 * contracts and showing MyGroupAddressFragment. For gift flows, startActivity(list) passes the
 * chosen addresses on to GiftGroupAddressActivity.
 */
package com.obsalia.activity.address;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;

import com.obsalia.activity.R;
import com.obsalia.activity.gifts.GiftGroupAddressActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.NmrGroupInfo;
import com.obsalia.fragment.address.AddressNewGroupFragment1;
import com.obsalia.fragment.address.AddressNewGroupFragment2;
import com.obsalia.fragment.address.AddressNoGroupFragment;
import com.obsalia.fragment.address.MyGroupAddressFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:分组地址管理
 * Package com.obsalia.activity.address
 */

public class AddressGroupActivity extends BaseActivity {
    /**
     * Intent extra key read once in onCreate into isGift; a missing extra means false.
     */
    public static final String GIFT = "GroupGift";
    // 标题栏
    private NmrTitleBar2 mNmrTitleBar;
    /**
     * Address selection shared by the fragments. It starts empty, is cleared after each successful
     * save and when a new group is begun, and may be replaced through setContracts or by the merge
     * in the right-button handler.
     */
    private List<NmrGroupAddress> contracts = new ArrayList<>();
    private List<NmrGroupInfo> groupInfos;
    /**
     * Set only from the launching intent and exposed through isGift().
     */
    private boolean isGift;

    public boolean isGift() {
        return isGift;
    }

    public List<NmrGroupInfo> getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfos(List<NmrGroupInfo> groupInfos) {
        this.groupInfos = groupInfos;
    }

    public List<NmrGroupAddress> getContracts() {
        return contracts;
    }

    public void setContracts(List<NmrGroupAddress> contracts) {
        this.contracts = contracts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView() so the flag is already set when the first fragment is added.
        isGift = getIntent().getBooleanExtra(GIFT, false);
        setContentView(R.layout.activity_address_group);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mNmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar_address_group);
        // Only the presence of the "groupInfos" extra matters, not its value: it picks the group
        // list or the empty-state screen. Either is added without a back stack entry, so it sits
        // at the bottom of the stack.
        if (getIntent().hasExtra("groupInfos")) {
            FragmentManagerUtil.addFragment(fragmentManager, new MyGroupAddressFragment(), R.id.frame_layout, false);
        } else {
            FragmentManagerUtil.addFragment(fragmentManager, new AddressNoGroupFragment(), R.id.frame_layout, false);
        }
        // Left button: closes the screen from the group list, otherwise steps back one fragment,
        // or closes when there is nothing to pop.
        mNmrTitleBar.setListener1(() -> {
            Fragment fragment = fragmentManager.findFragmentById(R.id.frame_layout);
            // The list finishes the activity even if back stack entries remain.
            if (fragment instanceof MyGroupAddressFragment) {
                finish();
            } else {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        });
        // Right button: its meaning depends on the fragment currently in the frame.
        mNmrTitleBar.setListener2(() -> {
            Fragment fragment = fragmentManager.findFragmentById(R.id.frame_layout);
            if (fragment instanceof AddressNewGroupFragment2) {
                List<NmrGroupAddress> contractSelect = ((AddressNewGroupFragment2) fragment).getContractSelect();
                // Merges the new picks without duplicates, using NmrGroupAddress equality:
                // contracts [A, B] plus selection [B, C] gives [A, B, C]. If contracts is null,
                // the selection list object itself is adopted.
                if (contracts != null) {
                    for (NmrGroupAddress nmrGroupAddress : contractSelect) {
                        if (!contracts.contains(nmrGroupAddress))
                            contracts.add(nmrGroupAddress);
                    }
                } else {
                    contracts = contractSelect;
                }
                fragmentManager.popBackStack();
            } else if (fragment instanceof MyGroupAddressFragment) {
                // A new group starts with no members; the replace adds a back stack entry, so the
                // left button returns to the list.
                contracts.clear();
                FragmentManagerUtil.replaceFragment(fragmentManager, new AddressNewGroupFragment1(), R.id.frame_layout, true);
            } else if (fragment instanceof AddressNewGroupFragment1) {
                AddressNewGroupFragment1 fragment1 = (AddressNewGroupFragment1) fragment;
                // Edit mode updates an existing group by id; otherwise a new group is created.
                if (fragment1.isEdit()) {
                    ArrayMap<String, String> mapData = new ArrayMap<>();
                    mapData.put("agMemberId", Constant.MEMBERID);
                    mapData.put("mgGroupName", fragment1.getGroupName());
                    // Ids are joined with a trailing comma that is then cut: ids 12 and 7 give
                    // "12,7," then "12,7". An empty contracts gives "". Each append adds at least
                    // one character, so a non-empty buffer always has length above 1.
                    StringBuffer addressIds = new StringBuffer();
                    for (NmrGroupAddress nmrGroupAddress : contracts) {
                        addressIds.append(nmrGroupAddress.getAddressId()).append(",");
                    }
                    if (addressIds.length() > 1)
                        addressIds.deleteCharAt(addressIds.length() - 1);
                    mapData.put("agAddressId", addressIds.toString());
                    mapData.put("agGroupId", fragment1.getGroupId());
                    // Request POST_EDIT_GROUP_WHAT saves the edited name and members. Sharing is
                    // only sent after it succeeds, as request POST_ADDR_GROUPSHARE_WHAT, whose
                    // success update() handles.
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_EDIT_GROUP_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_EDIT_GROUP_WHAT), mapData, feed -> {
                        // 更新成功
                        if (feed != null && feed.isFlag()) {
                            // Parameters for the sharing request, built only after the edit
                            // succeeded.
                            Map<String, String> mapData2 = new HashMap<>();
                            // 该分组已是共享分组
                            if ("1".equals(fragment1.getMgIsShare())) {
                                // 还是共享分组
                                if (fragment1.isShareState()) {
                                    mapData2.put("common_member_id", Constant.MEMBERID);
                                    mapData2.put("groupId", fragment1.getGroupId());
                                    mapData2.put("isShare", "1");
                                    StringBuffer share = new StringBuffer();
                                    StringBuffer notshare = new StringBuffer();
                                    // Splits members by their selected flag: A selected, B not, C
                                    // selected gives shareAddrIds "A,C" and noShareAddrIds "B".
                                    for (NmrGroupAddress nmrGroupAddress : contracts) {
                                        if (nmrGroupAddress.isSelected()) {
                                            share.append(nmrGroupAddress.getAddressId()).append(",");
                                        } else {
                                            notshare.append(nmrGroupAddress.getAddressId()).append(",");
                                        }
                                    }
                                    if (share.length() > 1) {
                                        share.deleteCharAt(share.length() - 1);
                                    }
                                    if (notshare.length() > 1) {
                                        notshare.deleteCharAt(notshare.length() - 1);
                                    }
                                    mapData2.put("shareAddrIds", share.toString());
                                    mapData2.put("noShareAddrIds", notshare.toString());
                                    onStringPost(UrlUtil.POST_ADDR_GROUPSHARE_WHAT, UrlUtil.getUrl(UrlUtil.POST_ADDR_GROUPSHARE_WHAT), mapData2);
                                } else {
                                    mapData2.put("common_member_id", Constant.MEMBERID);
                                    mapData2.put("groupId", fragment1.getGroupId());
                                    mapData2.put("isShare", "0");
                                    mapData2.put("shareAddrIds", "");
                                    mapData2.put("noShareAddrIds", "");
                                    onStringPost(UrlUtil.POST_ADDR_GROUPSHARE_WHAT, UrlUtil.getUrl(UrlUtil.POST_ADDR_GROUPSHARE_WHAT), mapData2);
                                }
                            } else { // 该分组不是共享分组
                                // 改为共享分组
                                if (fragment1.isShareState()) {
                                    mapData2.put("common_member_id", Constant.MEMBERID);
                                    mapData2.put("groupId", fragment1.getGroupId());
                                    mapData2.put("isShare", "1");
                                    StringBuffer share = new StringBuffer();
                                    StringBuffer notshare = new StringBuffer();
                                    for (NmrGroupAddress nmrGroupAddress : contracts) {
                                        if (nmrGroupAddress.isSelected()) {
                                            share.append(nmrGroupAddress.getAddressId()).append(",");
                                        } else {
                                            notshare.append(nmrGroupAddress.getAddressId()).append(",");
                                        }
                                    }
                                    if (share.length() > 1) {
                                        share.deleteCharAt(share.length() - 1);
                                    }
                                    if (notshare.length() > 1) {
                                        notshare.deleteCharAt(notshare.length() - 1);
                                    }
                                    mapData2.put("shareAddrIds", share.toString());
                                    mapData2.put("noShareAddrIds", notshare.toString());
                                    onStringPost(UrlUtil.POST_ADDR_GROUPSHARE_WHAT, UrlUtil.getUrl(UrlUtil.POST_ADDR_GROUPSHARE_WHAT), mapData2);
                                } else {
                                    // The group stays unshared, so no POST_ADDR_GROUPSHARE_WHAT
                                    // request is made. This branch finishes the same way update()
                                    // does.
                                    contracts.clear();
                                    // The message shown is the one from the edit response, since
                                    // no sharing request follows.
                                    AppToast.showToast(feed.getInfo());
                                    FragmentManagerUtil.replaceFragment(fragmentManager, new MyGroupAddressFragment(), R.id.frame_layout, false);
                                }
                            }
                        }
                    });
                } else {
                    // New group: request POST_ADD_GROUP_WHAT sends no group id, and update()
                    // handles the result.
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("agMemberId", Constant.MEMBERID);
                    mapData.put("mgGroupName", fragment1.getGroupName());
                    StringBuffer addressIds = new StringBuffer();
                    for (NmrGroupAddress nmrGroupAddress : contracts) {
                        addressIds.append(nmrGroupAddress.getAddressId()).append(",");
                    }
                    if (addressIds.length() > 1)
                        addressIds.deleteCharAt(addressIds.length() - 1);
                    mapData.put("agAddressId", addressIds.toString());
                    onStringPost(UrlUtil.POST_ADD_GROUP_WHAT, UrlUtil.getUrl(UrlUtil.POST_ADD_GROUP_WHAT), mapData);
                }
            }
        });
    }

    /**
     * Reuses the launching intent, retargets it to GiftGroupAddressActivity and replaces its
     * "gift" extra with the updated gift info, so the intent's other extras travel along. It
     * expects a "gift" parcelable on the intent; source is set to 1 before forwarding, and
     * finish() removes this screen from the task.
     */
    public void startActivity(ArrayList<NmrGroupAddress> addresses) {
        NmrGiftInfo nmrGiftInfo = getIntent().getParcelableExtra("gift");
        nmrGiftInfo.setAddresses(addresses);
        nmrGiftInfo.setSource(1);
        getIntent().setClass(this, GiftGroupAddressActivity.class);
        getIntent().putExtra("gift", nmrGiftInfo);
        startActivity(getIntent());
        finish();
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for every request code.
        if (feed != null) {
            // Requests POST_ADD_GROUP_WHAT, POST_EDIT_GROUP_WHAT and POST_ADDR_GROUPSHARE_WHAT end
            // alike on success: clear the selection, show the server message, and show the group
            // list without a back stack entry. On failure nothing changes.
            if (UrlUtil.POST_ADD_GROUP_WHAT == what || UrlUtil.POST_EDIT_GROUP_WHAT == what || UrlUtil.POST_ADDR_GROUPSHARE_WHAT == what) {
                if (feed.isFlag()) {
                    contracts.clear();
                    AppToast.showToast(feed.getInfo());
                    FragmentManagerUtil.replaceFragment(fragmentManager, new MyGroupAddressFragment(), R.id.frame_layout, false);
                }
            }
        }
    }

    /**
     * Shows or hides the right title-bar text and enables it; the text color is dark gray when
     * enabled and green when disabled.
     */
    public void setTitleBarValue(boolean isEnable, boolean isVisibility) {
        mNmrTitleBar.setRightVisible(isVisibility);
        if (isEnable) {
            mNmrTitleBar.setTextColor(getResources().getColor(R.color.Black_333333));
        } else {
            mNmrTitleBar.setTextColor(getResources().getColor(R.color.Green_5EC391));
        }
        mNmrTitleBar.setRightTextViewEnable(isEnable);
    }

    /**
     * Sets the center title and the right button text together; fragments call this to relabel the
     * bar for their step.
     */
    public void setTitleBarValue(String centerText, String rightText) {
        mNmrTitleBar.setText(centerText);
        mNmrTitleBar.setRightText(rightText);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ignores auto-repeat so holding Back acts once. Only the group list finishes here; other
        // fragments leave the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.frame_layout);
            if (fragment instanceof MyGroupAddressFragment) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
