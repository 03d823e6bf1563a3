/*
 * Chat input bar that puts a primary text/voice menu, an emoji panel and a paged "more" panel
 * inside one shared container. The constructor inflates the shell and finds the containers.
 * init(list) must then run once to create or adopt the primary and emoji menus, attach them and
 * wire their listeners through processChatMenu. registerMenuItem fills the pager with eight items
 * per page plus a dot indicator. toggleMore and toggleEmojicon switch which panel fills the
 * container, and hideExtendMenuContainer and onBackPressed collapse it. Send events, voice-button
 * touches and big-emoji taps go to the ChatInputMenuListener.
 */
package com.obsalia.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obberex.obsalia.R;
import com.hyphenate.easeui.adapter.EmojiconPagerAdapter;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.easeui.widget.IMChatPrimaryMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.obsalia.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
* 聊天输入框， 可以发表情、图片、文字、语音等
* 
*/
public class IMChatInputMenu extends LinearLayout {
    private Context context;
    protected LayoutInflater layoutInflater;
    
    /**
     * Pager with one EaseChatExtendMenu page per eight registered items; it stays GONE until the
     * more panel is opened.
     */
    protected ViewPager chatExtendMenu;
    /**
     * Set by init, or earlier by setCustomPrimaryMenu. The toggle and hide methods use it, so init
     * must have run before them.
     */
    protected EaseChatPrimaryMenuBase chatPrimaryMenu;
    /**
     * Set by init, or earlier by setCustomEmojiconMenu. Like the primary menu, it must be assigned
     * before the toggles or hideExtendMenuContainer run.
     */
    protected EaseEmojiconMenuBase emojiconMenu;
    
    private ChatInputMenuListener listener;
    
    protected FrameLayout chatExtendMenuContainer;

    FrameLayout emojiconMenuContainer;
    FrameLayout primaryMenuContainer;
    /**
     * Bound to the looper of the thread that builds the view; it runs the panel display 50 ms
     * after the keyboard-hide request.
     */
    private Handler handler = new Handler();
    /**
     * Makes init(list) attach the menus to their containers only once.
     */
    private boolean inited;
    private RadioGroup radioGroup;
    /**
     * Pages handed to the pager adapter. Each registerMenuItem call appends to this list, so new
     * pages come after those from earlier calls.
     */
    private List<View> expandFragments = new ArrayList<>();

    public IMChatInputMenu(Context context) {
        super(context);
        init(context, null);
    }

    public IMChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * defStyle is ignored here; this constructor behaves like the two-argument one.
     */
    public IMChatInputMenu(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
    
    
    /**
     * Only locates the containers, dot group and pager, and starts the pager GONE. The menus
     * themselves are attached later by init(list).
     */
    private void init(Context cont, AttributeSet attrs){
        context = cont;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.im_widget_chat_input_menu_layout, this);
        primaryMenuContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
        emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        chatExtendMenuContainer = (FrameLayout) findViewById(R.id.extend_menu_container);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_im);
        chatExtendMenu = (ViewPager) findViewById(R.id.extend_menu);
        chatExtendMenu.setVisibility(GONE);
    }
    
    /**
     * init view
     * 
     * @param emojiconGroupList emoji list can be null
     */
    public void init(List<EaseEmojiconGroupEntity> emojiconGroupList) {
        // Runs once; later calls do nothing, even when given a different emoji list.
        if (!inited) {
            // Keeps a primary menu set earlier through setCustomPrimaryMenu. Otherwise it inflates
            // the default layout and casts it, so that layout's root must be an IMChatPrimaryMenu.
            if (chatPrimaryMenu == null) {
                chatPrimaryMenu = (IMChatPrimaryMenu) layoutInflater.inflate(R.layout.im_layout_chat_primary_menu, null);
            }                
            primaryMenuContainer.addView(chatPrimaryMenu);

            // A custom emoji menu set earlier is attached as it is, and the emojiconGroupList
            // argument is then ignored.
            if (emojiconMenu == null) {
                emojiconMenu = (EaseEmojiconMenu) layoutInflater.inflate(R.layout.ease_layout_emojicon_menu, null);
                // With no list, it builds a single group from EaseDefaultEmojiconDatas and passes
                // R.drawable.smiley_01 to the group.
                if (emojiconGroupList == null) {
                    emojiconGroupList = new ArrayList<>();
                    emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.smiley_01, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
                }
                ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
            }
            emojiconMenuContainer.addView(emojiconMenu);
            
            
            // Listener wiring and hiding both dereference the two menus, so they run only after
            // both menus are assigned above. Everything then starts collapsed.
            processChatMenu();
            hideExtendMenuContainer();
            inited = true;
        }
    }
    
    public void init(){
        init(null);
    }

    /**
     * set custom emojicon menu 
     * 
     */
    public void setCustomEmojiconMenu(EaseEmojiconMenuBase customEmojiconMenu) {
        // Works only if called before init. Afterwards the field changes, but the attached view
        // and its listeners stay with the previous menu.
        this.emojiconMenu = customEmojiconMenu;
    }
    
    /**
     * set custom primary menu
     * 
     * @param customPrimaryMenu
     */
    public void setCustomPrimaryMenu(EaseChatPrimaryMenuBase customPrimaryMenu) {
        this.chatPrimaryMenu = customPrimaryMenu;
    }
    
    /**
     * 获取chat primary menu对象
     */
    public EaseChatPrimaryMenuBase getPrimaryMenu(){
        return chatPrimaryMenu;
    }
    
    /**
     * 获取更多（加号的ViewPager）
     */
    public ViewPager getExtendMenu() {
        return chatExtendMenu;
    }

    /**
     * 获取表情Menu
     */
    public EaseEmojiconMenuBase getEmojiconMenu(){
        return emojiconMenu;
    }
    
    /**
     * 注册自定义的菜单项，每页8个
     * 
     * @param list
     *            菜单项
     */

    public void registerMenuItem(List<IMChatInputMenu.ExpandItem> list) {
        // A null or empty list leaves the pager and dots untouched.
        if (list == null || list.size() == 0){
            return;
        }
        // Ceiling division by 8: 8 items give 1 page, 9 give 2 and 17 give 3.
        int pageSize;
        if (list.size()%8 == 0){
            pageSize = list.size()/8;
        }else{
            pageSize = list.size()/8 + 1;
        }
        for (int i= 0; i < pageSize; i++){
            EaseChatExtendMenu easeChatExtendMenu = new EaseChatExtendMenu(context);
            easeChatExtendMenu.init();
            expandFragments.add(easeChatExtendMenu);
            if (pageSize == i + 1){
                // The last page takes the remainder. For 19 items and 3 pages it gets 19 - 16 = 3
                // items, read from indexes 16, 17 and 18 (i = 2, so 2 * 8 + y).
                for (int y = 0; y < list.size() - (pageSize - 1)*8; y++){
                    IMChatInputMenu.ExpandItem expandItem = list.get(i * 8 + y);
                    easeChatExtendMenu.registerMenuItem(expandItem.name, expandItem.drawableRes, expandItem.itemId,expandItem.listener);
                }
            }else {
                for (int y = 0; y < 8; y++){
                    IMChatInputMenu.ExpandItem expandItem = list.get(i * 8 + y);
                    easeChatExtendMenu.registerMenuItem(expandItem.name, expandItem.drawableRes, expandItem.itemId,expandItem.listener);
                }
            }

            // Adds one dot per page, but only when there are at least two pages. The dot row is
            // made visible now only if the pager is already showing.
            if (pageSize > 1){
                if (chatExtendMenu.getVisibility() == View.VISIBLE){
                    radioGroup.setVisibility(VISIBLE);
                }
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button, null, false);
                radioGroup.addView(radioButton);
                // The params are read after addView because the button was inflated without a
                // parent. RadioGroup then supplies its own LinearLayout-based params, which this
                // cast relies on. Each dot ends up 5 dp square with a 10 dp left margin.
                LinearLayout.LayoutParams radioButtonLayoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                radioButtonLayoutParams.leftMargin = DensityUtil.dip2px(10);
                radioButtonLayoutParams.width = DensityUtil.dip2px(5);
                radioButtonLayoutParams.height = DensityUtil.dip2px(5);
                radioButton.setLayoutParams(radioButtonLayoutParams);
            }

        }
        // Checks the first dot to match the pager's initial page 0.
        if (pageSize > 1){
            ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
        }
        final int pageCount = pageSize;
        final EmojiconPagerAdapter pagerAdapter = new EmojiconPagerAdapter(expandFragments);
        // Sets the offscreen limit to the page count so every page stays created while swiping.
        chatExtendMenu.setOffscreenPageLimit(pageSize);
        chatExtendMenu.setAdapter(pagerAdapter);
        chatExtendMenu.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A single page has no dots, so getChildAt would return null here.
                if (pageCount == 1){
                    return;
                }
                // The dot index is taken to equal the page position, which holds while the group
                // contains only dots added in page order.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    
    /**
     * Connects the two menus. Primary-menu events drive the panel toggles or go to the outer
     * listener, and emoji taps become text inserted into the primary menu. It needs both menus
     * assigned, which init ensures.
     */
    protected void processChatMenu(){
        chatPrimaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
            
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
            
            @Override
            public void onToggleVoiceBtnClicked() {
                hideExtendMenuContainer();
            }
            
            @Override
            public void onToggleExtendClicked() {
                toggleMore();
            }
            
            @Override
            public void onToggleEmojiconClicked() {
                toggleEmojicon();
            }
            
            @Override
            public void onEditTextClicked() {
                hideExtendMenuContainer();
            }
            
            // With no outer listener, the touch is reported as not handled.
            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                if (listener != null) {
                    return listener.onPressToSpeakBtnTouch(v, event);
                }
                return false;
            }
        });
        
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Small emoji that have text are converted by EaseSmileUtils and inserted at the
                // input. Big expressions are not inserted; they go only to the outer listener, if
                // there is one.
                if(emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION){
                    if(emojicon.getEmojiText() != null){
                        chatPrimaryMenu.onEmojiconInputEvent(EaseSmileUtils.getSmiledText(context, emojicon.getEmojiText()));
                    }
                }else{
                    if(listener != null){
                        listener.onBigExpressionClicked(emojicon);
                    }
                }
            }

            @Override
            public void onDeleteImageClicked() {
                chatPrimaryMenu.onEmojiconDeleteEvent();
            }
        });
    }

    public void insertText(String text) {
        getPrimaryMenu().onTextInsert(text);
    }

    
    /**
     * When collapsed, it hides the keyboard and, 50 ms later, shows the container with the pager
     * and dots and hides the emoji panel. When the container shows emojis, it swaps to the pager.
     * When it already shows the pager, it collapses the container and dots.
     */
    protected void toggleMore() {
        if (chatExtendMenuContainer.getVisibility() == GONE) {
            hideKeyboard();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatExtendMenuContainer.setVisibility(VISIBLE);
                    chatExtendMenu.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(VISIBLE);
                    emojiconMenu.setVisibility(GONE);
                }
            }, 50);
        } else {
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                emojiconMenu.setVisibility(GONE);
                chatExtendMenu.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(VISIBLE);
            } else {
                chatExtendMenuContainer.setVisibility(GONE);
                radioGroup.setVisibility(GONE);
            }
        }
    }

    /**
     * Mirrors toggleMore for the emoji panel. From collapsed it opens emojis after the 50 ms
     * delay. If emojis are already showing it collapses, and otherwise it swaps the pager out for
     * emojis.
     */
    protected void toggleEmojicon() {
        if (chatExtendMenuContainer.getVisibility() == GONE) {
            hideKeyboard();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatExtendMenuContainer.setVisibility(VISIBLE);
                    chatExtendMenu.setVisibility(View.GONE);
                    radioGroup.setVisibility(GONE);
                    emojiconMenu.setVisibility(View.VISIBLE);
                }
            }, 50);
        } else {
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                chatExtendMenuContainer.setVisibility(GONE);
                radioGroup.setVisibility(GONE);
                emojiconMenu.setVisibility(GONE);
            } else {
                chatExtendMenu.setVisibility(View.GONE);
                radioGroup.setVisibility(GONE);
                emojiconMenu.setVisibility(VISIBLE);
            }
        }
    }
    
    private void hideKeyboard() {
        chatPrimaryMenu.hideKeyboard();
    }

    
    /**
     * Hides the pager, dots, emoji panel and container, then notifies the primary menu.
     */
    public void hideExtendMenuContainer() {
        chatExtendMenu.setVisibility(View.GONE);
        radioGroup.setVisibility(GONE);
        emojiconMenu.setVisibility(View.GONE);
        chatExtendMenuContainer.setVisibility(View.GONE);
        chatPrimaryMenu.onExtendMenuContainerHide();
    }
    
    /**
     * Returns false when it used the back press to collapse the open panel, and true when the
     * caller should handle back as usual.
     */
    public boolean onBackPressed(){
        if (chatExtendMenuContainer.getVisibility() == View.VISIBLE) {
            hideExtendMenuContainer();
            return false;
        } else {
            return true;
        }
    }
    
    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public interface ChatInputMenuListener {
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
        void onSendMessage(String content);
        void onBigExpressionClicked(EaseEmojicon emojicon);

    }

    
    /**
     * Holds one entry for the more panel; registerMenuItem passes its four fields unchanged to
     * EaseChatExtendMenu.registerMenuItem.
     */
    public static class ExpandItem{
        public  String name;
        public int drawableRes;
        public int itemId;
        public EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener;

        public ExpandItem(String name, int drawableRes, int itemId,EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener){
            this.name = name;
            this.drawableRes = drawableRes;
            this.itemId = itemId;
            this.listener = listener;
        }
    }

}
