/*
 * Builds a chat input bar from two parts: a primary menu with the text field and buttons, held in
 * one container, and an emoji panel in a second container. It routes their events: sends and big
 * expressions go to the outside ChatInputMenuListener, emoji input and delete go to the primary
 * menu, and the toggle buttons show or hide the emoji container. Construction only inflates the
 * layout and finds the containers. After that, init must be called to add the primary menu, load
 * the emoji groups and wire the listeners, and any custom menus must be set before that call.
 * Keyboard hiding and panel showing are staggered with Handler delays.
 */
package com.obsalia.view.program;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obberex.obsalia.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * input menu
 */

public class ProgramChatInputMenu extends LinearLayout {

	private Context context;
	protected EaseChatPrimaryMenuBase chatPrimaryMenu;
	protected EaseEmojiconMenuBase emojiconMenu;

	protected LayoutInflater layoutInflater;
	FrameLayout primaryMenuContainer;
	FrameLayout emojiconMenuContainer;
    /**
     * Created during construction, so it posts to that thread's looper, which for views is
     * normally the main thread.
     */
    private Handler handler = new Handler();
    private boolean inited;
    private ChatInputMenuListener listener;

	public ProgramChatInputMenu(Context context) {
		super(context);
		init(context, null);
	}

	public ProgramChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ProgramChatInputMenu(Context context, AttributeSet attrs, int defStyle) {
		// Ignores defStyle and delegates to the two-argument constructor, so the layout is
		// inflated once.
		this(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.program_chat_input_menu, this);
		primaryMenuContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
		emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
	}

	/**
	 * init view
	 * 
	 * @param emojiconGroupList
	 *            emoji groups, the default group is used when null
	 */
	public void init(List<EaseEmojiconGroupEntity> emojiconGroupList){
		// The flag keeps chatPrimaryMenu from being added to the container a second time; addView
		// throws for a child that already has a parent.
		if(!inited){
			if(chatPrimaryMenu == null){
				// The inflated root is cast to ProgramChatPrimaryMenu, so the layout must use that
				// class. A custom menu set earlier skips this step.
				chatPrimaryMenu = (ProgramChatPrimaryMenu) layoutInflater.inflate(R.layout.program_layout_chat_primary_menu, null);
			}
			primaryMenuContainer.addView(chatPrimaryMenu);
			if(emojiconMenu == null){
				// The emoji menu is looked up in the layout inflated by the constructor rather
				// than inflated anew. The cast below requires it to be an EaseEmojiconMenu unless
				// a custom menu was set.
				emojiconMenu = (EaseEmojiconMenuBase) findViewById(R.id.emojicon);
				// With no groups given, a single group built from the default emoji data, using
				// the smiley_01 icon, is used.
				if(emojiconGroupList == null){
					emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
					emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.smiley_01, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
				}
				((EaseEmojiconMenu)emojiconMenu).init(emojiconGroupList);
			}
			
			// Listeners are attached only once both menus exist, since processChatMenu
			// dereferences both of them.
			processChatMenu();
			inited = true;
		}
	}
	
	public void init(){
		init(null);
	}

	public void setCustomEmojiconMenu(EaseEmojiconMenuBase customEmojiconMenu){
		this.emojiconMenu = customEmojiconMenu;
	}
	
	public void setCustomPrimaryMenu(EaseChatPrimaryMenuBase customPrimaryMenu){
		this.chatPrimaryMenu = customPrimaryMenu;
	}
	
	/**
	 * get primary menu
	 */
	public EaseChatPrimaryMenuBase getPrimaryMenu(){
		return chatPrimaryMenu;
	}
	
	/**
	 * get emoji menu
	 */
	public EaseEmojiconMenuBase getEmojiconMenu(){
		return emojiconMenu;
	}
	
    protected void processChatMenu(){
		// set primary menu listener
		chatPrimaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {

			@Override
			public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
                // After a send, the emoji container and the keyboard are closed whether or not a
                // listener is set.
                hideExtendMenuContainer();
                hideKeyboard();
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

			@Override
			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				// Without a listener, the touch is reported as not consumed.
				return listener != null ? listener.onPressToSpeakBtnTouch(v, event) : false;
			}
		});
		
		emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
			
			@Override
			public void onExpressionClicked(EaseEmojicon emojicon) {
				// Small emojis are turned into styled text and inserted into the input, and one
				// with null text is ignored. Big expressions are never inserted and are only
				// passed to the listener.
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
		ProgramChatInputMenu.this.getPrimaryMenu().onTextInsert(text);
	}

	/**
	 * show or hide more layout
	 */
	protected void toggleMore() {
	    // When the container is hidden, this asks the keyboard to hide and shows the container 50
	    // ms later, keeping the emoji menu inside it hidden. When the container is visible, both
	    // are hidden.
	    if (emojiconMenuContainer.getVisibility() == View.GONE) {
			hideKeyboard();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					emojiconMenuContainer.setVisibility(View.VISIBLE);
                    emojiconMenu.setVisibility(View.GONE);
				}
			}, 50);
		} else {
            emojiconMenu.setVisibility(View.GONE);
            emojiconMenuContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * show or hide emoji layout
	 */
	protected void toggleEmojicon() {
		// The reverse order from toggleMore: the emoji panel appears at once and the keyboard is
		// hidden 200 ms later. A container opened by either toggle is closed here.
		if (emojiconMenuContainer.getVisibility() == View.GONE) {
			emojiconMenuContainer.setVisibility(View.VISIBLE);
			emojiconMenu.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					hideKeyboard();
				}
			}, 200);
		} else {
			emojiconMenuContainer.setVisibility(View.GONE);
			emojiconMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * hide keyboard
	 */
	public void hideKeyboard(){
		chatPrimaryMenu.hideKeyboard();
	}

	/**
	 * check whether the menus are hidden
	 */
	public boolean isHide(){
		// Unlike isHide2, this also requires the emoji menu itself to be gone, along with the
		// primary menu's own isHide.
		return chatPrimaryMenu.isHide() && emojiconMenu.getVisibility() == View.GONE &&
                emojiconMenuContainer.getVisibility() == View.GONE;
	}
    public boolean isHide2(){
        return chatPrimaryMenu.isHide2() && emojiconMenuContainer.getVisibility() == View.GONE;
    }

	public void hideExtendMenuContainer(){
		// Hides both the menu and its container whatever their current state, then notifies the
		// primary menu.
		emojiconMenu.setVisibility(View.GONE);
		emojiconMenuContainer.setVisibility(View.GONE);
		chatPrimaryMenu.onExtendMenuContainerHide();
	}
	
	/**
	 * check if need intercept back event
	 */
	public boolean onBackPressed() {
		// Returns false after closing a visible container and true otherwise, so true means
		// nothing here was closed.
		if (emojiconMenuContainer.getVisibility() == View.VISIBLE) {
			hideExtendMenuContainer();
			return false;
		}
		return true;
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	public interface ChatInputMenuListener {
		/**
		 * when send message button pressed
		 * @param content
		 */
		void onSendMessage(String content);
		
		/**
		 * on speak button touched
		 * @param v
		 * @param event
		 */
		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

		/**
		 * when select big expression
		 * @param emojicon
		 */
		void onBigExpressionClicked(EaseEmojicon emojicon);
	}
}
