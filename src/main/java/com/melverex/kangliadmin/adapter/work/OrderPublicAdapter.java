/*
 * Renders each shop order as an item_order_branch row with its number, status, a nested
 * non-scrolling list of its products, shipping fee, item count, total and creation time. The order
 * status decides which of the three action buttons (refuse, detail, confirm) appear, and each
 * button hands the row's bean back to the owning OrderBranchFragment. The button fields and tvList
 * are reassigned on every fill, so showTvFormStatus has to run after they are set in order to act
 * on the current row's buttons.
 */
package com.melverex.kangliadmin.adapter.work;

import android.view.View;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.work.OrderShopBean;
import com.melverex.kangliadmin.fragment.work.OrderBranchFragment;
import com.melverex.kangliadmin.view.NotScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OrderPublicAdapter extends AbsBaseAdapter<OrderShopBean.DataBean> {

    /**
     * Replaced by a new child adapter on every row fill, so it holds the products of the row bound
     * last.
     */
    private OrderPublicChildAdapter mChildAdapter;
    TextView mTvClickRefuse, mTvClickMsg, mTvClickSure;
    OrderBranchFragment mFragment;

    /**
     * Rebuilt on each fill in the order refuse, msg, sure; showTvFormStatus walks it to set each
     * button's visibility.
     */
    List<TextView> tvList = null;

    public OrderPublicAdapter(OrderBranchFragment fragment) {
        super(fragment.getContext(), R.layout.item_order_branch);
        this.mFragment = fragment;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, OrderShopBean.DataBean bean, int position) {

        TextView mTvOrderNum = holder.getComponentById(R.id.tv_order_num);
        TextView mTvStatus = holder.getComponentById(R.id.tv_status);
        NotScrollListView lvOrderChild = holder.getComponentById(R.id.lv_order_child);
        TextView mTvExpressPrice = holder.getComponentById(R.id.tv_express_price);
        TextView mTvNumber = holder.getComponentById(R.id.tv_number);
        TextView mTvSumPrice = holder.getComponentById(R.id.tv_sum_price);
        TextView mTvOrderTime = holder.getComponentById(R.id.tv_order_time);

        mTvClickRefuse = holder.getComponentById(R.id.tv_click_refuse);
        mTvClickMsg = holder.getComponentById(R.id.tv_click_msg);
        mTvClickSure = holder.getComponentById(R.id.tv_click_sure);
        tvList = new ArrayList<TextView>();
        tvList.add(mTvClickRefuse);
        tvList.add(mTvClickMsg);
        tvList.add(mTvClickSure);

        // Each row gets its own child adapter over the order's detail list, which the
        // NotScrollListView inside the row displays.
        mChildAdapter = new OrderPublicChildAdapter(getContext());
        mChildAdapter.setListData(bean.getOrderDetail());
        lvOrderChild.setAdapter(mChildAdapter);

        mTvOrderNum.setText(bean.getNumber());

        // The count is the number of detail entries, not the summed quantities: three product
        // lines read 共3件 even if one line has a count of 5. getOrderDetail must not return null
        // here.
        mTvNumber.setText("共" + bean.getOrderDetail().size() + "件");
        // The fee comes first and the send name follows in brackets, so a fee of 10 reads "
        // ¥10(name)".
        mTvExpressPrice.setText(" ¥" + bean.getSend_money() + "(" + bean.getSendName() + ")");
        mTvSumPrice.setText("¥" + bean.getTotal_money());

        showTvFormStatus(bean.getStatus(), mTvStatus);

        mTvOrderTime.setText(bean.getCreate_time());

        // Each listener captures this row's bean, so a click reports the order currently shown in
        // that row.
        mTvClickRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onClickRefuse(bean);
            }
        });
        mTvClickSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onClickSend(bean);

            }
        });
        mTvClickMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onClickDetail(bean);
            }
        });

    }

    /**
     * Sets the status label and the button visibilities from the status code. Code 1 (awaiting
     * shipment) shows refuse and confirm. Codes 2, 3 and 4 (awaiting receipt, awaiting review,
     * cancelled or refunded) show only the detail button. Any other code clears the label and
     * hides all three buttons. Every button is set either VISIBLE or GONE, so a reused row does
     * not carry over buttons from a previous order.
     */
    private void showTvFormStatus(int status, TextView mTvStatus) {
        switch (status) {
            case 1://待发货
                mTvStatus.setText("待发货");
                for (TextView tv : tvList) {
                    // If a button lookup came back null, the method returns at once and leaves the
                    // buttons after it with whatever visibility they already had.
                    if (tv == null) {
                        return;
                    }
                    if (tv.equals(mTvClickRefuse) || tv.equals(mTvClickSure)) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
                break;
            case 2://待收货
                mTvStatus.setText("待收货");
                for (TextView tv : tvList) {
                    if (tv == null) {
                        return;
                    }
                    if (tv.equals(mTvClickMsg)) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
                break;
            case 3://待评价
                mTvStatus.setText("待评价");
                for (TextView tv : tvList) {
                    if (tv == null) {
                        return;
                    }
                    if (tv.equals(mTvClickMsg)) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
                break;
            case 4://取消/退款


                mTvStatus.setText("取消/退款");
                for (TextView tv : tvList) {
                    if (tv == null) {
                        return;
                    }
                    if (tv.equals(mTvClickMsg)) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }

                break;
            // Unknown codes, including 0 and negative values, blank the label and hide every
            // button.
            default:
                mTvStatus.setText("");
                for (TextView tv : tvList) {
                    if (tv == null) {
                        return;
                    }
                    tv.setVisibility(View.GONE);
                }
                break;
        }
    }
}
