/*
 * Shows a product's comments under five filters picked from a radio group, loading them from the
 * server page by page. initView wires the views and listeners, reads the goods id from the host
 * activity's intent and requests page 1. Each filter switch, pull-down and scroll to the last row
 * goes through loadData, whose callback passes the result to update. update merges new comments
 * into nmrEvaluateGoodsList, copies them and the per-filter counts into nmrEvaluateList, relabels
 * the buttons and fills either the comment list or, in picture mode, a flat image grid.
 * requestGeneration is shared by loadData and the filter listener, so answers for an earlier
 * filter are dropped.
 */
package com.obsalia.fragment.productInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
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
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.product.comments.ProductCommentsAdapter;
import com.obsalia.adapter.product.comments.ProductCommentsGridViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Comments_Image;
import com.obsalia.entity.Nmr_EvaluateList;
import com.obsalia.entity.Nmr_EvaluateNum;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductCommentsFragment extends Fragment {

    private FragmentActivity activity;
    private View mRootView;
    ProductCommentsAdapter productCommentsAdapter;
    private String[] items;
    private String goodsId;
    //界面顶层视图    gridview
    private GridView gvCommentsOnlyPictures;
    //请求类型:all,good,middle,negative,pic
    private String requestType = "all";

    private PullToRefreshListView listComments;
    //相当于数据接收者
    private Nmr_EvaluateList nmrEvaluateList = new Nmr_EvaluateList();
    //尾部加载时增加list数据用
    List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList = new ArrayList<Nmr_Evaluate_Goods>();

    ProductCommentsGridViewAdapter productCommentsGridViewAdapter;
    /**
     * True only while the picture filter is selected; update reads it to choose between the grid
     * adapter and the list adapter.
     */
    private boolean pictureOnly = false;
    //暂时用于传输当前gridview图片的位置，用于给ZoomActivity传输当前点击(获取)的位置
    private ArrayList<Integer> intList;

    RadioGroup radioGroup;
    //记录点击的RadioButton的id(position)
    int lastClickPosition;
    //每次切换筛选时递增，用于丢弃之前筛选的返回结果
    private int requestGeneration;

    //没有数据时的默认界面
    private RelativeLayout layoutDefaultPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView finds every view through mRootView, so the layout must be inflated before it
        // runs.
        mRootView = inflater.inflate(R.layout.activity_comments, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        activity = getActivity();
        layoutDefaultPage = mRootView.findViewById(R.id.layout_default_page);
        // The empty-state page stays visible until a response carries at least one comment.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        //初始化titleBar
        TextView tvTitle = mRootView.findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.comment1));

        listComments = (PullToRefreshListView) mRootView.findViewById(R.id.pull_refresh_list);
        productCommentsAdapter = new ProductCommentsAdapter();

        //隐藏titleBar
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
        //监听图片点击事件，启动图片查看的ViewPager
        productCommentsAdapter.setListener((position, id) -> {
            // The viewer gets the whole current result plus the position and id reported by the
            // list adapter.
            Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
            intent.putExtra("data", nmrEvaluateList);
            intent.putExtra("position", position);
            intent.putExtra("id", id);
            StaticContext.CONTEXT.startActivity(intent);
        });
        listComments.setAdapter(productCommentsAdapter);
        //下拉刷新
        listComments.setOnRefreshListener(refreshView -> {
            // The spinner closes after a fixed 1500 ms, whether or not the response has arrived.
            listComments.postDelayed(() -> listComments.onRefreshComplete(), 1500);
            // A refresh sends no page number, only the count already loaded as size.
            loadData(null, nmrEvaluateGoodsList.size());
        });
        //滚动到底监听器
        listComments.setOnLastItemVisibleListener(() -> {
            ListView refreshableView = listComments.getRefreshableView();
            int size = nmrEvaluateGoodsList.size();
            //当list中有数据而且是12的整数倍时
            if (size % 12 == 0 && size > 0) {
                // The multiple-of-12 guard also keeps BigDecimal.divide exact, so it cannot throw
                // for a non-terminating quotient.
                BigDecimal bd = new BigDecimal(size);
                //12项显示一页，用当前数据个数除以12就等于当前已显示了几页
                bd = bd.divide(new BigDecimal(12));
                //已显示n页，则下次请求第n+1页
                loadData(bd.add(new BigDecimal(1)).intValue(), null);
            }
        });

        //初始化grid
        gvCommentsOnlyPictures = mRootView.findViewById(R.id.gv_comments_only_pictures_gridview);
        productCommentsGridViewAdapter = new ProductCommentsGridViewAdapter();
        gvCommentsOnlyPictures.setAdapter(productCommentsGridViewAdapter);
        gvCommentsOnlyPictures.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
            intent.putExtra("data", nmrEvaluateList);
            // A position of -2 marks grid mode. The id is the tapped cell index, and intList maps
            // that cell back to its comment's index in the list.
            intent.putExtra("position", -2);
            intent.putExtra("id", position);
            intent.putExtra("intList", intList);
            StaticContext.CONTEXT.startActivity(intent);
        });

        radioGroup = mRootView.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Re-selecting the current filter does nothing. lastClickPosition starts at 0, so the
            // first real button id always differs from it.
            if (lastClickPosition != checkedId) {
                lastClickPosition = checkedId;
                // Bumping the generation makes loadData callbacks still pending for the old filter
                // fail their generation check.
                requestGeneration++;
                //按点击顺序，确定请求类型。
                //顺序为：全部、好评、中评、差评、图片
                switch (checkedId) {
                    case R.id.radio_0://全部
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "all";
                        // Fresh holders keep the new filter's results from merging with the old
                        // ones. Viewer intents from now on carry the new object.
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_1://好评
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "good";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_2://中评
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "middle";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_3://差评
                        listComments.setVisibility(View.VISIBLE);
                        gvCommentsOnlyPictures.setVisibility(View.GONE);
                        pictureOnly = false;
                        requestType = "negative";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    case R.id.radio_4://图片
                        listComments.setVisibility(View.GONE);
                        gvCommentsOnlyPictures.setVisibility(View.VISIBLE);
                        pictureOnly = true;
                        requestType = "pic";
                        nmrEvaluateList = new Nmr_EvaluateList();
                        nmrEvaluateGoodsList = new ArrayList<>();
                        break;
                    default:
                        break;
                }
                // Every filter change restarts from page 1.
                loadData(1, null);
            }

        });

        items = getResources().getStringArray(R.array.comments_option_item);
        // Every request carries goodsId, so it is read before the first loadData. If the "goodId"
        // extra is absent, null is sent.
        goodsId = activity.getIntent().getStringExtra("goodId");
        // Shows the plain labels until the first response adds the counts.
        setRadioButtonValue();
        loadData(1, null);
    }

    private void setRadioButtonValue() {
        // The first items.length children of the radio group must be RadioButtons in filter order,
        // or the cast or setText fails.
        for (int i = 0; i < items.length; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setText(items[i]);
        }
    }

    /**
     * id is a page number and size a count already held. Either may be null, and then that key is
     * left out of the request.
     */
    private void loadData(Integer id, Integer size) {
        ArrayMap<String, String> mapData = new ArrayMap<String, String>();
        mapData.put("goodsId", goodsId);
        mapData.put("requestType", requestType);
        if (id != null) {
            mapData.put("id", String.valueOf(id));
        }

        if (size != null) {
            mapData.put("size", String.valueOf(size));
        }
        // Captured now, so the callback can tell whether a filter switch happened while the
        // request was in flight.
        final int generation = requestGeneration;
        AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_PRODUCT_COMMENTS_WHAT, Nmr_EvaluateList.class, UrlUtil.getUrl(UrlUtil.GET_PRODUCT_COMMENTS_WHAT), mapData, feed -> {
            // For example, a response sent at generation 2 that arrives after the user switched
            // filters (generation 3) is ignored.
            if (generation == requestGeneration) {
                update(UrlUtil.GET_PRODUCT_COMMENTS_WHAT, feed);
            }
        });
    }

    public void update(int what, BaseFeed feed) {
        // A response can arrive after the fragment has detached, and then nothing is updated.
        if (getActivity() == null)
            return;
        switch (what) {
            case UrlUtil.GET_PRODUCT_COMMENTS_WHAT:
                if (feed != null) {
                    ((ProductInfoActivity) activity).updata(feed);
                    Nmr_EvaluateList nmrEList = (Nmr_EvaluateList) feed;
                    List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList1 = nmrEList.getEvaluate_list();
                    for (Nmr_Evaluate_Goods item : nmrEvaluateGoodsList1) {
                        // contains uses equals, so comments already held, such as ones returned
                        // again by a refresh, are skipped. New ones are appended in server order.
                        if (!nmrEvaluateGoodsList.contains(item)) {
                            nmrEvaluateGoodsList.add(item);
                        }
                    }

                    nmrEvaluateList.setEvaluate_list(nmrEvaluateGoodsList);
                    nmrEvaluateList.setEvaluateNumlist(nmrEList.getEvaluateNumlist());

                    // Appends the server's counts to the filter labels.
                    setRadioButtonAfterServer();

                    // Shows the empty page when the merged list is empty.
                    if (nmrEvaluateList.getEvaluate_list() != null && nmrEvaluateList.getEvaluate_list().size() > 0) {
                        layoutDefaultPage.setVisibility(View.GONE);
                    } else {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }
                    if (pictureOnly) {//只有选中仅显示图片的时候，才会使用到GridView的图片列表
                        intList = new ArrayList<>();
                        ArrayList<String> list = new ArrayList<>();
                        // Each image becomes one grid cell. Comments with images [a, b], none and
                        // [c] give list [a, b, c] and intList [0, 0, 2].
                        for (int i = 0; i < nmrEvaluateList.getEvaluate_list().size(); i++) {
                            Nmr_Evaluate_Goods item = nmrEvaluateList.getEvaluate_list().get(i);
                            if (item.getImgList() != null) {//图片列表是空的，跳过
                                //有可能一多图片，一条评论多图，需要拆开放入到list,但是加载的还是一个Evaluate_Goods，位置都是集合中的位置
                                for (Nmr_Comments_Image imageItem : item.getImgList()) {
                                    list.add(imageItem.getGevalImage());
                                    // intList stays parallel to list, holding for each cell the
                                    // index of the comment it came from.
                                    intList.add(i);
                                }
                            }
                        }
                        productCommentsGridViewAdapter.setList(list);
                    } else {
                        // Outside picture mode the list adapter receives the whole merged comment
                        // list, not only the new page.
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
                // Only the first count entry is used.
                Nmr_EvaluateNum nmrEvaluateNum = evaluateNum.get(0);
                // The base labels are reloaded before appending, so counts from an earlier
                // response are not stacked onto the text. Indices 0 to 4 follow the filter order,
                // so the array needs five entries.
                items = getResources().getStringArray(R.array.comments_option_item);
                items[0] += ("\n" + nmrEvaluateNum.getAll());
                items[1] += ("\n" + nmrEvaluateNum.getGood());
                items[2] += ("\n" + nmrEvaluateNum.getMiddle());
                items[3] += ("\n" + nmrEvaluateNum.getDiff());
                items[4] += ("\n" + nmrEvaluateNum.getPic());
                setRadioButtonValue();
            }
        }

    }

}
