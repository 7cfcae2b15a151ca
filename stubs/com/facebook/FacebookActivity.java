// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login 16.0.0), which can't be
// used here (it needs androidx activity 1.2 / fragment 1.3 and a network sign-in): the log-in
// screen. The user gives the account (first name, last name, e-mail) and continues, which returns
// RESULT_OK with it; Back returns RESULT_CANCELED. Must be declared in the app's manifest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FacebookActivity extends Activity {

    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";

    private EditText firstName, lastName, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Log in with Facebook");
        layout.addView(title);
        firstName = field(layout, "First name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        lastName = field(layout, "Last name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(layout, "E-mail", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button login = new Button(this);
        login.setText("Continue");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(login);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint, int variation) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        layout.addView(editText);
        return editText;
    }

    private void submit() {
        String first = firstName.getText().toString().trim();
        String mail = email.getText().toString().trim();
        if (first.isEmpty()) {
            firstName.setError("Required");
            return;
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError("Enter an e-mail address");
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_FIRST_NAME, first);
        result.putExtra(EXTRA_LAST_NAME, lastName.getText().toString().trim());
        result.putExtra(EXTRA_EMAIL, mail);
        setResult(RESULT_OK, result);
        finish();
    }
}
