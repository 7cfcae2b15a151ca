package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norroria.R;
import com.norroria.cart.CartViewData;

/**
 * A guest's choice after proceeding from the cart: log in, sign up, or check out as a guest with
 * the cart passed in the "DATA" bundle. Logging in or signing up moves the guest cart to the
 * account, so the cart is then opened again to proceed as the logged-in user.
 */
public class CartLoginSignUpActivity extends BaseActivity implements View.OnClickListener {

    private static final int LOGIN_REQUEST = 131;
    private static final int SIGNUP_REQUEST = 132;
    private CartViewData cartViewData;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        cartViewData = (CartViewData) getBundleFromIntent(this).getSerializable("DATA");
        findViewById(R.id.cart_login_btn).setOnClickListener(this);
        findViewById(R.id.cart_signup_btn).setOnClickListener(this);
        findViewById(R.id.cart_guest_btn).setOnClickListener(this);
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_cart_login_signup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_login_btn:
                Intent login = new Intent(this, LoginActivity.class);
                login.putExtra("inner_launch", true);
                login.putExtra("is_cart", true);
                startActivityForResult(login, LOGIN_REQUEST);
                break;
            case R.id.cart_signup_btn:
                Intent signup = new Intent(this, SignUpActivity.class);
                signup.putExtra("inner_launch", true);
                signup.putExtra("is_cart", true);
                startActivityForResult(signup, SIGNUP_REQUEST);
                break;
            case R.id.cart_guest_btn:
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                bundle.putSerializable("userCartData", cartViewData);
                goToActivity(CheckoutActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == LOGIN_REQUEST || requestCode == SIGNUP_REQUEST) && resultCode == RESULT_OK) {
            goToActivity(CartActivity.class);
            finish();
        }
    }
}
