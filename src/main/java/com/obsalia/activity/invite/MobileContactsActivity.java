/*
 * Shows the phone contacts held by ContactInstance in a list, lets the user select contacts and
 * sends one SMS to all selected numbers. Typing in the search box filters the adapter. While a
 * filter is active, the side bar and bottom bar hide and a confirm button appears that clears the
 * search. Touching a side-bar letter scrolls to the matching entry through moveToPosition. When
 * that entry is below the visible rows, moveToPosition sets move so that RecyclerViewListener
 * finishes by aligning the entry to the top. onInvite reads the selection back from mList.
 */
package com.obsalia.activity.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRecyclerActivity;
import com.obsalia.adapter.MobileContactAdapter;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.Contract2;
import com.obsalia.instance.ContactInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.view.SideBar;

import java.util.List;

/**
 * 讯息邀请（手机通讯录）
 */

public class MobileContactsActivity extends BaseRecyclerActivity {

    /**
     * Contacts from ContactInstance, given to the adapter. The side-bar lookup and onInvite both
     * read it.
     */
    private List<Contract2> mList;
    /**
     * Set only when a jump target lies below the visible rows. The scroll listener clears it after
     * its one follow-up adjustment.
     */
    private boolean move = false;
    /**
     * Index in mList of the last side-bar target, read again by the scroll listener once the first
     * jump settles.
     */
    private int mIndex = 0;

    private SideBar mSideBar;
    private LinearLayout layoutBottom,layoutDefault;
    private Button btnConfirm;
    private CheckBox checkBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_contacts);
        initComponent();
    }

    private void initComponent() {
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        final EditText etSearch = (EditText)
                findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((MobileContactAdapter)
                        mAdapter).getFilter().filter(s);
                // Empty text restores the side bar and bottom bar. Any text swaps them for the
                // confirm button, so indexing and bulk selection are unavailable while searching.
                if (TextUtils.isEmpty((s))) {
                    mSideBar.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                } else {
                    mSideBar.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.VISIBLE);
                }
            }
        });

        checkBox = (CheckBox)
                findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.
                OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<Contract2> list = ((MobileContactAdapter)
                        mAdapter).filteredUserList;
                for (Contract2 contract2 : list) {
                    // Select-all leaves contacts with join status "1" alone, as well as those with
                    // a blank mobile number. It only touches the currently filtered entries.
                    if (!"1".equals(contract2.getJoinStatus())) {
                        if (StrUtil.isNotBlank(contract2.getMobilePhone())) {
                            contract2.setSelected(isChecked);
                        }
                    }
                }
                checkBox.setText(isChecked ? getString(R.string.cancel_all) : getString(R.string.all));
                notifyAdapter();
            }
        });
        layoutBottom = (LinearLayout)
                findViewById(R.id.layout_bottom);
        btnConfirm = (Button)
                findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs afterTextChanged with empty input, which resets the
                // filter and brings the side bar and bottom bar back.
                etSearch.setText(null);
            }
        });
        ((TextView) findViewById(R.id.tv_center_title)).setText(getString(R.string.mobile_contact));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSideBar = (SideBar)
                findViewById(R.id.side_bar);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                Contract2 info = new Contract2();
                info.setName(letter);
                // The lookup uses Contract2 equality against a new object whose only value is the
                // letter as its name. If nothing matches, no scroll happens.
                if (mList.contains(info)) {
                    mIndex = mList.indexOf(info);
                    mRecyclerView.stopScroll();
                    moveToPosition(mIndex);
                }
            }
        });
        layoutDefault = (LinearLayout) findViewById(R.id.layout_default_page);
        mList = ContactInstance.getInstance().getmList();
        // With no contacts, the default page is shown and showDialog is called.
        if (CommonUtil.isNotEmpty(mList)) {
            layoutDefault.setVisibility(View.GONE);
        } else {
            showDialog();
            layoutDefault.setVisibility(View.VISIBLE);
        }
        super.initComponent(new
                LinearLayoutManager(this), new MobileContactAdapter(this, mList));
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());
        mRecyclerView.addItemDecoration(new ContractItemDecoration(this,
                1, R.drawable.divider_contract_bg, DensityUtil.dip2px(20.0F)));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes the filtered list, so a click maps to the displayed row even during a
        // search. Contacts with join status "1" cannot be toggled.
        Contract2 contract2 = ((MobileContactAdapter)
                mAdapter).filteredUserList.get(position);
        if ("1".equals(contract2.getJoinStatus())) return;
        contract2.setSelected(!contract2.isSelected());
        notifyAdapter();
    }

    /**
     * Joins the mobile numbers of every selected entry with ";". For example, selected numbers A
     * and B produce "A;B;", and the last separator is removed to give "A;B". The result goes to
     * CommonUtil.sendSMS together with the intent's "sms" extra. If nothing is selected, a toast
     * asks the user to pick a contact.
     */
    public void onInvite(View view) {
        CommonUtil.controlView(view);
        StringBuffer stringBuffer = new StringBuffer();
        for (Contract2 contract2 : mList) {
            if (contract2.isSelected()) {
                stringBuffer.append(contract2.getMobilePhone()).append(";");
            }
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            CommonUtil.sendSMS(stringBuffer.toString(), getIntent().getStringExtra("sms"));
        } else {
            AppToast.showToast(getString(R.string.please_select_contact));
        }
    }

    public void notifyAdapter() {
        mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * Three cases. A target at or above the first visible row is brought to the top by
     * scrollToPosition alone. A visible target is aligned by scrolling by its child's top offset;
     * for example, with first=5 and n=8, child 3 is used. A target below the screen is only
     * scrolled into view, so move is set for the listener to finish the alignment.
     */
    private void moveToPosition(int n) {
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * Completes a jump to a target below the screen. Whichever callback runs first while move is
     * set clears it and aligns row mIndex to the top: onScrolled with an instant scrollBy, or
     * onScrollStateChanged with a smooth scroll once idle.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int position = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                // The target may not be among the laid-out children, for example near the end of
                // the list. The range check skips the adjustment rather than reading a missing
                // child.
                if (0 <= position && position < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(position).getTop();
                    mRecyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                int position = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                if (0 <= position && position < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(position).getTop();
                    mRecyclerView.scrollBy(0, top);
                }
            }
        }
    }
}
