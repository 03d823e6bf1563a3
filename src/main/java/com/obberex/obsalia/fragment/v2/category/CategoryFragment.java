/*
 * Shows a two-pane goods category screen: a list of goods types from the server plus two added
 * entries for brands and county markets, and a panel (frame_layout) that holds a
 * CategoryItemFragment built from the reply for the selected entry. After the activity is created,
 * notifyData requests the type list through onDataLoadingListener, and the reply reaches update,
 * which stores it in nmrTypeList and calls initGoodCategory to add the two entries and request the
 * first type's details. Each click on a different row posts one request, and update turns its
 * reply into a new child fragment that replaces the previous one. The click handler and update
 * share nmrTypeList, lastClickPosition and categoryItemFragment, so the selected index decides
 * which reply is shown.
 */
package com.obberex.obsalia.fragment.v2.category;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.MainBaseFragment;
import com.obsalia.activity.CommonSearchActivity3;
import com.obsalia.adapter.CategoryListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_BrandList;
import com.obsalia.entity.Nmr_County_StoreList;
import com.obsalia.entity.Nmr_Type;
import com.obsalia.entity.Nmr_TypeList;
import com.obsalia.fragment.categoryitem.CategoryItemFragment;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.UrlUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class CategoryFragment extends MainBaseFragment {
    private View view;
    private ListView listView;

    private CategoryListViewAdapter adapter;
    /**
     * Null until the first type reply. After initGoodCategory it holds the server types followed
     * by the two added entries, so its size is also the number of list rows.
     */
    private Nmr_TypeList nmrTypeList;

    private RelativeLayout rlSearchBar;


    /**
     * Index of the selected row. It starts at 0, so the first load selects and requests the first
     * type, and tapping the row that is already selected does nothing.
     */
    private int lastClickPosition;

    /**
     * Child currently shown in frame_layout. It is hidden before each replacement.
     */
    private CategoryItemFragment categoryItemFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_catergory, container, false);
        initComponent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyData();
    }

    @Override
    public void notifyData() {
        // The types are requested only while none are held, so later calls do nothing. If no
        // listener is set, nothing is requested.
        if (nmrTypeList == null) {
            if (onDataLoadingListener != null) {
                onDataLoadingListener.onStringPost(UrlUtil.GET_GOODS_TYPE_WHAT, UrlUtil.getUrl(UrlUtil.GET_GOODS_TYPE_WHAT));
            }
        }
    }

    private void initComponent() {
        View statusBar = view.findViewById(R.id.view_green_status_bar);
        // On Xiaomi or Meizu devices, or API 23 and above, the status bar spacer gets the real
        // status bar height. On other devices it gets a fixed height of 5.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= 23) {
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout
                    .LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
            statusBar.setLayoutParams(layoutParams);
        } else {
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams
                    .MATCH_PARENT, 5);
            statusBar.setLayoutParams(layoutParams);
        }

        rlSearchBar = (RelativeLayout) view.findViewById(R.id.rl_title);
        rlSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommonSearchActivity3.class);
                intent.putExtra("isFinishWithData", true);
                startActivity(intent);
            }
        });

        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new CategoryListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // Tapping the row that is already selected sends no request.
            if (position != lastClickPosition) {
                lastClickPosition = position;

                // The last two entries are the appended brand and county market items
                if (lastClickPosition == nmrTypeList.getType_list().size() - 2) {
                    onDataLoadingListener.onStringPost(UrlUtil.GET_BRAND_TYPE_WHAT, UrlUtil.getUrl(UrlUtil.GET_BRAND_TYPE_WHAT));
                } else if (lastClickPosition == nmrTypeList.getType_list().size() - 1) {
                    onDataLoadingListener.onStringPost(UrlUtil.POST_COUNTY_CHARACTERISTICS_WHAT, UrlUtil.getUrl(UrlUtil.POST_COUNTY_CHARACTERISTICS_WHAT));
                } else {
                    // For example, with five server types the list has seven rows: rows 5 and 6
                    // take the branches above, and rows 0 to 4 send their own typeId through the
                    // format string.
                    onDataLoadingListener.onStringPost(UrlUtil.GET_GOODS_SINGLE_TYPE_WHAT, String.format(UrlUtil.getUrl(UrlUtil.GET_GOODS_SINGLE_TYPE_WHAT),
                            nmrTypeList.getType_list().get(position).getTypeId()));
                }

                // Only the last row, the county market entry, gets a transparent list background.
                if (nmrTypeList != null && nmrTypeList.getType_list() != null && nmrTypeList.getType_list().size() > 0)
                    if (position == nmrTypeList.getType_list().size() - 1) {
                        listView.setBackgroundResource(android.R.color.transparent);
                    } else {
                        listView.setBackgroundResource(R.drawable.img_category_left_bar_horizontal);
                    }
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Each request id has its own feed class, so the cast must match the id:
        // GET_GOODS_TYPE_WHAT and GET_GOODS_SINGLE_TYPE_WHAT give Nmr_TypeList, GET_BRAND_TYPE_WHAT
        // gives Nmr_BrandList, POST_COUNTY_CHARACTERISTICS_WHAT gives Nmr_County_StoreList.
        if (feed != null) {
            if (what == UrlUtil.GET_GOODS_TYPE_WHAT) {
                // Keeps the full type list, which later clicks and single-type replies index into.
                nmrTypeList = (Nmr_TypeList) feed;
                initGoodCategory();
            } else if (what == UrlUtil.GET_GOODS_SINGLE_TYPE_WHAT) {
                // A type reply that arrives after the brand or county entry was selected is not shown.
                if (lastClickPosition >= nmrTypeList.getType_list().size() - 2) {
                    return;
                }
                // The top-level list is kept, and this reply only feeds the child fragment. Its
                // name and id come from the row at lastClickPosition, so they match the row the
                // user selected.
                Nmr_TypeList smallList = (Nmr_TypeList) feed;
                if (categoryItemFragment != null) {
                    // The previous child is hidden before the new one is placed in frame_layout.
                    fragmentManager.beginTransaction().hide(categoryItemFragment).commit();
                }

                // The first argument picks the kind of content: 0 for a goods type, 1 for brands,
                // 2 for county stores.
                categoryItemFragment = CategoryItemFragment.newInstance(0, nmrTypeList.getType_list().get
                        (lastClickPosition).getTypeName(), smallList, nmrTypeList.getType_list().get
                        (lastClickPosition).getTypeId().toString());
                FragmentManagerUtil.replaceFragment(fragmentManager, categoryItemFragment, R.id.frame_layout);
            } else if (what == UrlUtil.GET_BRAND_TYPE_WHAT) {
                Nmr_BrandList nmr_brandList = (Nmr_BrandList) feed;
                if (categoryItemFragment != null) {
                    fragmentManager.beginTransaction().hide(categoryItemFragment).commit();
                }

                categoryItemFragment = CategoryItemFragment.newInstance(1, nmr_brandList);
                FragmentManagerUtil.replaceFragment(fragmentManager, categoryItemFragment, R.id.frame_layout);
            } else if (what == UrlUtil.POST_COUNTY_CHARACTERISTICS_WHAT) {
                Nmr_County_StoreList nmrCountyStoreList = (Nmr_County_StoreList) feed;
                if (categoryItemFragment != null) {
                    fragmentManager.beginTransaction().hide(categoryItemFragment).commit();
                }

                categoryItemFragment = CategoryItemFragment.newInstance(2, nmrCountyStoreList);
                FragmentManagerUtil.replaceFragment(fragmentManager, categoryItemFragment, R.id.frame_layout);
            }
        }
    }

    private void initGoodCategory() {
        // If the reply has a missing or empty list, no entries are added, the adapter is not
        // filled and no detail request is sent.
        if (nmrTypeList != null && nmrTypeList.getType_list() != null && nmrTypeList.getType_list().size() > 0) {
            Nmr_Type nmrType1 = new Nmr_Type();
            nmrType1.setTypeName(mainActivity.getString(R.string.brand_feature));
            // Both entries are added after the server types, so they take the last two positions,
            // which the click handler and update compare against size - 2 and size - 1. They have
            // no typeId, so only the server types are used to build type URLs.
            nmrTypeList.getType_list().add(nmrType1);

            Nmr_Type nmrType2 = new Nmr_Type();
            nmrType2.setTypeName(mainActivity.getString(R.string.county_market));
            nmrTypeList.getType_list().add(nmrType2);

            adapter.setTypeList(nmrTypeList.getType_list());
            //手动触发事件
            listView.setItemChecked(lastClickPosition, true);
            // lastClickPosition is 0 here on first load, so this posts request
            // GET_GOODS_SINGLE_TYPE_WHAT for the first type.
            onDataLoadingListener.onStringPost(UrlUtil.GET_GOODS_SINGLE_TYPE_WHAT, String.format(UrlUtil.getUrl(UrlUtil.GET_GOODS_SINGLE_TYPE_WHAT),
                    nmrTypeList.getType_list().get(lastClickPosition).getTypeId()));
        }
    }
}
