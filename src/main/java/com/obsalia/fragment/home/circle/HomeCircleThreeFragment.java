/*
 * Handles the introduction step of circle creation. It collects the circle's description and
 * agreement consent, then pushes the text and a completion flag to the host creation activity.
 * Every edit of the text and every toggle of the checkbox re-runs updateView, which also runs once
 * while the view is built so the initial state is set.
 */
package com.obsalia.fragment.home.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

/**
 * 农圈 3
 */
public class HomeCircleThreeFragment extends HomeBaseCircleFragment
{
    /**
     * Holds the circle's description text, which is forwarded to the host on every change.
     */
    private EditText etCircleIntro;
    /**
     * Consent checkbox for the service statement; the first title bar argument can only be true
     * while it is checked.
     */
    private CheckBox cbAgreement;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home_three_circle, container, false);


        etCircleIntro = (EditText) view.findViewById(R.id.et_circle_intro);
        etCircleIntro.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateView();
            }
        });

        cbAgreement = (CheckBox) view.findViewById(R.id.cb_agreement);
        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            updateView();
        });

        // 设置标题栏
        homeCircleCreateActivity.setTitleBarValue(getString(R.string.create_circle), getString(R.string.finish));
        TextView tvAgreement = (TextView) view.findViewById(R.id.tv_agreement);
        tvAgreement.setOnClickListener(v ->
        {
            // Opens the service statement in a web view, choosing the document through the docCode
            // query parameter.
            CommonWebViewActivity.actionStart(getString(R.string.service_statement), String.format(UrlUtil.UrlRoot + UrlUtil.POST_SELECT_DOCUMENT_TYPE + "?docCode=home_circle_use_pro"));
        });
        updateView();
        return view;
    }

    private void updateView()
    {
        // The first title bar argument is true only for a non-blank intro of at least 10
        // characters with the box checked. For example, "good farms" (10 characters) with the box
        // checked passes, while "farms" does not.
        if (StrUtil.isNotBlank(etCircleIntro.getText().toString()) && etCircleIntro.getText().length() >= 10
                && cbAgreement.isChecked())
        {
            homeCircleCreateActivity.setTitleBarValue(true, true);
        } else
        {
            homeCircleCreateActivity.setTitleBarValue(false, true);
        }

        // The description is pushed on every update, even when the form is incomplete, so the host
        // always holds the latest text.
        homeCircleCreateActivity.setDesc(etCircleIntro.getText().toString());
    }
}
