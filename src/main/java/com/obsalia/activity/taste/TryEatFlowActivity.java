/*
 * Shows the tasting-flow screen from its layout, and the back image closes the activity, returning
 * to the previous screen.
 */
package com.obsalia.activity.taste;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obsalia.activity.R;

public class TryEatFlowActivity extends AppCompatActivity {

    ImageView tvBack;
    FrameLayout flTasteFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_eat_flow);

        tvBack = (ImageView) findViewById(R.id.tv_back);
        flTasteFlow = (FrameLayout) findViewById(R.id.fl_taste_flow);

        // Calls finish rather than starting a new screen, so no extra activity is pushed onto the
        // back stack.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction();
    }
}
