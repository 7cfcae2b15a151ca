/*
 * Shows an order thank-you message in which an optional "Value" string from the intent bundle is
 * inserted as coloured HTML, falling back to a fixed text when it is missing or empty. Both the
 * button and the Back key go to the home activity and finish this one, so the user cannot return
 * here.
 */
package com.norroria.app;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norroria.R;

public class ThankyouActivity extends BaseActivity implements View.OnClickListener {

    private TextView thankyou;
    String value;
    @Override
    void customOnCreate(Bundle savedInstanceState) {

        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null) {

            if (bundle.containsKey("Value")) {
                // Only set when the key exists; a null string stored under "Value" would throw on
                // trim.
                value = bundle.getString("Value").trim();
            }
        }

        setShow_home(false);
        initView();
       setData();
    }

    private void initView() {
        thankyou = (TextView)findViewById(R.id.thankyou_msg);
        findViewById(R.id.thankyou_btn).setOnClickListener(this);
    }

    private void setData() {
        String text;
        // The value is placed into the HTML unescaped, between the two localized message strings
        // separated by line breaks.
        if(value!=null&&value.length()>0) {
            text = "<font color=\"#00a550\" size=\"3\">" + value + "</font>";
        }else {
         text = "<font color=\"#00a550\" size=\"3\">ZMW 30</font>";
        }
        Spanned result = null;
        // From API level N the mode-taking fromHtml overload is used; older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(getString(R.string.thankyou_msg) + " " + "<br>" + text+"<br>"+getString(R.string.thankyou_msg2), Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(getString(R.string.thankyou_msg) + " " + "<br>" +text+"<br>"+getString(R.string.thankyou_msg2));
        }
        thankyou.setText(result);
    }


    @Override
    int customSetContentView() {
        return R.layout.activity_thankyou;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thankyou_btn:
                gotoHomeAcitivity(this);
                finish();

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed (returns true) so the default back navigation never runs; other
            // keys go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                gotoHomeAcitivity(this);
                finish();
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }


}
