/*
 * Shows one page of a category screen in one of three layouts, chosen by an int passed in the
 * arguments Bundle. Type 0 lists the small types of one product category, type 1 lists all brands
 * and recommended brands, and type 2 lists all stores and recommended stores. Each newInstance
 * overload packs its data under fixed keys. onCreateView inflates the layout into the view field,
 * then onActivityCreated finds the widgets and runs initVariable, which fills the grids, wires
 * their clicks and sends an ad request. The reply reaches update, which stores the first ad in
 * nmrAdv and shows its image, and the banner's click listener reads nmrAdv to decide where to go.
 */
package com.obsalia.fragment.categoryitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.product.ProductListActivity3;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.adapter.CategoryBrandGridViewAdapter;
import com.obsalia.adapter.CategoryCountyStoreAdapter;
import com.obsalia.adapter.CategoryGridViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.entity.Nmr_BrandList;
import com.obsalia.entity.Nmr_County_StoreList;
import com.obsalia.entity.Nmr_TypeList;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.util.List;

//category_fragment的子界面fragment
public class CategoryItemFragment extends BaseFragment {
    /**
     * Held as fields for types 0 and 1; type 2 keeps its store adapters as locals because nothing
     * outside initVariable touches them again.
     */
    private CategoryGridViewAdapter categoryGridViewAdapter;
    private CategoryBrandGridViewAdapter categoryBrandGridViewAdapter1;
    private CategoryBrandGridViewAdapter categoryBrandGridViewAdapter2;
    private TextView tvCategoryName, tvCategoryTop;
    private ImageView imgCategoryPic;
    private GridView gridView, gridViewTop;
    /**
     * Set from the Bundle in the type-0 branch. The small-type click listener reads this field
     * only when an item is clicked, so position i indexes the same list that was handed to the
     * adapter.
     */
    Nmr_TypeList typeList;
    /**
     * Root view kept from onCreateView; initComponent and initVariable look up every widget
     * through it, so they must run after inflation.
     */
    View view;
    /**
     * Only 0, 1 and 2 have a branch in initVariable; any other value leaves both grids without
     * adapters and sends no ad request.
     */
    private int currentType;
    /**
     * Written by update and read by the banner click listener. It stays null until a reply with at
     * least one ad arrives, so the banner ignores clicks before then.
     */
    private Nmr_Adv nmrAdv;
    /**
     * Builds a type-0 page. The keys written here are the ones initVariable reads back, so a
     * renamed key must change in both places; typeId becomes part of the ad request.
     */
    public static CategoryItemFragment newInstance(int currentType, String categoryName, Nmr_TypeList typeList, String typeId) {
        CategoryItemFragment categoryItemFragment = new CategoryItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentType", currentType);
        bundle.putString("title", categoryName);
        bundle.putSerializable("typeList", typeList);
        bundle.putString("typeId", typeId);

        categoryItemFragment.setArguments(bundle);
        return categoryItemFragment;
    }


    /**
     * Builds a brand page, with the brand list stored serialized in the Bundle.
     */
    public static CategoryItemFragment newInstance(int currentType, Nmr_BrandList nmr_brandList) {
        CategoryItemFragment categoryItemFragment = new CategoryItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentType", currentType);
        bundle.putSerializable("brandList", nmr_brandList);

        categoryItemFragment.setArguments(bundle);
        return categoryItemFragment;
    }

    /**
     * Builds a store page from one serialized county store list.
     */
    public static CategoryItemFragment newInstance(int currentType, Nmr_County_StoreList nmr_county_storeList) {
        CategoryItemFragment categoryItemFragment = new CategoryItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentType", currentType);
        bundle.putSerializable("countyList", nmr_county_storeList);

        categoryItemFragment.setArguments(bundle);
        return categoryItemFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_catergory_item, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView, once the view field has been set, so the widget
        // lookups have a root to search.
        initComponent();
    }

    private void initComponent() {
        tvCategoryName = (TextView) view.findViewById(R.id.tv_category_fragment_item);
        tvCategoryTop = (TextView) view.findViewById(R.id.tv_category_fragment_item_top);
        imgCategoryPic = (ImageView) view.findViewById(R.id.iv_category_fragment_item);
        imgCategoryPic.setOnClickListener(v -> {
            // getAdvType is checked for null before the switch because switching on a null boxed
            // value would throw. Type 2 opens product details with the ad content as the goods id,
            // type 3 opens a store with it as the store id, and other types do nothing.
            if (nmrAdv != null && nmrAdv.getAdvType() != null) {
                switch (nmrAdv.getAdvType()) {
                    case 2:
                        Intent intent = new Intent(baseActivity, ProductInfoActivity.class);
                        intent.putExtra("goodId", nmrAdv.getAdvContent());
                        startActivity(intent);
                        break;
                    case 3:
                        StoreInfoActivity.actionStart(nmrAdv.getAdvContent());
                        break;
                }
            }
        });
        //商品分类的 grid
        gridView = (GridView) view.findViewById(R.id.gv_category_fragment_item);
        //推荐品牌/推荐市场的 grid
        gridViewTop = (GridView) view.findViewById(R.id.gv_category_fragment_item_top);

        // Called last so the grids and banner it fills have already been found.
        initVariable();
    }

    private void initVariable() {
        Bundle b = getArguments();
        // With no arguments or no currentType key, nothing is bound and no ad is requested.
        if (b != null && b.containsKey("currentType")) {
            currentType = b.getInt("currentType");
            switch (currentType) {
                case 0:
                    categoryGridViewAdapter = new CategoryGridViewAdapter(getActivity());
                    gridView.setAdapter(categoryGridViewAdapter);
                    // Inside this lambda, view is the clicked cell and shadows the root view
                    // field. The statement after the lambda uses the field.
                    gridView.setOnItemClickListener((adapterView, view, i, l) -> {
                        Intent intent = new Intent(baseActivity, ProductListActivity3.class);
                        intent.putExtra("typeId", String.valueOf(typeList.getType_smallType().get(i).getTypeId()));
                        intent.putExtra("brandName", String.valueOf(typeList.getType_smallType().get(i).getTypeName()));
                        startActivity(intent);
                    });
                    // The recommended strip is hidden for product categories and shown for brands
                    // and stores.
                    view.findViewById(R.id.layout_top).setVisibility(View.GONE);
                    if (b.containsKey("title")) {
                        tvCategoryName.setText(b.getString("title"));
                    }
                    if (b.containsKey("typeList")) {
                        typeList = (Nmr_TypeList) b.getSerializable("typeList");
                    }
                    if (typeList != null) {
                        categoryGridViewAdapter.setType_list(typeList.getType_smallType());
                        List<Nmr_Adv> nmr_advs = typeList.getAdv_list();
                        if (nmr_advs != null && nmr_advs.size() > 0) {
                            // Shows the first ad bundled with the category right away. The network
                            // reply may replace this image later, but the bundled ad never sets
                            // nmrAdv, so by itself it makes the banner clickable.
                            CommonUtil.loadImage2(imgCategoryPic, nmr_advs.get(0).getAdvTitle(), R.drawable.img_default_page);
                        }
                    }
                    if (b.containsKey("typeId")) {
                        // The URL template is filled with "category" plus the type id, for example
                        // typeId "12" gives "category12". The reply comes back through update()
                        // as COMMON_GET_ADV_WHAT.
                        CoreManager.sendStringGet(UrlUtil.COMMON_GET_ADV_WHAT, this, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "category" + b.getString("typeId")));
                    }
                    break;
                case 1:
                    view.findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                    tvCategoryTop.setText(StaticContext.CONTEXT.getString(R.string.recommend_brand));
                    tvCategoryName.setText(StaticContext.CONTEXT.getString(R.string.all_brand));
                    if (b.containsKey("brandList")) {
                        Nmr_BrandList nmr_brandList = (Nmr_BrandList) b.getSerializable("brandList");
                        categoryBrandGridViewAdapter1 = new CategoryBrandGridViewAdapter(getActivity());
                        categoryBrandGridViewAdapter2 = new CategoryBrandGridViewAdapter(getActivity());
                        if (nmr_brandList != null) {
                            // Adapter 1 holds every brand and is bound to the main grid; adapter 2
                            // holds the recommended brands and is bound to the top grid.
                            categoryBrandGridViewAdapter1.setBrandList(nmr_brandList.getType_brandList());
                            categoryBrandGridViewAdapter2.setBrandList(nmr_brandList.getType_recommendBrandList());
                            List<Nmr_Adv> nmr_advs = nmr_brandList.getAdv_list();
                            if (nmr_advs != null && nmr_advs.size() > 0) {
                                CommonUtil.loadImage2(imgCategoryPic, nmr_advs.get(0).getAdvTitle(), R.drawable.img_default_page);
                            }
                        }
                        gridViewTop.setAdapter(categoryBrandGridViewAdapter2);
                        gridViewTop.setOnItemClickListener((adapterView, view, i, l) -> {
                            Intent intent = new Intent(baseActivity, ProductListActivity3.class);
                            // Each click handler indexes the same list that its grid's adapter
                            // received, so position i maps to the brand shown in that cell.
                            intent.putExtra("brandId", String.valueOf(nmr_brandList.getType_recommendBrandList().get(i).getBrandId()));
                            intent.putExtra("brandName", String.valueOf(nmr_brandList.getType_recommendBrandList().get(i).getBrandName()));
                            startActivity(intent);
                        });
                        gridView.setAdapter(categoryBrandGridViewAdapter1);
                        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
                            Intent intent = new Intent(baseActivity, ProductListActivity3.class);
                            intent.putExtra("brandId", String.valueOf(nmr_brandList.getType_brandList().get(i).getBrandId()));
                            intent.putExtra("brandName", String.valueOf(nmr_brandList.getType_brandList().get(i).getBrandName()));
                            startActivity(intent);
                        });
                    }
                    // Sent even when no brand list was passed, so the banner can still load.
                    CoreManager.sendStringGet(UrlUtil.COMMON_GET_ADV_WHAT, this, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "brand"));
                    break;
                case 2:
                    view.findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                    tvCategoryTop.setText(StaticContext.CONTEXT.getString(R.string.recommend_market));
                    tvCategoryName.setText(StaticContext.CONTEXT.getString(R.string.all_market));
                    if (b.containsKey("countyList")) {
                        Nmr_County_StoreList nmr_county_storeList = (Nmr_County_StoreList) b.getSerializable("countyList");
                        CategoryCountyStoreAdapter categoryCountyStoreAdapter1 = new CategoryCountyStoreAdapter(getActivity());
                        CategoryCountyStoreAdapter categoryCountyStoreAdapter2 = new CategoryCountyStoreAdapter(getActivity());
                        // The adapters are bound before their lists are set; if the store list is
                        // null they stay bound but get no data.
                        gridViewTop.setAdapter(categoryCountyStoreAdapter1);
                        gridViewTop.setOnItemClickListener((adapterView, view, i, l) -> {
                            // Stores without an id are skipped, since StoreInfoActivity would have
                            // nothing to open.
                            if (nmr_county_storeList.getRecommendStore().get(i).getStoreId() != null) {
                                StoreInfoActivity.actionStart(String.valueOf(nmr_county_storeList.getRecommendStore().get(i).getStoreId()));
                            }
                        });
                        gridView.setAdapter(categoryCountyStoreAdapter2);
                        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
                            if (nmr_county_storeList.getStoreList().get(i).getStoreId() != null) {
                                StoreInfoActivity.actionStart(String.valueOf(nmr_county_storeList.getStoreList().get(i).getStoreId()));
                            }
                        });
                        if (nmr_county_storeList != null) {
                            categoryCountyStoreAdapter1.setStoreList(nmr_county_storeList.getRecommendStore());
                            categoryCountyStoreAdapter2.setStoreList(nmr_county_storeList.getStoreList());
                        }
                    }
                    // As for brands, the store ad request is sent whatever the Bundle held.
                    CoreManager.sendStringGet(UrlUtil.COMMON_GET_ADV_WHAT, this, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "xyts"));
                    break;
            }
        }
    }

    /**
     * Only the ad request (COMMON_GET_ADV_WHAT) is handled, and every page type sends it, so the
     * result is always read as an Nmr_AdvList. A null result or an empty list leaves the current
     * image and nmrAdv unchanged.
     */
    @Override
    public void update(int what, @Nullable BaseFeed result) {
        // Other what codes pass through without effect.
        switch (what) {
            case UrlUtil.COMMON_GET_ADV_WHAT:
                if (result != null) {
                    Nmr_AdvList nmr_advList = (Nmr_AdvList) result;
                    if (nmr_advList.getAdv_list() != null && nmr_advList.getAdv_list().size() > 0) {
                        // Only the first ad is kept, so later ads in the reply are never shown or
                        // clicked. img_default_page is passed as the fallback image, as in the
                        // bundled-ad branches.
                        nmrAdv = nmr_advList.getAdv_list().get(0);
                        CommonUtil.loadImage2(imgCategoryPic, nmr_advList.getAdv_list().get(0).getAdvTitle(), R.drawable.img_default_page);
                    }

                }
                break;
        }
    }

}
