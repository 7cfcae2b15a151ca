// Part of the sign-in stand-ins (Facebook and Google): the screen where the user gives the account
// (first name, last name, e-mail) and continues, which returns RESULT_OK with it; Back returns
// RESULT_CANCELED. Each sign-in stand-in names its title and the extras of its answer.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SignInFormActivity extends Activity {

    private EditText firstName, lastName, email;

    /** The screen's title. */
    protected abstract String title();

    /** The answer with the account the user gave. */
    protected abstract Intent account(String firstName, String lastName, String email);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(title());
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
        setResult(RESULT_OK, account(first, lastName.getText().toString().trim(), mail));
        finish();
    }
}
