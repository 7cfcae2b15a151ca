/*
 * Full-screen hint shown on the home screen: a touch anywhere on the root layout or a tap on the
 * "got it" button records that the hint was seen via Utils.setFirstTimeTrueHome and closes the
 * activity.
 */
package com.norroria.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norroria.R;
import com.norroria.constant.Utils;

public class SugestionHomeActivity extends Activity implements View.OnTouchListener,View.OnClickListener {

    private RelativeLayout root_layout;
    private Button got_it_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_suggestion_home);
        got_it_btn = (Button)findViewById(R.id.got_it_btn);
        got_it_btn.setOnClickListener(this);
        root_layout = (RelativeLayout)findViewById(R.id.root_layout);
        root_layout.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utils.setFirstTimeTrueHome(this);
        finish();
        // Returning true consumes the touch so nothing else reacts after the activity starts
        // finishing.
        return true;

    }

    @Override
    public void onClick(View v) {
        Utils.setFirstTimeTrueHome(this);
        finish();
    }
}
