/*
 * Maps layout resource ids and layout tag strings to data-binding objects, and maps integer
 * binding ids to property-name strings. `getDataBinder` takes a layout id and hands the view and
 * binding component to that layout's generated binding class, whose static `bind` builds the
 * binding. `getLayoutId` turns a tag of the form "layout/<name>_0" into the matching layout id, so
 * a caller holding only a view's tag can then call `getDataBinder` with the result.
 * `convertBrIdToString` indexes a fixed, alphabetically sorted name table held in a nested class.
 * No instance state is kept, so the methods can be called in any order and on any instance.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in this package can create it or call its non-public lookups; the
 * public no-argument constructor does nothing.
 */
class DataBinderMapper {
  /**
   * Holds 17 as a compile-time constant; no method in this class reads it.
   */
  final static int TARGET_MIN_SDK = 17;
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for a single-root layout, or null when layoutId matches none of the 63
   * layouts handled here. The caller must pass the view that was inflated from that same layout,
   * since each `bind` is handed the view as given.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A Java switch needs constant case labels, so every layout field used below must be a static
    // final int in this build; a non-final resource id would stop this class from compiling. The
    // cases are sorted by layout name, but their order has no effect on the result.
    switch(layoutId) {
      case com.obberex.obsalia.R.layout.activity_address_group: {
        // Each case follows this pattern: the view and component pass through unchanged to the
        // static `bind` of the generated class named after the layout, and that binding is
        // returned at once.
        return com.obsalia.activity.databinding.ActivityAddressGroupBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.activity_cash: {
        return com.obsalia.activity.databinding.ActivityCashBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.activity_charge: {
        return com.obsalia.activity.databinding.ActivityChargeBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.activity_delivers_goods: {
        return com.obsalia.activity.databinding.ActivityDeliversGoodsBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.activity_invite_friends: {
        return com.obsalia.activity.databinding.ActivityInviteFriendsBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.activity_support_detail: {
        return com.obsalia.activity.databinding.ActivitySupportDetailBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.big_purchaser_product_list_listview_item_2: {
        return com.obsalia.activity.databinding.BigPurchaserProductListListviewItem2Binding.bind(view, bindingComponent);
      }
      // "_10" sorts before "_9" here because the names are compared character by character and '1'
      // comes before '9'.
      case com.obberex.obsalia.R.layout.common_dialog_fragment_layout_10: {
        return com.obsalia.activity.databinding.CommonDialogFragmentLayout10Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.common_dialog_fragment_layout_9: {
        return com.obsalia.activity.databinding.CommonDialogFragmentLayout9Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.common_item_imageview_2: {
        return com.obsalia.activity.databinding.CommonItemImageview2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.common_item_imageview_3: {
        return com.obsalia.activity.databinding.CommonItemImageview3Binding.bind(view, bindingComponent);
      }
      // Layouts 2, 3, 5 and 7 of this name family are listed; ids for other numbers fall through
      // to the null result below.
      case com.obberex.obsalia.R.layout.common_item_imageview_5: {
        return com.obsalia.activity.databinding.CommonItemImageview5Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.common_item_imageview_7: {
        return com.obsalia.activity.databinding.CommonItemImageview7Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.common_item_textview_1: {
        return com.obsalia.activity.databinding.CommonItemTextview1Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.common_item_textview_2: {
        return com.obsalia.activity.databinding.CommonItemTextview2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.fragment_address_new_group_1: {
        return com.obsalia.activity.databinding.FragmentAddressNewGroup1Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.fragment_address_new_group_2: {
        return com.obsalia.activity.databinding.FragmentAddressNewGroup2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.fragment_address_no_group: {
        return com.obsalia.activity.databinding.FragmentAddressNoGroupBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.fragment_home_my_circle_1: {
        return com.obsalia.activity.databinding.FragmentHomeMyCircle1Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.fragment_home_one_circle: {
        return com.obsalia.activity.databinding.FragmentHomeOneCircleBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.home_circle_item_imageview_1: {
        return com.obsalia.activity.databinding.HomeCircleItemImageview1Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.home_circle_item_imageview_2: {
        return com.obsalia.activity.databinding.HomeCircleItemImageview2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.home_circle_item_imageview_3: {
        return com.obsalia.activity.databinding.HomeCircleItemImageview3Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_address_new_member_content: {
        return com.obsalia.activity.databinding.ItemAddressNewMemberContentBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_address_new_member_content_2: {
        return com.obsalia.activity.databinding.ItemAddressNewMemberContent2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_address_new_member_title: {
        return com.obsalia.activity.databinding.ItemAddressNewMemberTitleBinding.bind(view, bindingComponent);
      }
      // A layout given a case here but no tag case in `getLayoutId` can still be bound by id, but
      // its tag lookup would return 0.
      case com.obberex.obsalia.R.layout.item_charge: {
        return com.obsalia.activity.databinding.ItemChargeBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_circle_personal_detail_header: {
        return com.obsalia.activity.databinding.ItemCirclePersonalDetailHeaderBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_gift_order: {
        return com.obsalia.activity.databinding.ItemGiftOrderBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_gifts_group_address: {
        return com.obsalia.activity.databinding.ItemGiftsGroupAddressBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_circle: {
        return com.obsalia.activity.databinding.ItemHomeCircleBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_circle_2: {
        return com.obsalia.activity.databinding.ItemHomeCircle2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_circle_image_1: {
        return com.obsalia.activity.databinding.ItemHomeCircleImage1Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_circle_image_2: {
        return com.obsalia.activity.databinding.ItemHomeCircleImage2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_circle_image_3: {
        return com.obsalia.activity.databinding.ItemHomeCircleImage3Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_circle_image_4: {
        return com.obsalia.activity.databinding.ItemHomeCircleImage4Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_circle_topic_2: {
        return com.obsalia.activity.databinding.ItemHomeCircleTopic2Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_my_circle_3: {
        return com.obsalia.activity.databinding.ItemHomeMyCircle3Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_home_my_circle_4: {
        return com.obsalia.activity.databinding.ItemHomeMyCircle4Binding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_invite_friends: {
        return com.obsalia.activity.databinding.ItemInviteFriendsBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_li_quan: {
        return com.obsalia.activity.databinding.ItemLiQuanBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_li_quan_convert_record: {
        return com.obsalia.activity.databinding.ItemLiQuanConvertRecordBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_logistics_company: {
        return com.obsalia.activity.databinding.ItemLogisticsCompanyBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_lxb_list: {
        return com.obsalia.activity.databinding.ItemLxbListBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_magic_bean_market: {
        return com.obsalia.activity.databinding.ItemMagicBeanMarketBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_mobile_contact: {
        return com.obsalia.activity.databinding.ItemMobileContactBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_my_group_address: {
        return com.obsalia.activity.databinding.ItemMyGroupAddressBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_my_invite: {
        return com.obsalia.activity.databinding.ItemMyInviteBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_my_publish_project: {
        return com.obsalia.activity.databinding.ItemMyPublishProjectBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_my_store_header: {
        return com.obsalia.activity.databinding.ItemMyStoreHeaderBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_my_store_list: {
        return com.obsalia.activity.databinding.ItemMyStoreListBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_my_support_project: {
        return com.obsalia.activity.databinding.ItemMySupportProjectBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_my_taste: {
        return com.obsalia.activity.databinding.ItemMyTasteBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_nearby_home_circle_header: {
        return com.obsalia.activity.databinding.ItemNearbyHomeCircleHeaderBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_nearby_home_circle_list: {
        return com.obsalia.activity.databinding.ItemNearbyHomeCircleListBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_pay_type: {
        return com.obsalia.activity.databinding.ItemPayTypeBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.item_taste_report_image: {
        return com.obsalia.activity.databinding.ItemTasteReportImageBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.ppw_address_more: {
        return com.obsalia.activity.databinding.PpwAddressMoreBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.ppw_circle_more: {
        return com.obsalia.activity.databinding.PpwCircleMoreBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.ppw_common: {
        return com.obsalia.activity.databinding.PpwCommonBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.ppw_live_delete: {
        return com.obsalia.activity.databinding.PpwLiveDeleteBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.ppw_lxb_more: {
        return com.obsalia.activity.databinding.PpwLxbMoreBinding.bind(view, bindingComponent);
      }
      case com.obberex.obsalia.R.layout.spread_fragment: {
        return com.obsalia.activity.databinding.SpreadFragmentBinding.bind(view, bindingComponent);
      }
    }
    // Reached only when no case matched, for example an id from a layout without data binding;
    // callers must handle the null.
    return null;
  }
  /**
   * This overload for layouts inflated into several root views returns null for every layout id
   * and every views array, so only the single-view overload above yields a binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  // Maps a layout tag to its layout resource id; 0 when the tag is unknown.
  int getLayoutId(String tag) {
    // A null tag, such as a view with no tag, maps to 0 before `hashCode` could be called on it.
    if (tag == null) {
      return 0;
    }
    // `String.hashCode` is computed as s[0]*31^(n-1) + ... + s[n-1], so two tags differing only in
    // one character have hashes that differ by that character's change times a power of 31.
    final int code = tag.hashCode();
    // Switching on the hash selects at most one candidate tag in constant time. The `equals` check
    // in each case then rejects any other string that happens to share that hash, so a colliding
    // but different tag still falls through to 0. Cases are sorted by ascending hash value, and a
    // Java switch forbids duplicate labels, so no two tags listed here share a hash.
    switch(code) {
      case -2098815306: {
        // Tags carry the "layout/" prefix and a "_0" suffix; a bare layout name such as
        // "item_address_new_member_content" has a different hash and maps to 0.
        if(tag.equals("layout/item_address_new_member_content_0")) {
          return com.obberex.obsalia.R.layout.item_address_new_member_content;
        }
        // Breaking out, instead of trying other cases, is correct because only one listed tag has
        // this hash; the method then reaches the final return of 0.
        break;
      }
      case -2097986532: {
        if(tag.equals("layout/common_dialog_fragment_layout_9_0")) {
          return com.obberex.obsalia.R.layout.common_dialog_fragment_layout_9;
        }
        break;
      }
      case -2082972513: {
        if(tag.equals("layout/item_lxb_list_0")) {
          return com.obberex.obsalia.R.layout.item_lxb_list;
        }
        break;
      }
      case -1856231209: {
        if(tag.equals("layout/item_invite_friends_0")) {
          return com.obberex.obsalia.R.layout.item_invite_friends;
        }
        break;
      }
      case -1738058795: {
        if(tag.equals("layout/item_address_new_member_title_0")) {
          return com.obberex.obsalia.R.layout.item_address_new_member_title;
        }
        break;
      }
      case -1725124601: {
        if(tag.equals("layout/fragment_address_no_group_0")) {
          return com.obberex.obsalia.R.layout.fragment_address_no_group;
        }
        break;
      }
      case -1697762482: {
        if(tag.equals("layout/item_my_support_project_0")) {
          return com.obberex.obsalia.R.layout.item_my_support_project;
        }
        break;
      }
      case -1579705491: {
        if(tag.equals("layout/item_home_circle_2_0")) {
          return com.obberex.obsalia.R.layout.item_home_circle_2;
        }
        break;
      }
      case -1388265330: {
        if(tag.equals("layout/item_my_publish_project_0")) {
          return com.obberex.obsalia.R.layout.item_my_publish_project;
        }
        break;
      }
      case -1367076926: {
        if(tag.equals("layout/item_gifts_group_address_0")) {
          return com.obberex.obsalia.R.layout.item_gifts_group_address;
        }
        break;
      }
      case -1293122857: {
        if(tag.equals("layout/item_nearby_home_circle_list_0")) {
          return com.obberex.obsalia.R.layout.item_nearby_home_circle_list;
        }
        break;
      }
      case -1280448972: {
        if(tag.equals("layout/big_purchaser_product_list_listview_item_2_0")) {
          return com.obberex.obsalia.R.layout.big_purchaser_product_list_listview_item_2;
        }
        break;
      }
      case -1268945346: {
        if(tag.equals("layout/ppw_address_more_0")) {
          return com.obberex.obsalia.R.layout.ppw_address_more;
        }
        break;
      }
      case -1148353797: {
        if(tag.equals("layout/item_mobile_contact_0")) {
          return com.obberex.obsalia.R.layout.item_mobile_contact;
        }
        break;
      }
      // This hash and the next one differ by 961, which is 31 squared. The tags differ only in the
      // digit '1' versus '2', and two characters ("_0") follow that digit.
      case -1033335858: {
        if(tag.equals("layout/fragment_address_new_group_1_0")) {
          return com.obberex.obsalia.R.layout.fragment_address_new_group_1;
        }
        break;
      }
      // Worked check: -1033335858 + 1 * 961 = -1033334897, this case's label, matching the '2'
      // replacing '1' in the tag above.
      case -1033334897: {
        if(tag.equals("layout/fragment_address_new_group_2_0")) {
          return com.obberex.obsalia.R.layout.fragment_address_new_group_2;
        }
        break;
      }
      case -864517604: {
        if(tag.equals("layout/ppw_lxb_more_0")) {
          return com.obberex.obsalia.R.layout.ppw_lxb_more;
        }
        break;
      }
      case -672775461: {
        if(tag.equals("layout/activity_invite_friends_0")) {
          return com.obberex.obsalia.R.layout.activity_invite_friends;
        }
        break;
      }
      case -613355042: {
        if(tag.equals("layout/common_dialog_fragment_layout_10_0")) {
          return com.obberex.obsalia.R.layout.common_dialog_fragment_layout_10;
        }
        break;
      }
      case -395129259: {
        if(tag.equals("layout/item_circle_personal_detail_header_0")) {
          return com.obberex.obsalia.R.layout.item_circle_personal_detail_header;
        }
        break;
      }
      case -297279189: {
        if(tag.equals("layout/home_circle_item_imageview_1_0")) {
          return com.obberex.obsalia.R.layout.home_circle_item_imageview_1;
        }
        break;
      }
      case -297278228: {
        if(tag.equals("layout/home_circle_item_imageview_2_0")) {
          return com.obberex.obsalia.R.layout.home_circle_item_imageview_2;
        }
        break;
      }
      case -297277267: {
        if(tag.equals("layout/home_circle_item_imageview_3_0")) {
          return com.obberex.obsalia.R.layout.home_circle_item_imageview_3;
        }
        break;
      }
      // The four image tags in this run step by 961 each. Their digits 1 to 4 increase by one per
      // tag, and each digit is followed by two characters.
      case -283993272: {
        if(tag.equals("layout/item_home_circle_image_1_0")) {
          return com.obberex.obsalia.R.layout.item_home_circle_image_1;
        }
        break;
      }
      case -283992311: {
        if(tag.equals("layout/item_home_circle_image_2_0")) {
          return com.obberex.obsalia.R.layout.item_home_circle_image_2;
        }
        break;
      }
      case -283991350: {
        if(tag.equals("layout/item_home_circle_image_3_0")) {
          return com.obberex.obsalia.R.layout.item_home_circle_image_3;
        }
        break;
      }
      case -283990389: {
        if(tag.equals("layout/item_home_circle_image_4_0")) {
          return com.obberex.obsalia.R.layout.item_home_circle_image_4;
        }
        break;
      }
      // As with the pairs above, the "_1" and "_2" text-view tags sit 961 apart.
      case -134964526: {
        if(tag.equals("layout/common_item_textview_1_0")) {
          return com.obberex.obsalia.R.layout.common_item_textview_1;
        }
        break;
      }
      case -134963565: {
        if(tag.equals("layout/common_item_textview_2_0")) {
          return com.obberex.obsalia.R.layout.common_item_textview_2;
        }
        break;
      }
      case -119679568: {
        if(tag.equals("layout/fragment_home_my_circle_1_0")) {
          return com.obberex.obsalia.R.layout.fragment_home_my_circle_1;
        }
        break;
      }
      case -25467529: {
        if(tag.equals("layout/item_gift_order_0")) {
          return com.obberex.obsalia.R.layout.item_gift_order;
        }
        break;
      }
      case 137753711: {
        if(tag.equals("layout/activity_cash_0")) {
          return com.obberex.obsalia.R.layout.activity_cash;
        }
        break;
      }
      case 211841192: {
        if(tag.equals("layout/spread_fragment_0")) {
          return com.obberex.obsalia.R.layout.spread_fragment;
        }
        break;
      }
      case 212881082: {
        if(tag.equals("layout/item_home_circle_0")) {
          return com.obberex.obsalia.R.layout.item_home_circle;
        }
        break;
      }
      case 289802096: {
        if(tag.equals("layout/fragment_home_one_circle_0")) {
          return com.obberex.obsalia.R.layout.fragment_home_one_circle;
        }
        break;
      }
      case 388272902: {
        if(tag.equals("layout/item_nearby_home_circle_header_0")) {
          return com.obberex.obsalia.R.layout.item_nearby_home_circle_header;
        }
        break;
      }
      case 389233059: {
        if(tag.equals("layout/item_magic_bean_market_0")) {
          return com.obberex.obsalia.R.layout.item_magic_bean_market;
        }
        break;
      }
      case 426601148: {
        if(tag.equals("layout/item_my_taste_0")) {
          return com.obberex.obsalia.R.layout.item_my_taste;
        }
        break;
      }
      case 513304257: {
        if(tag.equals("layout/activity_delivers_goods_0")) {
          return com.obberex.obsalia.R.layout.activity_delivers_goods;
        }
        break;
      }
      case 520081689: {
        if(tag.equals("layout/item_my_group_address_0")) {
          return com.obberex.obsalia.R.layout.item_my_group_address;
        }
        break;
      }
      case 649091312: {
        if(tag.equals("layout/activity_charge_0")) {
          return com.obberex.obsalia.R.layout.activity_charge;
        }
        break;
      }
      case 774229282: {
        if(tag.equals("layout/ppw_live_delete_0")) {
          return com.obberex.obsalia.R.layout.ppw_live_delete;
        }
        break;
      }
      case 880678376: {
        if(tag.equals("layout/item_my_store_header_0")) {
          return com.obberex.obsalia.R.layout.item_my_store_header;
        }
        break;
      }
      case 966386490: {
        if(tag.equals("layout/activity_address_group_0")) {
          return com.obberex.obsalia.R.layout.activity_address_group;
        }
        break;
      }
      case 982563037: {
        if(tag.equals("layout/item_home_circle_topic_2_0")) {
          return com.obberex.obsalia.R.layout.item_home_circle_topic_2;
        }
        break;
      }
      case 1006238444: {
        if(tag.equals("layout/item_charge_0")) {
          return com.obberex.obsalia.R.layout.item_charge;
        }
        break;
      }
      case 1095636239: {
        if(tag.equals("layout/item_home_my_circle_3_0")) {
          return com.obberex.obsalia.R.layout.item_home_my_circle_3;
        }
        break;
      }
      case 1095637200: {
        if(tag.equals("layout/item_home_my_circle_4_0")) {
          return com.obberex.obsalia.R.layout.item_home_my_circle_4;
        }
        break;
      }
      case 1119173104: {
        if(tag.equals("layout/item_taste_report_image_0")) {
          return com.obberex.obsalia.R.layout.item_taste_report_image;
        }
        break;
      }
      case 1134242984: {
        if(tag.equals("layout/ppw_circle_more_0")) {
          return com.obberex.obsalia.R.layout.ppw_circle_more;
        }
        break;
      }
      case 1260027969: {
        if(tag.equals("layout/item_li_quan_convert_record_0")) {
          return com.obberex.obsalia.R.layout.item_li_quan_convert_record;
        }
        break;
      }
      case 1372485318: {
        if(tag.equals("layout/item_my_invite_0")) {
          return com.obberex.obsalia.R.layout.item_my_invite;
        }
        break;
      }
      case 1391584873: {
        if(tag.equals("layout/ppw_common_0")) {
          return com.obberex.obsalia.R.layout.ppw_common;
        }
        break;
      }
      case 1396812477: {
        if(tag.equals("layout/activity_support_detail_0")) {
          return com.obberex.obsalia.R.layout.activity_support_detail;
        }
        break;
      }
      case 1563252281: {
        if(tag.equals("layout/item_my_store_list_0")) {
          return com.obberex.obsalia.R.layout.item_my_store_list;
        }
        break;
      }
      // Digits 2, 3, 5 and 7 give labels 961, 1922 and 1922 apart: 1617946919 + 961 = 1617947880,
      // and 1617947880 + 2 * 961 = 1617949802.
      case 1617946919: {
        if(tag.equals("layout/common_item_imageview_2_0")) {
          return com.obberex.obsalia.R.layout.common_item_imageview_2;
        }
        break;
      }
      case 1617947880: {
        if(tag.equals("layout/common_item_imageview_3_0")) {
          return com.obberex.obsalia.R.layout.common_item_imageview_3;
        }
        break;
      }
      case 1617949802: {
        if(tag.equals("layout/common_item_imageview_5_0")) {
          return com.obberex.obsalia.R.layout.common_item_imageview_5;
        }
        break;
      }
      case 1617951724: {
        if(tag.equals("layout/common_item_imageview_7_0")) {
          return com.obberex.obsalia.R.layout.common_item_imageview_7;
        }
        break;
      }
      // This "_2" tag has a much longer text than its "_0"-suffixed sibling without the digit, so
      // its hash lies far from that sibling's, unlike the single-digit pairs above.
      case 1673124969: {
        if(tag.equals("layout/item_address_new_member_content_2_0")) {
          return com.obberex.obsalia.R.layout.item_address_new_member_content_2;
        }
        break;
      }
      case 1678811611: {
        if(tag.equals("layout/item_logistics_company_0")) {
          return com.obberex.obsalia.R.layout.item_logistics_company;
        }
        break;
      }
      case 1721358249: {
        if(tag.equals("layout/item_pay_type_0")) {
          return com.obberex.obsalia.R.layout.item_pay_type;
        }
        break;
      }
      // Largest hash label, so the cases run from the most negative label, -2098815306, up to this
      // one; a new tag should be placed by its hash to keep that order.
      case 1993399581: {
        if(tag.equals("layout/item_li_quan_0")) {
          return com.obberex.obsalia.R.layout.item_li_quan;
        }
        break;
      }
    }
    // Returned both for a tag whose hash matches no case and for a matching hash whose string
    // differs; 0 means no layout id was found.
    return 0;
  }
  /**
   * Returns the property name stored at index id, or null when id lies outside the table. The
   * table has 62 entries, indices 0 to 61.
   */
  String convertBrIdToString(int id) {
    // Both bounds are needed: a negative id or one at or above the length would otherwise throw
    // ArrayIndexOutOfBoundsException. For example, id -1 or id 62 gives null, while id 61 passes.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Worked examples: id 0 gives "_all", id 9 gives "cash", and id 61 gives "zfb".
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Nested static holder class: the JVM loads it, and so builds the array, on first access from
   * `convertBrIdToString`, and never when only the layout lookups are used.
   */
  private static class InnerBrLookup {
    /**
     * The index of each name is its binding id, so the order is fixed. Names are sorted by
     * character code, which puts "_all" at 0 because '_' sorts before lowercase letters. Inserting
     * a name in the middle would shift every later index, so "zfb" would no longer be at 61 and
     * ids would map to the wrong names.
     */
    static String[] sKeys = new String[]{
      "_all",
      "abImgAddr",
      "abgBeansSum",
      "abgGoodsName",
      "abgOriginalPrice",
      "actual",
      "address",
      "adv",
      "bean",
      "cash",
      "checked",
      "circleName",
      "circlePosition",
      "content",
      "contract",
      "count",
      "currency",
      "drawable",
      "firstScore",
      "fragment",
      "good",
      "goods",
      "info",
      "intro",
      "inviteCode",
      "isDefault",
      "isEnd",
      "isMine",
      "item",
      "jindu",
      "liQuanBase",
      "listener",
      "listener1",
      "listener2",
      "mTopic",
      "member",
      "myStore",
      "name",
      "nmrBean",
      "nmrGroupBean",
      "nmrInviteCode",
      "onItemClick",
      "position",
      "poundage",
      "principal",
      "receiver",
      "record",
      "shaerMoney",
      "shareStyle",
      "smstext",
      "state",
      "title",
      "titleBarValue",
      "topic",
      "url",
      "url1",
      "url2",
      "url3",
      "value",
      "value1",
      "value2",
      "zfb"};
  }
}
