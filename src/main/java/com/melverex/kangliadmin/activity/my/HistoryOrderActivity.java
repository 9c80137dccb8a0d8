/*
 * Shows the user's past orders and reloads the list whenever a filter or the sort changes. Each
 * request goes through requestHistoryOrder, which puts only the non-empty filters into the
 * parameter map. The status filter and the amount sort are kept in fields and reused by onResume,
 * the status picker and the sort toggle. Search and the date picker send one filter alone. The
 * reply either fills the adapter or swaps the list for the error layout.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.adapter.my.HistoryOrderAdapter;
import com.melverex.kangliadmin.bean.my.HistoryOrderBean;
import com.melverex.kangliadmin.constant.RequestCode;
import com.melverex.kangliadmin.net.HttpRequest;
import com.melverex.kangliadmin.user.UserInfoManger;
import com.melverex.kangliadmin.util.DateUtils;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.StringUtil;

import java.util.HashMap;

/**
 * Lists the user's past orders, filtered by status, order number or date and sorted by amount.
 * Every reply arrives in dataBack with RequestCode.requestOne.
 */
public class HistoryOrderActivity extends BaseActivity {

    // Views and click handlers are bound by HistoryOrderActivity_ViewBinding
    Button btnBack;
    ImageView imSearch;
    ImageView imCalendar;
    TextView tvBeClass;
    ImageView imArrowsBeClass;
    TextView tvBalance;
    ImageView imArrowsBalance;
    ListView lvHistoryOrder;
    TextView tvDataError;
    LinearLayout linError;

    private HistoryOrderAdapter mAdapter;
    /**
     * True means descending. onClickBalance flips it together with mMoneyOrder and the arrow icon,
     * so the three stay in step.
     */
    private boolean mIsBalanceDown = true;
    /**
     * Empty means no status filter, and requestHistoryOrder then leaves the "status" key out.
     */
    private String mCurStatus = "";//订单状态（状态：0代表待付款，1代表待确认，2代表代表待客户收货，3代表待客户评价，4代表取消/退款，5代表已完成）
    private String mMoneyOrder = "DESC";// 按照金额排序（DESC：降序，ASC：升序）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);
        setImmersionBar(R.color.theme_blue, false, true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate makes no request, so this is also the first load. It passes an empty number and
        // date, so coming back to the screen replaces a search or date result with the list
        // filtered by status and sorted by amount.
        requestHistoryOrder(mMoneyOrder, "", "", mCurStatus);
    }

    private void initView() {
        mAdapter = new HistoryOrderAdapter(HistoryOrderActivity.this);
        lvHistoryOrder.setAdapter(mAdapter);
    }

    public void onClickBack() {
        finish();
    }

    public void onClickSearch() {
        DialogUtils.showInputDialog(this, "搜索", "请输入订单编号", InputType.TYPE_CLASS_NUMBER, 20, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Only the order number is sent. The sort and status arguments are empty, so those
                // keys are left out, but mCurStatus and the status label keep their values for the
                // next reload.
                requestHistoryOrder("", input.toString(), "", "");
            }
        });
    }

    public void onClickCalendar() {
        mDateSelect.showDateDialog(null, DateUtils.getCurrentDate("yyyy-MM-dd"));
    }

    /**
     * 时间选择返回
     */
    @Override
    public void onSelectDateComplete(String dateResult) {
        super.onSelectDateComplete(dateResult);
        // An empty date sends nothing. Otherwise the date is the only filter, with no sort or
        // status.
        if (!TextUtils.isEmpty(dateResult)) {
            requestHistoryOrder("", "", dateResult, "");
        }
    }

    public void onClickBeClass() {
        DialogUtils.showListNoTitle(this, R.array.order_status, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The label is set before the mapping, so a text that matches no case is shown but
                // leaves mCurStatus at its previous value.
                tvBeClass.setText(text.toString());
                // Maps the chosen label to its status code, and "全部分类" clears the filter. For
                // example, picking "待确认" sets "1", and the request sends status=1 with the current
                // sort.
                switch (text.toString()) {
                    case "全部分类":
                        mCurStatus = "";
                        break;
                    case "待付款":
                        mCurStatus = "0";
                        break;
                    case "待确认":
                        mCurStatus = "1";
                        break;
                    case "待客户收货":
                        mCurStatus = "2";
                        break;
                    case "待客户评价":
                        mCurStatus = "3";
                        break;
                    case "取消/退款":
                        mCurStatus = "4";
                        break;
                    case "已完成":
                        mCurStatus = "5";
                        break;
                }

                requestHistoryOrder(mMoneyOrder, "", "", mCurStatus);
            }
        });
    }

    public void onClickBalance() {
        // Each tap flips the order. From the initial DESC, the first tap gives ASC with the up
        // arrow, and the second tap gives DESC again.
        mIsBalanceDown = !mIsBalanceDown;
        if (mIsBalanceDown) {
            imArrowsBalance.setImageResource(R.mipmap.history_down);
            mMoneyOrder = "DESC";
        } else {
            imArrowsBalance.setImageResource(R.mipmap.history_up);
            mMoneyOrder = "ASC";

        }
        // The current status filter is kept, but any number or date filter is dropped.
        requestHistoryOrder(mMoneyOrder, "", "", mCurStatus);
    }

    //历史订单
    public void requestHistoryOrder(String moneyOrder, String number, String timeStr, String status) {
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The user id is always sent, turned into text by string concatenation.
        paramsMap.put("userId", "" + UserInfoManger.getUserInfo(this).getId());
        // An empty argument means the key is left out of the map, not sent with an empty value.
        if (!TextUtils.isEmpty(moneyOrder)) {
            paramsMap.put("moneyOrder", moneyOrder);
        }
        if (!TextUtils.isEmpty(number)) {
            paramsMap.put("number", number);
        }
        if (!TextUtils.isEmpty(status)) {
            paramsMap.put("status", status);
        }
        if (!TextUtils.isEmpty(timeStr)) {
            paramsMap.put("timeStr", timeStr);
        }

        // RequestCode.requestOne routes the reply to its branch of dataBack.
        HttpRequest.getInstance(getApplicationContext()).historyOrder(this, paramsMap, RequestCode.requestOne);
    }

    @Override
    public void dataBack(String str, int order) {
        super.dataBack(str, order);
        // An empty or non-JSON reply leaves the list and the error view as they were.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        if (order == RequestCode.requestOne) {
            if (!StringUtil.isJson(str)) return;
            HistoryOrderBean entity = JSONObject.parseObject(str, HistoryOrderBean.class);
            // A missing or empty data list hides the list and shows linError. The adapter keeps
            // its old rows, hidden.
            if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                lvHistoryOrder.setVisibility(View.VISIBLE);
                linError.setVisibility(View.GONE);
                mAdapter.setListData(entity.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                lvHistoryOrder.setVisibility(View.GONE);
                linError.setVisibility(View.VISIBLE);
            }
        }
    }

}
