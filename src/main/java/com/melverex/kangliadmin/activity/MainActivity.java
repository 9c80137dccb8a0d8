/*
 * Home screen that switches four tab fragments inside one container, driven by a radio group.
 * Checking a button calls showTab, which hides the visible fragment. It then adds the chosen tab's
 * fragment the first time, or shows the existing one, so each tab keeps its state across switches.
 * The fragments array and the current index are the state these calls share; current is -1 until
 * the first tab appears.
 */
package com.melverex.kangliadmin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.fragment.CustomerFragment;
import com.melverex.kangliadmin.fragment.DataCountFragment;
import com.melverex.kangliadmin.fragment.MyFragment;
import com.melverex.kangliadmin.fragment.work.WorkFragment;

/**
 * Home screen after login: the work, customer, data and my tabs. Each tab's fragment is created the
 * first time its tab is shown and is then hidden and shown again.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_main_tab)
    RadioGroup rgMainTab;

    /**
     * Slots in tab order: work, customer, data, my; each stays null until its tab is first shown.
     */
    private Fragment[] fragments = new Fragment[4];
    private int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        rgMainTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_main_work) showTab(0);
            else if (checkedId == R.id.rb_main_customer) showTab(1);
            else if (checkedId == R.id.rb_main_data) showTab(2);
            else if (checkedId == R.id.rb_main_my) showTab(3);
        });
        // Checking the work tab after the listener is set fires it, so launch goes through
        // showTab(0).
        rgMainTab.check(R.id.rb_main_work);
    }

    private void showTab(int index) {
        // Picking the tab already showing does nothing.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when current is -1 and no fragment is showing yet.
        if (current >= 0) transaction.hide(fragments[current]);
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            // Added only once; later visits go through show instead of a second add.
            transaction.add(R.id.fl_main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new WorkFragment();
            case 1:
                return new CustomerFragment();
            case 2:
                return new DataCountFragment();
            default:
                // Index 3 lands here, as does any other value.
                return new MyFragment();
        }
    }
}
