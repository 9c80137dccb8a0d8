/*
 * Feeds an inner expandable list with second-level product categories as groups and their
 * third-level categories as children, and sends icon taps back to ProductTypeActivity. Rows are
 * inflated once and then reused. Every bind sets the title, icon visibility and click listeners
 * again, so a recycled row never keeps the handlers of the item it showed before. useType only
 * decides whether the icons appear; the click handling is the same either way.
 */
package com.melverex.kangliadmin.adapter.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.work.ProductTypeActivity;
import com.melverex.kangliadmin.bean.work.ProductTypeBean;

import java.util.ArrayList;

/**
 * The nested list in a ProductGroupAdapter row: each group is a second-level category, its children
 * the third-level ones; every row is parent_list_height tall. The add icon adds a third level, the
 * delete icons delete; with useType 2 (assigning a product) the icons are hidden and a third-level tap
 * reaches ProductGroupAdapter's child listener.
 */
public class ProductChildAdapter extends BaseExpandableListAdapter {

    private final ProductTypeActivity activity;
    private final ArrayList<ProductTypeBean.DataBean.ChidlrenTypeBeanX> data;
    private final int useType;

    public ProductChildAdapter(ProductTypeActivity activity, ArrayList<ProductTypeBean.DataBean.ChidlrenTypeBeanX> data,
                               int parentPosition, int useType) {
        this.activity = activity;
        // The list is kept, not copied; changes show after notifyDataSetChanged.
        this.data = data;
        this.useType = useType;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group needs a non-null children list, because its size is read directly.
        return data.get(groupPosition).getChidlrenType().size();
    }

    @Override
    public ProductTypeBean.DataBean.ChidlrenTypeBeanX getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public ProductTypeBean.DataBean.ChidlrenTypeBeanX.ChidlrenTypeBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChidlrenType().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_product_child_group, parent, false);
        }
        // Final, so the listeners below capture this row's bean and not whatever the row shows
        // later.
        final ProductTypeBean.DataBean.ChidlrenTypeBeanX bean = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getName());
        View add = convertView.findViewById(R.id.im_add);
        View delete = convertView.findViewById(R.id.im_delete);
        // Example: with useType 2 both icons are gone and the group row shows only its title; with
        // any other value, such as 1, add and delete both show.
        add.setVisibility(useType == 2 ? View.GONE : View.VISIBLE);
        delete.setVisibility(useType == 2 ? View.GONE : View.VISIBLE);
        // A new listener on every bind replaces the one left by the item this recycled row last
        // showed.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the second-level bean, which is the parent of the category to be
                // added.
                activity.onClickTwoClassItem(bean);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onClickTwoClassItemDelete(bean);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_product_child, parent, false);
        }
        final ProductTypeBean.DataBean.ChidlrenTypeBeanX.ChidlrenTypeBean bean = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getName());
        View delete = convertView.findViewById(R.id.im_delete);
        delete.setVisibility(useType == 2 ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the third-level bean itself, not its position.
                activity.onClickThreeClassItemDelete(bean);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Always true, so child taps reach the list's child-click listener whatever useType is.
        return true;
    }
}
