package com.norroria.app;

/**
 * Base of the infinite home feed fragments. BaseFragment already gives them everything they use
 * (the layout hooks, analytics, gotoActivity, activity() and the home feed serviceManager), so
 * this only names that role.
 */
public abstract class BaseFragmentHomeInfinite extends BaseFragment {
}
