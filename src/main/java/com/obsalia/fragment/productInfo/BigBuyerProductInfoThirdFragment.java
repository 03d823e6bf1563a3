/*
 * Shows a product's buyer comments in a pull-to-refresh list, or only their pictures in a grid,
 * filtered by five radio tabs. Every request goes through loadData, which posts the product id,
 * the current requestType and either a page number or a count. Replies come back through update,
 * which merges new comments into nmrEvaluateGoodsList, writes per-tab counts into the tab labels
 * and feeds whichever adapter the current tab uses. Switching tabs resets the accumulated lists
 * before asking for page 1, so paging works from the current tab's results. Tapping a comment
 * image or a grid cell opens the zoom viewer with the whole accumulated result.
 */
package com.obsalia.fragment.productInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.ZoomPictureViewPagerActivity;
import com.obsalia.adapter.product.comments.ProductCommentsAdapter;
import com.obsalia.adapter.product.comments.ProductCommentsGridViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.Nmr_Comments_Image;
import com.obsalia.entity.Nmr_EvaluateList;
import com.obsalia.entity.Nmr_EvaluateNum;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.net.CoreManager;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigBuyerProductInfoThirdFragment extends BaseFragment {
    View view;
    private String goodsId;
    private String[] items;
    RadioGroup radioGroup;
    /*
     requestType 请求类型,all:表示所有,good 好评,middle中评,negative差评,pic有晒图
     */
    private String requestType = "all";
    private PullToRefreshListView listComments;
    /**
     * Accumulated result for the current tab; it is the object handed to the picture viewer, so it
     * holds the merged comment list and not just the last page received.
     */
    private Nmr_EvaluateList nmrEvaluateList = new Nmr_EvaluateList();
    ProductCommentsAdapter productCommentsAdapter;
    /**
     * Every comment received for the current tab, merged page by page; its size decides the next
     * page number and the count sent on refresh.
     */
    List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList = new ArrayList<Nmr_Evaluate_Goods>();
    private GridView gvCommentsOnlyPictures;
    private RelativeLayout layoutDefaultPage;
    ProductCommentsGridViewAdapter productCommentsGridViewAdapter;

    private boolean pictureOnly = false;
    /**
     * For each entry in the grid's image list, the index of the comment it belongs to; rebuilt on
     * every reply in picture mode.
     */
    private ArrayList<Integer> intList;
    /**
     * Holds the id of the checked radio button, not a position; it starts at 0, so the first check
     * of any tab counts as a change.
     */
    int lastClickPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_comments, container, false);
        initVariable();
        return view;
    }

    private void initVariable() {
        // The layout's own title bar is hidden, and the empty-state page stays visible until a
        // reply with comments arrives.
        view.findViewById(R.id.rl_title).setVisibility(View.GONE);
        layoutDefaultPage = (RelativeLayout) view.findViewById(R.id.layout_default_page);
        layoutDefaultPage.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.comment1));
        listComments = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        productCommentsAdapter = new ProductCommentsAdapter();
        productCommentsAdapter.setListener(new ProductCommentsAdapter.OnPositionListener() {
            @Override
            public void onPosition(int position, int id) {
                // The adapter reports which comment and which image was tapped; both are passed on
                // with the full result so the viewer can page through it.
                Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
                intent.putExtra("data", nmrEvaluateList);
                intent.putExtra("position", position);
                intent.putExtra("id", id);
                StaticContext.CONTEXT.startActivity(intent);
            }
        });
        listComments.setAdapter(productCommentsAdapter);
        listComments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator is closed after 1.5 seconds whatever the request does,
                // since update never ends the refresh itself.
                listComments.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listComments.onRefreshComplete();
                    }
                }, 1500);
                // A pull sends no page number, only the number of comments already held as size;
                // the reply is merged in update, so comments already held are not added twice.
                int size = nmrEvaluateGoodsList.size();
                loadData(null, size);
            }
        });
        listComments.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                ListView refreshableView = listComments.getRefreshableView();
                int size = nmrEvaluateGoodsList.size();
                // Pages hold 12 comments, so another page can exist only when the count is a
                // positive multiple of 12, and the next page is size / 12 + 1; for example, 24
                // comments gives page 3. A partial last page, such as 30 comments, requests
                // nothing.
                if (size % 12 == 0 && size > 0) {
                    BigDecimal bd = new BigDecimal(size);
                    bd = bd.divide(new BigDecimal(12));
                    bd = bd.add(new BigDecimal(1));
                    loadData(bd.intValue(), null);
                }
            }
        });
        gvCommentsOnlyPictures = (GridView) view.findViewById(R.id.gv_comments_only_pictures_gridview);
        productCommentsGridViewAdapter = new ProductCommentsGridViewAdapter();
        gvCommentsOnlyPictures.setAdapter(productCommentsGridViewAdapter);
        gvCommentsOnlyPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
                intent.putExtra("data", nmrEvaluateList);
                // A position of -2 marks a tap from the picture grid; id is then the tapped grid
                // cell, and intList lets the viewer map that cell back to its comment.
                intent.putExtra("position", -2);
                intent.putExtra("id", position);
                //获取点击的图片位于下标位置
                intent.putExtra("intList", intList);
                StaticContext.CONTEXT.startActivity(intent);
            }
        });
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Re-checking the current tab does nothing. Otherwise the tab's filter is set, the
                // matching view is shown, and both result holders are replaced so old comments
                // don't mix with the new filter.
                if (lastClickPosition != checkId) {
                    lastClickPosition = checkId;
                    int radioButtonId = lastClickPosition;
                    switch (radioButtonId) {
                        case R.id.radio_0:
                            listComments.setVisibility(View.VISIBLE);
                            gvCommentsOnlyPictures.setVisibility(View.GONE);
                            pictureOnly = false;
                            requestType = "all";
                            nmrEvaluateList = new Nmr_EvaluateList();
                            nmrEvaluateGoodsList = new ArrayList<Nmr_Evaluate_Goods>();
                            break;
                        case R.id.radio_1:
                            listComments.setVisibility(View.VISIBLE);
                            gvCommentsOnlyPictures.setVisibility(View.GONE);
                            pictureOnly = false;
                            requestType = "good";
                            nmrEvaluateList = new Nmr_EvaluateList();
                            nmrEvaluateGoodsList = new ArrayList<Nmr_Evaluate_Goods>();
                            break;
                        case R.id.radio_2:
                            listComments.setVisibility(View.VISIBLE);
                            gvCommentsOnlyPictures.setVisibility(View.GONE);
                            pictureOnly = false;
                            requestType = "middle";
                            nmrEvaluateList = new Nmr_EvaluateList();
                            nmrEvaluateGoodsList = new ArrayList<Nmr_Evaluate_Goods>();
                            break;
                        case R.id.radio_3:
                            listComments.setVisibility(View.VISIBLE);
                            gvCommentsOnlyPictures.setVisibility(View.GONE);
                            pictureOnly = false;
                            requestType = "negative";
                            nmrEvaluateList = new Nmr_EvaluateList();
                            nmrEvaluateGoodsList = new ArrayList<Nmr_Evaluate_Goods>();
                            break;
                        case R.id.radio_4:
                            listComments.setVisibility(View.GONE);
                            gvCommentsOnlyPictures.setVisibility(View.VISIBLE);
                            pictureOnly = true;
                            requestType = "pic";
                            nmrEvaluateList = new Nmr_EvaluateList();
                            nmrEvaluateGoodsList = new ArrayList<Nmr_Evaluate_Goods>();
                            break;
                    }
                    // A freshly chosen tab always starts from page 1.
                    loadData(1, null);

                }

            }
        });

        // goodsId must be read before radio_0 is checked, because checking it can fire the
        // listener, which sends a request containing goodsId.
        goodsId = getArguments().getString("id");
        // Comparing lastClickPosition after the check tells whether the listener ran and already
        // requested page 1.
        int checkedBefore = lastClickPosition;
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_0);
        radioButton.setChecked(true);
        // Plain labels come first; setRadioButtonAfterServer later replaces them with labels that
        // carry counts.
        items = getResources().getStringArray(R.array.comments_option_item);

        setRadioButtonValue();

        // The check listener has already asked for page 1 if checking the first tab fired it.
        if (lastClickPosition == checkedBefore) {
            loadData(1, null);
        }
    }

    private void setRadioButtonValue() {
        // Labels are assigned by index, so the group's first children must be radio buttons in the
        // same order as the string array.
        for (int i = 0; i < items.length; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setText(items[i]);
        }
    }

    private void loadData(Integer id, Integer size) {
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("goodsId", goodsId);
        mapData.put("requestType", requestType);
        // A page number goes as id and a count as size; the callers pass one of them and null for
        // the other.
        if (id != null)
            mapData.put("id", String.valueOf(id));
        if (size != null)
            mapData.put("size", String.valueOf(size));
        // Request code GET_PRODUCT_COMMENTS_WHAT must match the case in update().
        CoreManager.sendStringPost(UrlUtil.GET_PRODUCT_COMMENTS_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_PRODUCT_COMMENTS_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        switch (what) {
            case UrlUtil.GET_PRODUCT_COMMENTS_WHAT:

                if (feed != null) {
                    // Comments already held are skipped via contains, which relies on the entity's
                    // equals; new ones are appended in the server's order.
                    Nmr_EvaluateList nmrEList = (Nmr_EvaluateList) feed;
                    List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList1 = nmrEList.getEvaluate_list();
                    for (Nmr_Evaluate_Goods item : nmrEvaluateGoodsList1) {
                        if (!nmrEvaluateGoodsList.contains(item)) {
                            nmrEvaluateGoodsList.add(item);
                        }
                    }
                    nmrEvaluateList.setEvaluate_list(nmrEvaluateGoodsList);
                    nmrEvaluateList.setEvaluateNumlist(nmrEList.getEvaluateNumlist());
                    // Labels are rebuilt on every reply, so the counts follow the latest totals
                    // from the server.
                    setRadioButtonAfterServer();
                    if (nmrEvaluateList.getEvaluate_list() == null || nmrEvaluateList.getEvaluate_list().size() <= 0) {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    } else {
                        layoutDefaultPage.setVisibility(View.GONE);
                    }
                    if (pictureOnly) {
                        //图片位于List集合的哪个位置
                        intList = new ArrayList<Integer>();
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < nmrEvaluateList.getEvaluate_list().size(); i++) {
                            Nmr_Evaluate_Goods item = nmrEvaluateList.getEvaluate_list().get(i);
                            if (item.getImgList() != null) {
                                for (Nmr_Comments_Image imageItem : item.getImgList()) {
                                    list.add(imageItem.getGevalImage());
                                    intList.add(i);
                                }
                            }
                        }

                        productCommentsGridViewAdapter.setList(list);
                    } else {
                        // In list mode the adapter gets the whole merged list, not just the page
                        // that arrived.
                        productCommentsAdapter.setNmrEvaluateGoodses(nmrEvaluateList.getEvaluate_list());
                    }
                }
                break;
        }
    }

    private void setRadioButtonAfterServer() {
        if (nmrEvaluateList != null) {
            List<Nmr_EvaluateNum> evaluateNum = nmrEvaluateList.getEvaluateNumlist();
            if (evaluateNum != null && evaluateNum.size() > 0) {
                Nmr_EvaluateNum nmrEvaluateNum = evaluateNum.get(0);
                // Base labels are reloaded from resources each time so counts are not appended
                // onto labels that already carry one; only the first counts entry is used, and the
                // array needs at least five labels.
                items = getResources().getStringArray(R.array.comments_option_item);
                items[0] = items[0] + "\n" + nmrEvaluateNum.getAll();
                items[1] = items[1] + "\n" + nmrEvaluateNum.getGood();
                items[2] = items[2] + "\n" + nmrEvaluateNum.getMiddle();
                items[3] = items[3] + "\n" + nmrEvaluateNum.getDiff();
                items[4] = items[4] + "\n" + nmrEvaluateNum.getPic();
                setRadioButtonValue();
            }
        }
    }
}
