/*
 * Shows a full-screen tip dialog that the user cannot cancel by back or outside touch. It fetches
 * a list of reward amounts, picks one at random and spins it across four rolling digit views
 * before the reward and swap buttons reappear. onCreateView wires the views, then the response
 * from loadRewardData feeds updateRewardData, which calls setRolling. The delayed stop task in
 * setRolling and its one-second poller share the four stoped flags with the swap button. The
 * hosting Activity supplies the amount keypad and the reward action through OnKeyBoardListener.
 */
package com.obsalia.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_RewardEntity;
import com.obsalia.entity.Nmr_RewardList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.RollTextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

public class RewardDialogFragment extends BaseDialogFragment {

    public static final String TAG = "RewardDialogFragment";

    TextView tvRewardHint; //打赏提示

    TextView tvRewardMoney; //打赏金额

    ImageView imageHeadView; //头像

    EditText etInputMoney; //输入框

    Button btnExchange; //换一个

    Button btnReward; //打赏

    RelativeLayout rlRolling;

    RollTextView rtv1;
    RollTextView rtv2;
    RollTextView rtv3;
    RollTextView rtv4;

    Activity mContext;

    /**
     * Stays null unless the hosting Activity implements OnKeyBoardListener; then touching the
     * amount field and tapping reward do nothing.
     */
    OnKeyBoardListener mListener;

    private List<Nmr_RewardEntity> mList;

    private String imageHeadUrl;

    /**
     * Each flag turns true when its RollTextView reports the end of its roll. The poller in
     * setRolling resets all four together once every one is true.
     */
    boolean stoped1 = false;
    boolean stoped2 = false;
    boolean stoped3 = false;
    boolean stoped4 = false;

    /**
     * Created with the fragment, so it posts to the looper of the constructing thread; it carries
     * the two-second stop task and the one-second poller.
     */
    private Handler handler = new Handler();

    /**
     * Stores the avatar URL in the arguments, which onCreateView reads back with getArguments(),
     * so the fragment has to be created here rather than with the bare constructor.
     */
    public static RewardDialogFragment newInstance(String imageHeadUrl) {
        RewardDialogFragment fragment = new RewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageHeadUrl",imageHeadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With cancel turned off, the close button is the only code path here that dismisses the
        // dialog.
        setCancelable(false);

        View view = inflater.inflate(R.layout.dialog_fragment_reward, container, false);

        final TextView tvOtherMoney = (TextView) view.findViewById(R.id.tv_other_money);

        final LinearLayout layoutInputMoney = (LinearLayout) view.findViewById(R.id.layout_input_money);

        final RelativeLayout layoutRandom = (RelativeLayout) view.findViewById(R.id.layout_random);

        mContext = getActivity();

        if (mContext instanceof OnKeyBoardListener) {
            mListener = (OnKeyBoardListener) mContext;
        }

        tvRewardHint = (TextView) view.findViewById(R.id.tv_reward_hint);

        tvRewardMoney = (TextView) view.findViewById(R.id.tv_reward_money);

        imageHeadView = (ImageView) view.findViewById(R.id.image_head_view);

        view.findViewById(R.id.image_btn_close).setOnClickListener(v -> dismiss());

        btnReward = (Button) view.findViewById(R.id.btn_reward);

        // Passes the EditText itself rather than a number, so the listener reads the amount from
        // the field.
        btnReward.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReward(etInputMoney);
            }
        });

        // Swaps the random-amount area for the manual input row; etInputMoney is assigned below,
        // before this click can run.
        tvOtherMoney.setOnClickListener(v -> {
            //点击其他金额
            tvOtherMoney.setVisibility(View.GONE);
            layoutInputMoney.setVisibility(View.VISIBLE);
            layoutRandom.setVisibility(View.GONE);
            etInputMoney.requestFocus();
        });

        etInputMoney = (EditText) view.findViewById(R.id.et_input_money);

        // On each press the field shows its cursor and switches briefly to TYPE_NULL while the
        // listener opens its keypad, then gets its input type back. Returning true for every event
        // keeps the EditText's own touch handling from running.
        etInputMoney.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                etInputMoney.setCursorVisible(true);
                int inputType = etInputMoney.getInputType();
                etInputMoney.setInputType(InputType.TYPE_NULL);
                if (mListener != null) {
                    mListener.onKeyBoard(etInputMoney);
                }
                etInputMoney.setInputType(inputType);
            }
            return true;
        });

        //监听输入长度
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end, so the checks below can treat the newest character
                // as the last one and undo it by dropping it.
                Selection.setSelection(s, s.length());

                // A second dot is removed: in "1.2." the first index is 1 and the last is 3, so
                // the text goes back to "1.2".
                if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
                    etInputMoney.setText(s.subSequence(0, s.length() - 1));
                }

                // Limits the fraction to two digits: in "12.345" the part from the dot is ".345",
                // length 4 > 3, so the text becomes "12.34".
                if (s.toString().contains(".")) {
                    CharSequence editable = s.subSequence(s.toString().indexOf("."), s.length());
                    if (editable.length() > 3) {
                        etInputMoney.setText(s.subSequence(0, s.length() - 1));
                    }
                }

            }
        });

        //换一个
        btnExchange = (Button) view.findViewById(R.id.btn_exchange);

        // Does nothing when no amounts are loaded, or while stoped1 is set because the first digit
        // has ended and the poller has not yet reset the flags.
        btnExchange.setOnClickListener(v -> {

            if (CommonUtil.isNotEmpty(mList)) {

                if (stoped1) return;

                updateRewardData();
            }

        });

        rlRolling = (RelativeLayout) view.findViewById(R.id.rl_rolling);

        rtv1 = (RollTextView) view.findViewById(R.id.rtv1);
        rtv2 = (RollTextView) view.findViewById(R.id.rtv2);
        rtv3 = (RollTextView) view.findViewById(R.id.rtv3);
        rtv4 = (RollTextView) view.findViewById(R.id.rtv4);

        imageHeadUrl = getArguments().getString("imageHeadUrl");

        CommonUtil.loadImageForRound(imageHeadView, imageHeadUrl);

        loadRewardData();

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen in both directions; getDialog() is
            // null when the fragment is not shown as a dialog.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Request POST_REWARD_RANDOM_MONEY_WHAT. The response replaces mList and shows a random entry.
     */
    private void loadRewardData() {
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_REWARD_RANDOM_MONEY_WHAT,
                Nmr_RewardList.class, UrlUtil.getUrl(UrlUtil.POST_REWARD_RANDOM_MONEY_WHAT), null,
                feed -> {
                    mList = ((Nmr_RewardList) feed).getList();
                    updateRewardData();
                });
    }

    /**
     * 更新打赏数据
     */
    private void updateRewardData() {

        // An empty or unset list leaves the views unchanged. Otherwise one index in [0, size)
        // picks the amount and name used by the rolling digits, the money label, the hint and the
        // prefilled input.
        if (CommonUtil.isNotEmpty(mList)) {
            Random random = new Random();
            int i = random.nextInt(mList.size());

            setRolling(mList.get(i).getHcrr_money());

            AppLog.w("" + mList.get(i).getHcrr_money());
            tvRewardMoney.setText(DataFormatter.formatString(mList.get(i).getHcrr_money()));
            tvRewardHint.setText(String.format(mContext.getString(R.string.reward_hint), mList.get(i).getHcrr_name()));

            etInputMoney.setText(DataFormatter.formatString(mList.get(i).getHcrr_money()));
        }

    }

    /**
     * Converts the amount to hundredths and splits it into four digits. "12.34" becomes 1234,
     * giving 1, 2, 3, 4; "5.6" becomes 560, giving 0, 5, 6, 0. intValue cuts digits past the
     * second decimal, and from 100.00 up number1 exceeds 9.
     */
    void setRolling(String num) {
        rtv1.startRolling(80);
        rtv2.startRolling(70);
        rtv3.startRolling(60);
        rtv4.startRolling(50);
        int number = (new BigDecimal(num)).multiply(new BigDecimal(100)).intValue();

        final int number1;
        int number2;
        int number3;
        int number4;

        if (number < 1000) {
            number1 = 0;
        } else {
            number1 = number / 1000;
            number = number % 1000;
        }

        if (number < 100) {
            number2 = 0;
        } else {
            number2 = number / 100;
            number = number % 100;
        }

        if (number < 10) {
            number3 = 0;
        } else {
            number3 = number / 10;
        }

        number4 = number % 10;

        // After two seconds the end listeners are registered and the stop targets set. The
        // visibility changes after this call take effect at once, while the wheels spin.
        handler.postDelayed(new Runnable() {
            public void run() {

                rtv1.setListener(new RollTextView.onEndListener() {
                    @Override
                    public void onEnd() {
                        stoped1 = true;
                    }
                });
                rtv2.setListener(new RollTextView.onEndListener() {
                    @Override
                    public void onEnd() {
                        stoped2 = true;
                    }
                });
                rtv3.setListener(new RollTextView.onEndListener() {
                    @Override
                    public void onEnd() {
                        stoped3 = true;
                    }
                });
                rtv4.setListener(new RollTextView.onEndListener() {
                    @Override
                    public void onEnd() {
                        stoped4 = true;
                    }
                });

                rtv1.setStop(number1);

                rtv2.setStop(number2);

                rtv3.setStop(number3);

                rtv4.setStop(number4);

                // Checks every second. Once all four digits have ended, it hides the rolling view,
                // clears the flags, shows both buttons again and stops checking.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (stoped1 && stoped2 && stoped3 && stoped4) {
                            rlRolling.setVisibility(View.GONE);
                            stoped1 = stoped2 = stoped3 = stoped4 =false;
                            btnExchange.setVisibility(View.VISIBLE);
                            btnReward.setVisibility(View.VISIBLE);
                        } else {
                            handler.postDelayed(this, 1000);
                        }
                    }
                };
                handler.postDelayed(runnable, 1000);

            }
        }, 2000);
        // Reward becomes INVISIBLE, so it keeps its layout space, and exchange becomes GONE; the
        // poller makes both visible again.
        rlRolling.setVisibility(View.VISIBLE);
        btnReward.setVisibility(View.INVISIBLE);
        btnExchange.setVisibility(View.GONE);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending stop task and the poller, so neither touches the views after they are
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Implemented by the hosting Activity: onKeyBoard receives the touched amount field, and
     * onReward receives the same field when reward is tapped.
     */
    public interface OnKeyBoardListener {
        void onKeyBoard(View v);

        void onReward(View v);
    }

}
