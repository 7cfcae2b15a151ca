/*
 * Hosts the user dashboard by placing a new UserDashBoardFragment into the container of a shared
 * layout on create.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class UserDashboardActivity extends BaseActivity {

  @Override
  void customOnCreate(Bundle savedInstanceState) {

    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, UserDashBoardFragment.newInstance())
        .commit();
  }

  @Override
  int customSetContentView() {
    return R.layout.activity_common_container;
  }
}
