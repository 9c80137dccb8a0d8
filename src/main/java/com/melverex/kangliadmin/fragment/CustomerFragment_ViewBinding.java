/*
 * Binds a customer list layout onto a CustomerFragment's fields and hooks its click handlers, then
 * undoes both in unbind. The constructor looks each view up by id in source, casts it to the
 * field's type and assigns it to target. The six views that get listeners are also kept in private
 * fields so unbind can detach those listeners later. Taps go through debouncing listeners to the
 * fragment's handler methods, and the list's item click passes on only the position. unbind can
 * run once, because it nulls target first and throws on a second call.
 */
package com.melverex.kangliadmin.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class CustomerFragment_ViewBinding implements Unbinder {
    private CustomerFragment target;
    /**
     * These hold the views that carry listeners, so unbind can reach them after it has nulled the
     * target's fields.
     */
    private View viewImSearch;
    private View viewLvContacts;
    private View viewTvLevel;
    private View viewTvUpDate;
    private View viewTvStatus;
    private View viewTvTotalSort;

    public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type fails at once, and the quoted text names the
        // field in the error.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        // The view is fetched once and then used twice, cast for the field and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.im_search, "field 'imSearch' and method 'onClickSearch'");
        target.imSearch = Utils.castView(view, R.id.im_search, "field 'imSearch'", ImageView.class);
        viewImSearch = view;
        // The debouncing listener stops a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
        // A tap on the date label runs onClickStaff.
        view = Utils.findRequiredView(source, R.id.tv_up_date, "field 'tvUpDate' and method 'onClickStaff'");
        target.tvUpDate = Utils.castView(view, R.id.tv_up_date, "field 'tvUpDate'", TextView.class);
        viewTvUpDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStaff();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_total_sort, "field 'tvTotalSort' and method 'onClickTotalSort'");
        target.tvTotalSort = Utils.castView(view, R.id.tv_total_sort, "field 'tvTotalSort'", TextView.class);
        viewTvTotalSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTotalSort();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClickStatus'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        viewTvStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStatus();
            }
        });
        target.imArrowsStatus = Utils.findRequiredViewAsType(source, R.id.im_arrows_status, "field 'imArrowsStatus'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onClickLevel'");
        target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
        viewTvLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLevel();
            }
        });
        target.imArrowsLevel = Utils.findRequiredViewAsType(source, R.id.im_arrows_level, "field 'imArrowsLevel'", ImageView.class);
        // The list view is bound as a field and also gets an item listener.
        view = Utils.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts' and method 'onItemClick'");
        target.lvContacts = Utils.castView(view, R.id.lv_contacts, "field 'lvContacts'", ListView.class);
        viewLvContacts = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is passed on. The clicked row view and the row id are dropped,
                // so the fragment has to look the item up by its index.
                target.onItemClick(p2);
            }
        });
        // These three views have no listeners, so no private copy is kept for unbind.
        target.tvDataError = Utils.findRequiredViewAsType(source, R.id.tv_data_error, "field 'tvDataError'", TextView.class);
        target.linError = Utils.findRequiredViewAsType(source, R.id.lin_error, "field 'linError'", LinearLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CustomerFragment target = this.target;
        // The target is cleared before anything else, so a repeated call fails here rather than
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.imSearch = null;
        target.tvUpDate = null;
        target.tvTotalSort = null;
        target.tvStatus = null;
        target.imArrowsStatus = null;
        target.tvLevel = null;
        target.imArrowsLevel = null;
        target.lvContacts = null;
        target.tvDataError = null;
        target.linError = null;
        target.swipeRefresh = null;

        // The anonymous listeners capture the fragment. Clearing them lets the views stop
        // referring to it once its fields are gone.
        viewImSearch.setOnClickListener(null);
        viewImSearch = null;
        viewTvUpDate.setOnClickListener(null);
        viewTvUpDate = null;
        viewTvTotalSort.setOnClickListener(null);
        viewTvTotalSort = null;
        viewTvStatus.setOnClickListener(null);
        viewTvStatus = null;
        viewTvLevel.setOnClickListener(null);
        viewTvLevel = null;
        ((AdapterView<?>) viewLvContacts).setOnItemClickListener(null);
        viewLvContacts = null;
    }
}
