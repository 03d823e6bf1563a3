/*
 * Shows a list of shipments, one row per entry, with goods image, carrier name and tracking
 * number. Rows are bound from the shared list by the holder's layout position. Tapping a row opens
 * the single-shipment detail screen. When the tracking field holds several comma-separated
 * numbers, the tap instead builds a fresh list with one entry per number and starts the list
 * screen with it as an Intent extra.
 */
package com.obsalia.adapter.taste;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obberex.obsalia.activity.v2.logisitics.LogisticsListActivity;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.LogisticsListBean;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.util.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListAdapter extends RecyclerViewAdapter<LogisticsListAdapter.LogisticsListAdapterViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list, kept by reference: binding and the click handler both read it by layout
     * position, so it has to stay in step with the change notifications sent to this adapter.
     */
    private List<LogisticsListBean.DataBean> mList;
    public LogisticsListAdapter(Context context,List<LogisticsListBean.DataBean> list){
        mContext=context;
        mList=list;
        mLayoutInflater=LayoutInflater.from(context);
    }
    @Override
    public LogisticsListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogisticsListAdapterViewHolder(mLayoutInflater.inflate(R.layout.logistics_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(LogisticsListAdapterViewHolder holder, int position) {
        // The position argument is not passed on; bindTo looks the entry up by the holder's layout
        // position.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // Counts 0 when CommonUtil.isNotEmpty rejects the list, so a null list shows no rows.
        return CommonUtil.isNotEmpty(mList)?mList.size():0;
    }

     public class LogisticsListAdapterViewHolder extends RecyclerViewHolder {
          ImageView imgView;
          TextView tvCompany;
          TextView tvId;
         public LogisticsListAdapterViewHolder(View itemView) {
             super(itemView);
             imgView= (ImageView) itemView.findViewById(R.id.img_logistics_list_item);
             tvCompany= (TextView) itemView.findViewById(R.id.tv_logistics_company_name);
             tvId= (TextView) itemView.findViewById(R.id.tv_logistics_id);
             itemView.setOnClickListener(v->{
                 //跳转到该项综合列表查看物流
                 if (mList.get(getLayoutPosition())==null)return;
                 // Splitting on commas decides the target: "A1,B2" gives two numbers and the list
                 // screen, "A1" gives one and the detail screen, and "A1," also gives one because
                 // split drops trailing empty strings.
                 String[] nos=mList.get(getLayoutPosition()).getExpressNo().split(",");
                 if (nos==null||nos.length<2){
                     //跳转到该项物流详情（没有综合列表，只有一个物流）
                     Nmr_Logistics temp=new Nmr_Logistics();
                     // For a single shipment, the carrier code, the name and the whole number
                     // field go into a Nmr_Logistics for the detail screen, along with the entry's
                     // rec_id.
                     temp.seteCode(mList.get(getLayoutPosition()).getECode());
                     temp.seteName(mList.get(getLayoutPosition()).getExpressName());
                     temp.setShippingCode(mList.get(getLayoutPosition()).getExpressNo());
                     LogisiticsActivity.actionStart(temp,mList.get(getLayoutPosition()).getRec_id(),"0");
                 }else {
                     LogisticsListBean  bean=new LogisticsListBean();
                     List<LogisticsListBean.DataBean> list=new ArrayList<>();
                     bean.setData(list);
                     // Each number gets its own entry carrying the parent's carrier code, name and
                     // image, so "A1,B2" becomes two entries that differ only in number.
                     for (String no:nos) {
                         LogisticsListBean.DataBean data=new LogisticsListBean.DataBean();
                         data.setECode(mList.get(getLayoutPosition()).getECode());
                         data.setExpressName(mList.get(getLayoutPosition()).getExpressName());
                         data.setGoodsImg(mList.get(getLayoutPosition()).getGoodsImg());
                         data.setExpressNo(no);
                         list.add(data);
                     }
                     Intent in =new Intent(mContext,LogisticsListActivity.class);
                     in.putExtra("logistics",bean);
                     mContext.startActivity(in);

                 }

             });
             // Runs after the view lookups and listener setup and scales the whole row through
             // AutoUtils.
             AutoUtils.autoSize(itemView);
         }
          public void bindTo() {
              LogisticsListBean.DataBean data = mList.get(getLayoutPosition());
              if (data==null)return;
              CommonUtil.loadImage(imgView, data.getGoodsImg());
              tvCompany.setText(data.getExpressName());
              tvId.setText(data.getExpressNo());
          }
      }

}
