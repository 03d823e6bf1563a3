/*
 * Feeds a RecyclerView in which adapter position 0 is a header and the positions after it are
 * topic rows, or a single placeholder row when the topic list is empty. The header holds a nested
 * list of up to three topics from mEssenceList, an announcement entry and an invite layout.
 * getItemCount and getItemViewType agree on this layout, onCreateViewHolder inflates one of three
 * layouts per type, and onBindRecyclerViewHolder fills only topic rows, shifting the adapter
 * position down by one to index mList. Clicks are forwarded to the OnCircleItemClickListener, and
 * topic rows report their mList index rather than their adapter position. The header holder stores
 * its invite layout in a shared field so setMine can change its visibility once the header exists.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.LoginActivity;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.listener.OnCircleItemClickListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.view.NmrListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述:我的圈子
 */
public class HomeMyCircleAdapter extends RefreshRecyclerViewAdapter<RecyclerViewHolder>{

	/**
	 * Receives clicks from the header, the topic rows and the essence rows, and is called without
	 * a null check.
	 */
	private OnCircleItemClickListener listener;
	/**
	 * Read directly by EssenceArrayAdapter's getCount and getView, so replacing it through
	 * setEssenceList changes what the header list shows.
	 */
	private List<Nmr_HomeTopic> mEssenceList;
	/**
	 * Topic rows: adapter position n maps to mList index n-1 because the header takes position 0.
	 */
	private List<Nmr_HomeTopic> mList;
	private EssenceArrayAdapter essenceArrayAdapter;
	/**
	 * View types returned by getItemViewType and switched on in onCreateViewHolder; ITEM_DEFAULT
	 * is used only when mList is empty.
	 */
	public static final int ITEM_HEADER=0;//头部
	public static final int ITEM_DEFAULT=1;//中间内容没有的时候
	public static final int ITEM_LIST=2;//内容
	/**
	 * Read by the header holder constructor and by setMine to choose the invite layout's
	 * visibility.
	 */
	private boolean isMine;//判断是否是自己的动态圈子

	/**
	 * Set by the most recently created header holder and null until one exists, which is why
	 * setMine checks it.
	 */
	private RelativeLayout layoutInvite;

	public HomeMyCircleAdapter(Context mContext, List data, List<Nmr_HomeTopic> essenceList, OnCircleItemClickListener listener) {
		super(mContext);
		this.listener = listener;
		this.mEssenceList = essenceList;
		this.mList = data;
		// Created once and attached to every header holder's list view, so setEssenceList
		// refreshes whichever header is showing.
		this.essenceArrayAdapter=new EssenceArrayAdapter();
	}

	/**
	 * Only notifies the essence adapter; the RecyclerView's own rows are not refreshed.
	 */
	public void setEssenceList(List<Nmr_HomeTopic> list){
		this.mEssenceList=list;
		this.essenceArrayAdapter.notifyDataSetChanged();
	}


	/**
	 * Stores the flag for headers created later and, when a header already exists, updates its
	 * invite layout at once.
	 */
	public void setMine(boolean mine){
		isMine=mine;
		if(layoutInvite!=null)
			layoutInvite.setVisibility(mine?View.VISIBLE:View.GONE);
	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(int viewType) {
		RecyclerViewHolder holder=null;
		// Returns null for any view type other than the three constants.
		switch(viewType){
		case ITEM_HEADER:
			holder=new HomeCircleEssenceViewHolder(inflateItem(R.layout.item_home_my_circle_1));
			break;
		case ITEM_DEFAULT:
			holder=new HomeCircleDefaultViewHolder(inflateItem(R.layout.item_home_my_circle_2));
			break;
		case ITEM_LIST:
			holder=new HomeCircleViewHolder(inflateItem(R.layout.item_home_my_circle_3));
			break;
		}
		return holder;
	}

	@Override
	public void onBindRecyclerViewHolder(RecyclerViewHolder holder, int position) {
		// Header and placeholder rows get no binding here: the header content comes from
		// essenceArrayAdapter and the placeholder is static.
		if (holder instanceof HomeCircleViewHolder){
			HomeCircleViewHolder viewHolder=(HomeCircleViewHolder)holder;
			// The header occupies position 0, so for example adapter position 3 binds mList index
			// 2, and that index is passed on for the row's listeners.
			viewHolder.updateView(mList.get(position-1),position-1);
		}else if(holder instanceof HomeCircleEssenceViewHolder){
		}
	}

	@Override
	public int getItemViewType(int position) {
		int viewType=position;
		// With topics, position 0 is the header and every later position is a topic row; without
		// topics, position 0 is the header and position 1 the placeholder.
		if(CommonUtil.isNotEmpty(mList)){
			switch (position) {
			case 0:
				viewType=ITEM_HEADER;
				break;
			default:
				viewType=ITEM_LIST;
				break;
			}
		}else{
			switch (position) {
			case 0:
				viewType=ITEM_HEADER;
				break;
			case 1:
				viewType=ITEM_DEFAULT;
				break;
			default:
				viewType= super.getItemViewType(position);
				break;
			}
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		// For example 4 topics give 5 rows (header plus 4); when isNotEmpty reports false there
		// are 2 rows, the header and the placeholder.
		return CommonUtil.isNotEmpty(mList)?mList.size()+1:2;
	}

	/**
	 * Header row: hooks the shared essenceArrayAdapter to its list view, takes over the invite
	 * layout field and reports announcement taps.
	 */
	public class HomeCircleEssenceViewHolder extends RecyclerViewHolder {

		private NmrListView nmrListView;
		public HomeCircleEssenceViewHolder(View itemView) {
			super(itemView);
			nmrListView = (NmrListView) itemView.findViewById(R.id.nmr_list_view);
			nmrListView.setAdapter(essenceArrayAdapter);

			// Overwrites the shared field so later setMine calls reach this header's invite
			// layout.
			layoutInvite = (RelativeLayout) itemView.findViewById(R.id.layout_invite);
			layoutInvite.setVisibility(isMine?View.VISIBLE:View.GONE);
			LinearLayout layoutAnnouncement=(LinearLayout) itemView.findViewById(R.id.layout_announcement);

			layoutAnnouncement.setOnClickListener(new View.OnClickListener() {//公告
				@Override
				public void onClick(View v) {
					// Passes the raw layout position, which is 0 for the header, without the minus
					// one used by topic rows.
					listener.onItemAnnouncement(getLayoutPosition());
				}
			});
		}
	}

	public class HomeCircleDefaultViewHolder extends RecyclerViewHolder {
		public HomeCircleDefaultViewHolder(View itemView) {
			super(itemView);
			// These replace the inflated layout params so that the placeholder spans the full width.
			itemView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}



	/**
	 * Topic row: looks up its views once, installs listeners that report the mList index, and is
	 * refilled by updateView on each bind.
	 */
	public class HomeCircleViewHolder extends RecyclerViewHolder {

		CircleImageView imageHeadView;//头像
		ImageView ivBigv;//v 认证
		TextView tvCircleNickName;//昵称
		TextView tvCircleCreateTime;//时间
		TextView tvCircleReadNum;//浏览数
		RelativeLayout rlLayoutTop;
		TextView tvCircleTitle;//标题
		TextView tvCircleContent;//内容
		ImageView imageView;//一张图
		ImageView imagePlayVideo;//播放图标
		RelativeLayout layoutImages1;
		ImageView imageView1;
		ImageView imageView2;
		LinearLayout layoutImages2;
		ImageView imageView3;
		ImageView imageView4;
		ImageView imageView5;
		LinearLayout linearLayoutImages;
		TextView tvCount;
		RelativeLayout layoutImages3;
		LinearLayout layoutImagesRoot;
		LinearLayout layoutImages;
		TextView tvLocation;//定位
		TextView tvHctEvaluateNum;
		CheckBox checkboxAgreeNum;
		LinearLayout layoutMore;


		public HomeCircleViewHolder(View rootView) {
			super(rootView);
			imageHeadView = (CircleImageView) rootView.findViewById(R.id.image_head_view);
			ivBigv = (ImageView) rootView.findViewById(R.id.iv_bigv);
			tvCircleNickName = (TextView) rootView.findViewById(R.id.tv_circle_nick_name);
			tvCircleCreateTime = (TextView) rootView.findViewById(R.id.tv_circle_create_time);
			tvCircleReadNum = (TextView) rootView.findViewById(R.id.tv_circle_read_num);
			rlLayoutTop = (RelativeLayout) rootView.findViewById(R.id.rl_layout_top);
			tvCircleTitle = (TextView) rootView.findViewById(R.id.tv_circle_title);
			tvCircleContent = (TextView) rootView.findViewById(R.id.tv_circle_content);
			imageView = (ImageView) rootView.findViewById(R.id.image_view);
			imagePlayVideo= (ImageView) rootView.findViewById(R.id.image_play_video);
			layoutImages1 = (RelativeLayout) rootView.findViewById(R.id.layout_images_1);
			imageView1 = (ImageView) rootView.findViewById(R.id.image_view1);
			imageView2 = (ImageView) rootView.findViewById(R.id.image_view2);
			layoutImages2 = (LinearLayout) rootView.findViewById(R.id.layout_images_2);
			imageView3 = (ImageView) rootView.findViewById(R.id.image_view3);
			imageView4 = (ImageView) rootView.findViewById(R.id.image_view4);
			imageView5 = (ImageView) rootView.findViewById(R.id.image_view5);
			linearLayoutImages = (LinearLayout) rootView.findViewById(R.id.linear_layout_images);
			tvCount = (TextView) rootView.findViewById(R.id.tv_count);
			layoutImages3 = (RelativeLayout) rootView.findViewById(R.id.layout_images_3);
			layoutImagesRoot = (LinearLayout) rootView.findViewById(R.id.layout_images_root);
			layoutImages = (LinearLayout) rootView.findViewById(R.id.layout_images);
			tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
			tvHctEvaluateNum = (TextView) rootView.findViewById(R.id.tv_hct_evaluate_num);
			checkboxAgreeNum = (CheckBox) rootView.findViewById(R.id.checkbox_agree_num);
			layoutMore = (LinearLayout) rootView.findViewById(R.id.layout_more);


			imageHeadView.setOnClickListener(new View.OnClickListener() {//头像

				@Override
				public void onClick(View v) {
					// Subtracting one removes the header, so layout position 1 reports index 0.
					listener.onImageHeadViewClick(getLayoutPosition()-1);
				}
			});
			tvLocation.setOnClickListener(new View.OnClickListener() {//定位

				@Override
				public void onClick(View v) {
					listener.onLocationClick(getLayoutPosition()-1);
				}
			});

			layoutMore.setOnClickListener(new View.OnClickListener() {//更多

				@Override
				public void onClick(View v) {
					listener.onItemMoreClick(getLayoutPosition()-1);
				}
			});
			// A touch listener rather than a click listener, so the tap can be redirected before
			// the CheckBox handles it.
			checkboxAgreeNum.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						// With a blank member id the tap opens LoginActivity instead of reaching
						// the listener.
						if(StrUtil.isBlank(Constant.MEMBERID)){								
							mContext.startActivity(new Intent(mContext,LoginActivity.class));					
						}else{						
							listener.onItemZanClick(checkboxAgreeNum,getLayoutPosition()-1);
						}
						// Consuming ACTION_DOWN keeps the CheckBox from receiving the press; its
						// checked state is set by updateView rather than by the tap itself.
						return true;
						}
					return false;
				}
			});

			rootView.setOnClickListener(new View.OnClickListener() {//整个圈子点击
				@Override
				public void onClick(View v) {
					// Passes 1 as the second argument, whereas essence rows pass 0 to the same
					// callback.
					listener.onItemClick(getLayoutPosition()-1, 1);

				}

			});
			
		}

		/*
		 * hcmm_pass_certification 是否是官方认证的,为2就是认证的
		 */
		public void updateView(Nmr_HomeTopic mHomeTopic, final int position) {

			CommonUtil.loadImage(imageHeadView,  mHomeTopic.getMember_face());
			// Only the exact string "2" shows the icon; any other value, including null, hides it,
			// which also clears it on a recycled row.
			if("2".equals(mHomeTopic.getHcmm_pass_certification())){
				//显示v认证图标

				ivBigv.setVisibility(View.VISIBLE);
			}else{
				ivBigv.setVisibility(View.GONE);
			}

			// Without either flag the title from setTextValue is shown as is.
			SpannableStringBuilder ss= SpannableUtil.newInstance().setTextValue(mHomeTopic.getHct_title());

			// Both flags are tested first, so original "1" with level "11" gets the combined label
			// rather than only the original one. Each labelled branch inserts two characters at
			// the start of SpannableUtil's spannable and then takes ss from setDrawable.
			if("1".equals(mHomeTopic.getHct_is_original()) && "11".equals(mHomeTopic.getHct_leverl())){//是否原创和是否精华
				SpannableUtil.newInstance().getSpannable().insert(0, "\b\b",0,2);
				ss=SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_original_essence_label);
			}else if("1".equals(mHomeTopic.getHct_is_original())){
				SpannableUtil.newInstance().getSpannable().insert(0, "\b\b",0,2);
				ss=SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_circle_original_label);
			}else if("11".equals(mHomeTopic.getHct_leverl())){
				SpannableUtil.newInstance().getSpannable().insert(0, "\b\b",0,2);
				ss=SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_circle_essence_label);
			} 
			
		 
			tvCircleTitle.setText(ss);
 

		 
			// A null agree state unchecks the box; only the value 10 checks it.
			checkboxAgreeNum.setChecked( mHomeTopic.getAgreeState()==null ? false: mHomeTopic.getAgreeState() == 10);
			checkboxAgreeNum.setText( Integer.toString(mHomeTopic.getHct_agree_num()));//赞的个数

			// For example 5 images call addView with 3 and true, showing three thumbnails plus the
			// total count; 2 images call it with 2 and false.
			int size = mList.get(position).getImgList().size();
			//显示图片

			if(size>3) {
				addView(position, 3,true);
			}else{
				addView(position, size,false);
			}

			tvCircleReadNum.setText("" +  mHomeTopic.getHct_read_num());

			// Each optional text view is hidden when its value is null or empty and shown
			// otherwise, so a recycled row does not keep the previous topic's text.
			if(TextUtils.isEmpty( mHomeTopic.getHct_position())){
				tvLocation.setVisibility(View.GONE);
			}else{
				tvLocation.setVisibility(View.VISIBLE);
				tvLocation.setText("" +  mHomeTopic.getHct_position());
			}
			if (TextUtils.isEmpty( mHomeTopic.getHct_content())) {
				tvCircleContent.setVisibility(View.GONE);
			}else{
				tvCircleContent.setVisibility(View.VISIBLE);
				tvCircleContent.setText("" +  mHomeTopic.getHct_content());
			}
			if (TextUtils.isEmpty(mHomeTopic.getHcmm_nickname())) {
				tvCircleNickName.setVisibility(View.GONE);
			}else{
				tvCircleNickName.setVisibility(View.VISIBLE);
				tvCircleNickName.setText("" +  mHomeTopic.getHcmm_nickname());
			}

			

		}

		
		/**
		 * Shows one of the three image layouts for length 1, 2 or 3 and hides all of them for any
		 * other length. Listeners are reinstalled on every call so they carry the current index p.
		 */
		private void addView(final int p, int length,boolean isShow) {
			switch(length) {
			case 1:
				//显示一张图
				layoutImages1.setVisibility(View.VISIBLE);
				layoutImages1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onImageItemClick(p, 0);
					}
				});
				layoutImages2.setVisibility(View.GONE);
				layoutImages3.setVisibility(View.GONE);
				// For material type "20" the play icon is shown and ".jpg" is appended to the
				// first entry before loading; otherwise the entry is loaded as it is.
				if("20".equals( mList.get(p).getHct_material_type())){//圈子的动态视频
					imagePlayVideo.setVisibility(View.VISIBLE);
					CommonUtil.loadImage2(imageView,  mList.get(p).getImgList().get(0)+".jpg");
				}else{
					imagePlayVideo.setVisibility(View.GONE);
					CommonUtil.loadImage2(imageView,  mList.get(p).getImgList().get(0));
				}

				break;
			case 2:
				layoutImages2.setVisibility(View.VISIBLE);
				imageView1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onImageItemClick(p, 0);
						
					}
				});
				imageView2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onImageItemClick(p, 1);						
					}
				});
				layoutImages1.setVisibility(View.GONE);
				layoutImages3.setVisibility(View.GONE);
				CommonUtil.loadImage2(imageView1,  mList.get(p).getImgList().get(0));
				CommonUtil.loadImage2(imageView2,  mList.get(p).getImgList().get(1));
				break;
			case 3:
 
				layoutImages3.setVisibility(View.VISIBLE);
				imageView3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onImageItemClick(p, 0);
						
					}
				});
				imageView4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onImageItemClick(p, 1);						
					}
				});
				imageView5.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onImageItemClick(p, 2);						
					}
				});
				layoutImages2.setVisibility(View.GONE);
				layoutImages1.setVisibility(View.GONE);
				CommonUtil.loadImage2(imageView3,  mList.get(p).getImgList().get(0));
				CommonUtil.loadImage2(imageView4,  mList.get(p).getImgList().get(1));
				CommonUtil.loadImage2(imageView5,  mList.get(p).getImgList().get(2));
				// The total is the full image count, so 5 images show 5 even though only three
				// thumbnails are loaded.
				tvCount.setText(String.format(mContext.getResources().getString(R.string.total_count),""+ mList.get(p).getImgList().size()));
				// Hidden first so that a recycled row with exactly three images does not keep a
				// count shown for an earlier topic with more.
				tvCount.setVisibility(View.GONE);
				if(isShow){
					tvCount.setVisibility(View.VISIBLE);
				}
				
				break;
			// Reached when the topic has no images.
			default:
				//没有图片时隐藏复用的图片布局
				layoutImages1.setVisibility(View.GONE);
				layoutImages2.setVisibility(View.GONE);
				layoutImages3.setVisibility(View.GONE);
				break;
			}
			
		}
	}
	
	/**
	 * Feeds the header's list view from the outer mEssenceList, capped at three rows.
	 */
	public class EssenceArrayAdapter extends ArrayAdapter<Nmr_HomeTopic>{

	    public EssenceArrayAdapter() {
	        // The list handed to ArrayAdapter is the one current at construction; the overridden
	        // getCount and getView read the field instead.
	        super(mContext, R.layout.item_home_circle_enssure, R.id.tv_item,mEssenceList);
	    }

	    @Override
	    public int getCount() {
	    	int size=0;
	    	if(CommonUtil.isNotEmpty(mEssenceList)){
	    		// For example 5 entries give 3 rows and 2 entries give 2; a list that isNotEmpty
	    		// rejects gives 0.
	    		size=mEssenceList.size()<=3?mEssenceList.size() :3;
	    	}
	        return size;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {

	        // A new view is inflated on every call; convertView is not reused.
	        View view = mLayoutInflater.inflate(
	                R.layout.item_home_circle_enssure, parent, false);
	        TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
	        Nmr_HomeTopic topic=mEssenceList.get(position);
	        tvItem.setText(topic.getHct_title());
	        view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is the mEssenceList index, since the rows show the entries in order
					// from index 0.
					listener.onItemClick(position, 0);
				}
			});
	        return view;
	    }
	}
}
