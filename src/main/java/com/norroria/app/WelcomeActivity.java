/*
 * Shows a welcome screen filled from a StoreData passed in the launching intent, and sends the
 * user onward: login and sign-up open for a result, and skip goes straight home. customOnCreate
 * reads storeData from the bundle before intView binds the views and setData fills them, so that
 * order must be kept. onActivityResult then picks the next screen. A successful login or sign-up
 * leads to the dashboard and a cancel leads to MainActivity, and this screen finishes in both
 * cases.
 */
package com.norroria.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroria.Data.StoreData;
import com.norroria.MainActivity;
import com.norroria.R;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout rootLayout;
    private TextView valuePrefix, value, valuePostfix, welcome_skip;
    private Button login_btn, register_btn;
    private StoreData storeData;
    @Override
    int customSetContentView() {
        return R.layout.fragment_welcome;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        setShow_home(false);
        setHome_activity(true);
        Bundle bundle = getBundleFromIntent(this);
        // Without a DATA entry, storeData stays null and setData, which dereferences it, throws a
        // NullPointerException, so launchers must always supply it.
        if (bundle.containsKey("DATA")) {
            storeData = (StoreData) bundle.getSerializable("DATA");

        }

        intView();

    }

    private void intView() {
        rootLayout = findViewById(R.id.rootLayout);
        valuePrefix = findViewById(R.id.value_prefix);
        value = findViewById(R.id.value);
        valuePostfix = findViewById(R.id.value_postfix);
        welcome_skip = findViewById(R.id.welcome_skip);
        login_btn = findViewById(R.id.welcome_login_btn);
        register_btn = findViewById(R.id.welcome_register_btn);
        login_btn.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        welcome_skip.setOnClickListener(this);
        setData();
    }

    private void setData() {
        welcome_skip.setPaintFlags(welcome_skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        valuePrefix.setText(storeData.getValuePrefix());
        value.setText(storeData.getValuePrefix() + " " + storeData.getValue());
        valuePostfix.setText(storeData.getValuePostfix());
        // The root layout is shown only after every text view has been filled, so the user never
        // sees empty fields.
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welcome_login_btn:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("inner_launch",true);
                // Request codes 13 and 14 are the values onActivityResult tests, so changing
                // either one here means changing it there too.
                startActivityForResult(intent, 13);
                break;
            case R.id.welcome_register_btn:
                Intent intent2 = new Intent(this, SignUpActivity.class);
                intent2.putExtra("inner_launch",true);
                startActivityForResult(intent2, 14);
                break;
            case R.id.welcome_skip:
                gotoHomeAcitivity(this);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("good to seeu", "nice");
        // 13 = login, 14 = register
        if ((requestCode == 13||
                requestCode==14)
                && resultCode == RESULT_OK)
        {
            Log.i("RESULT_OK ", "nice");
            goToActivity(UserDashboardActivity.class);
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("RESULT ", "Cancel");
            goToActivity(MainActivity.class);
            finish();
        }
    }
    }
