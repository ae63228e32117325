/*
 * Checks the hook order of BaseActivity and BaseFragment by having subclasses append each hook's
 * name to a shared list and comparing that list after Robolectric drives the lifecycle. initView
 * records whether the title view can already be found, so a layout set after initView shows up as
 * a different entry.
 */
package com.garneno.basemodule;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garneno.basemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseLifecycleTest {

    /**
     * Static so the nested classes, which Robolectric instantiates, can reach it; each test clears
     * it before the part it checks.
     */
    static final List<String> calls = new ArrayList<>();

    public static class RecordingActivity extends BaseActivity {
        @Override
        protected int setContentLayout() {
            calls.add("layout");
            return R.layout.base_title;
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void initView() {
            // Finding the title view shows the layout from setContentLayout was in place before
            // initView ran.
            calls.add(findViewById(R.id.tv_base_title) == null ? "initView without views" : "initView");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void initPresenter() {
            calls.add("initPresenter");
        }
    }

    public static class RecordingFragment extends BaseFragment<BaseActivity> {
        @Override
        protected void initData(Bundle arguments) {
            // Appends the argument's value, so the entry shows the arguments reached initData.
            calls.add("initData " + arguments.getString("k"));
        }

        @Override
        protected int setContentLayout() {
            calls.add("layout");
            return R.layout.base_title;
        }

        @Override
        protected void initView(View parentView) {
            calls.add(parentView.findViewById(R.id.tv_base_title) == null ? "initView without views" : "initView");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void initPresenter() {
            calls.add("initPresenter");
        }
    }

    @Test
    public void activityRunsItsHooksInOrder() {
        calls.clear();
        // setup drives create, start and resume, so every hook has run before the assertion.
        Robolectric.buildActivity(RecordingActivity.class).setup();
        assertEquals(Arrays.asList("initData", "layout", "initView", "initListener", "initPresenter"), calls);
    }

    @Test
    public void fragmentGetsItsArgumentsThenRunsItsHooksInOrder() {
        FragmentActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // Cleared after the host activity's own hooks so only the fragment's entries are compared.
        calls.clear();
        RecordingFragment fragment = new RecordingFragment();
        Bundle args = new Bundle();
        args.putString("k", "v");
        fragment.setArguments(args);
        // commitNow runs the fragment's creation synchronously; it has no container, yet the
        // expected list requires its view to be created and passed to initView.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertEquals(Arrays.asList("initData v", "layout", "initView", "initListener", "initPresenter"), calls);
    }
}
