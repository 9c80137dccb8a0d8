/*
 * Renders the customer list for CustomerFragment. Each row shows name, level, phone, avatar and a
 * status text, plus an action label whose text is chosen from the status and whose taps are sent
 * back to the fragment. A letter header appears on the first row of each initial group, found by
 * scanning the list for the first entry with a matching first letter. The role id given at
 * construction decides whether the action label starts out visible. The call, check and assign
 * taps all go to methods on the fragment.
 */
package com.melverex.kangliadmin.adapter.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.AbsBaseAdapter;
import com.melverex.kangliadmin.bean.customer.CustomerListBean;
import com.melverex.kangliadmin.fragment.CustomerFragment;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.util.GlideUtils;
import com.melverex.kangliadmin.view.CircleImageView;

public class CustomerListAdapter extends AbsBaseAdapter<CustomerListBean.DataBean> {

    CustomerFragment fragment;
    /**
     * A value of 1 shows the action label and 2 hides it. Any other value leaves the visibility
     * the recycled row already had.
     */
    int mRoleId = 0;

    public CustomerListAdapter(CustomerFragment fragment, int roleId) {
        super(fragment.getContext(), R.layout.item_customer_list);
        this.fragment = fragment;
        mRoleId = roleId;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, CustomerListBean.DataBean entity, int position) {


        TextView mTvClass = holder.getComponentById(R.id.tv_class);
        CircleImageView mImUserPhoto = holder.getComponentById(R.id.im_user_photo);
        TextView mTvName = holder.getComponentById(R.id.tv_name);
        TextView mTvLevel = holder.getComponentById(R.id.tv_level);
        TextView mTvStatus = holder.getComponentById(R.id.tv_status);
        TextView mPhoneNum = holder.getComponentById(R.id.phone_num);
        ImageView mImCall = holder.getComponentById(R.id.im_call);
        TextView mTvAssignOrCheck = holder.getComponentById(R.id.tv_check_or_assign);
        if (mRoleId == 1) {
            mTvAssignOrCheck.setVisibility(View.VISIBLE);
        } else if (mRoleId == 2) {
            mTvAssignOrCheck.setVisibility(View.GONE);
        }


        mTvName.setText(entity.getName());
        mTvLevel.setText(entity.getLevel());
        mPhoneNum.setText(entity.getPhone());
        // Runs after the role check, so an unknown status hides the action label even when role 1
        // has just made it visible.
        mTvStatus.setText(formateStatus(entity.getStatus(), mTvAssignOrCheck,entity.getBelong_id()));
        GlideUtils.LoadHeadImage(getContext(), BaseUrl.IMAGE_URL + entity.getImg(), mImUserPhoto);

        // The header shows only on the first list position with that initial. For initials A, A,
        // B, positions 0 and 2 get headers.
        if (position == getFirstPosition(entity.getFirstPY())) {
            mTvClass.setVisibility(View.VISIBLE);
            mTvClass.setText(entity.getFirstPY());
        } else {
            mTvClass.setVisibility(View.GONE);
        }

        mImCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClickCall(entity.getPhone());
            }
        });
        mTvAssignOrCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action is chosen from the label's current text, so the texts set in
                // formateStatus decide it. "审核" goes to check; "重新指派" and "未指派" go to assign.
                String str = mTvAssignOrCheck.getText().toString();
                if (str.equals("审核")) { //审核状态
                    fragment.onClickCheck(entity);
                } else if (str.equals("重新指派") || str.equals("未指派")) {
                    fragment.onClickAssign(entity);
                }
            }
        });

    }

    /**
     * Returns the status text and also sets the action label's text. Statuses 0–3 map to fixed
     * strings; any other status returns "" and hides the label.
     */
    private String formateStatus(int status, TextView textView,String Belong_id) {
        String result = "";
        switch (status) {
            case 0:
                result = "自行注册";
                // A Belong_id of "0" gives "未指派" and any other value gives "重新指派". A null
                // Belong_id throws here.
                if(Belong_id.equals("0")){
                    textView.setText("未指派");
                }else {
                   textView.setText("重新指派");
                }

                break;
            case 1:
                result = "待审核";
                textView.setText("审核");
                break;
            case 2:
                result = "通过";
                textView.setText("重新指派");
                break;
            case 3:
                result = "审核失败";
                textView.setText("审核");
                break;
            default:
                textView.setVisibility(View.GONE);
                break;
        }
        return result;
    }

    /**
     * Compares the first character of str with the upper-cased first character of each entry's
     * firstPY. It returns the index of the first match, or -1 if none matches. The scan is linear,
     * so it is repeated for every row that is filled.
     */
    public int getFirstPosition(String str) {
        // An empty string throws StringIndexOutOfBoundsException here.
        int letter = str.charAt(0);
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getListData().get(i).getFirstPY();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }
}
