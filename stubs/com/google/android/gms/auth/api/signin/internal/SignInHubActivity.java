// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 20.7.0), which can't sign
// anyone in here (it needs Google Play services on the device): the sign-in screen.
// The user gives the account (first name, last name, e-mail) and continues, which returns
// RESULT_OK with it; Back returns RESULT_CANCELED with the cancelled status. Must be declared in
// the app's manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_RESULT_CODE = "signin_result_code";
    public static final String EXTRA_EMAIL_REQUESTED = "signin_email_requested";
    public static final String EXTRA_GIVEN_NAME = "signin_given_name";
    public static final String EXTRA_FAMILY_NAME = "signin_family_name";
    public static final String EXTRA_EMAIL = "signin_email";

    private EditText givenName, familyName, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Sign in with Google");
        layout.addView(title);
        givenName = field(layout, "First name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        familyName = field(layout, "Last name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(layout, "E-mail", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Continue");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(signIn);
        setContentView(layout);
        // Until the user continues, the answer is "cancelled".
        Intent cancelled = new Intent();
        cancelled.putExtra(EXTRA_RESULT_CODE, RESULT_CANCELED);
        setResult(RESULT_CANCELED, cancelled);
    }

    private EditText field(LinearLayout layout, String hint, int variation) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        layout.addView(editText);
        return editText;
    }

    private void submit() {
        String first = givenName.getText().toString().trim();
        String mail = email.getText().toString().trim();
        if (first.isEmpty()) {
            givenName.setError("Required");
            return;
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError("Enter an e-mail address");
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_CODE, RESULT_OK);
        result.putExtra(EXTRA_EMAIL_REQUESTED, getIntent().getBooleanExtra(EXTRA_EMAIL_REQUESTED, false));
        result.putExtra(EXTRA_GIVEN_NAME, first);
        result.putExtra(EXTRA_FAMILY_NAME, familyName.getText().toString().trim());
        result.putExtra(EXTRA_EMAIL, mail);
        setResult(RESULT_OK, result);
        finish();
    }
}
