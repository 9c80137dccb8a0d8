/*
 * Drives a two-level product-type tree. Each group row is a top-level type, and each child row is
 * itself a new ExpandableListView whose only group is one second-level type, with its third-level
 * types beneath it. Group rows carry add and delete icons that call back into ProductTypeActivity,
 * and these are hidden when the use type is 2. A nested list grows from one item height to (n+1)
 * heights when expanded and shrinks back when collapsed, and a click on a third-level row goes to
 * the listener set through setOnChildListener.
 */
package com.melverex.kangliadmin.adapter.work;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.work.ProductTypeActivity;
import com.melverex.kangliadmin.bean.work.ProductTypeBean;

import java.util.ArrayList;

public class ProductGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Shared holder field; getGroupView reassigns it to the holder of whichever group view it is
     * binding.
     */
    ViewHolder holder = null;
    OnExpandClickListener mListener;
    private ProductTypeActivity activity;
    private ArrayList<ProductTypeBean.DataBean> mGroupDataList; //一级数据源
    /**
     * Fixed at construction; a value of 2 hides the add and delete icons on every group row.
     */
    private int mUseType;


    public ProductGroupAdapter(ProductTypeActivity activity, ArrayList<ProductTypeBean.DataBean> mGroupDataList, int useType) {
        this.activity = activity;
        this.mGroupDataList = mGroupDataList;
        this.mUseType = useType;
    }

    @Override
    public int getGroupCount() {
        return mGroupDataList == null ? 0 : mGroupDataList.size();
    }

    /**
     * Every group must have a non-null children list, since its size is read without a check.
     */
    @Override
    public int getChildrenCount(int parentPosition) {
        return mGroupDataList.get(parentPosition).getChidlrenType().size();
    }

    public ArrayList<ProductTypeBean.DataBean> getGroupDataList() {
        return mGroupDataList;
    }

    public void setGroupDataList(ArrayList<ProductTypeBean.DataBean> mGroupDataList) {
        this.mGroupDataList = mGroupDataList;
    }

    @Override
    public Object getGroup(int parentPosition) {
        return mGroupDataList.get(parentPosition);
    }

    @Override
    public ProductTypeBean.DataBean.ChidlrenTypeBeanX getChild(int parentPosition, int childPosition) {
        return mGroupDataList.get(parentPosition).getChidlrenType().get(childPosition);
    }

    /**
     * Ids are simply the positions and hasStableIds is false, so an id carries no identity beyond
     * its position.
     */
    @Override
    public long getGroupId(int parentPosition) {
        return parentPosition;
    }

    @Override
    public long getChildId(int parentPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int parentPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        // A new view is inflated and its four views are cached in a tag holder; a recycled view
        // reuses that holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_product_group, null);
            holder = new ViewHolder();
            holder.upImg = convertView.findViewById(R.id.kpi_back_img);
            holder.addImg = convertView.findViewById(R.id.im_group_add);
            holder.deleteImg = convertView.findViewById(R.id.im_group_delete);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icons are only ever set GONE, never back to VISIBLE; this works because mUseType
        // cannot change after construction, so every row is treated the same way.
        if (mUseType == 2) {
            holder.addImg.setVisibility(View.GONE);
            holder.deleteImg.setVisibility(View.GONE);
        }
        if (isExpanded) {
            //组展开
            holder.upImg.setImageResource(R.mipmap.arrows_up);
        } else {
            holder.upImg.setImageResource(R.mipmap.arrows_down);
        }


        holder.title.setText(mGroupDataList.get(parentPosition).getName()); //设置标题

        // Listeners are rebound on each call, so a click looks up the group at this parentPosition
        // in the current list.
        holder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onClickOneClassItem(mGroupDataList.get(parentPosition));
            }
        });

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onClickOneClassItemDelete(mGroupDataList.get(parentPosition));
            }
        });
        return convertView;
    }

    /**
     * Builds a bare nested list one parent_list_height tall, with dividers and the default group
     * indicator removed so it fits into the outer row.
     */
    public ExpandableListView getExpandableListView() {
        //代码创建一个listview
        ExpandableListView mExpandableListView = new ExpandableListView(activity);
        //设置布局参数  一个item的高度

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) activity.getResources().getDimension(R.dimen.parent_list_height));
        mExpandableListView.setLayoutParams(lp);
        mExpandableListView.setDividerHeight(0);
        mExpandableListView.setChildDivider(null);
        mExpandableListView.setGroupIndicator(null);
        return mExpandableListView;
    }

    @Override
    public View getChildView(int parentPosition, int childPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        // The passed-in view is not reused; each call builds a new nested list and a new
        // ProductChildAdapter.
        ExpandableListView childListView = getExpandableListView();
        final ProductTypeBean.DataBean.ChidlrenTypeBeanX bean = getChild(parentPosition, childPosition);

        // The nested list has exactly one group, this child bean, so groupIndex in the click
        // callback below is always 0.
        final ArrayList<ProductTypeBean.DataBean.ChidlrenTypeBeanX> childData = new ArrayList<ProductTypeBean.DataBean.ChidlrenTypeBeanX>();
        childData.add(bean);

        //为二级填充数据
        final ProductChildAdapter adapter = new ProductChildAdapter(activity, childData, parentPosition, mUseType);
        childListView.setAdapter(adapter);
        childListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupIndex, int childIndex, long id) {
                if (mListener != null) {
                    mListener.onclick(childData.get(groupIndex).getChidlrenType().get(childIndex));
                }
                return false;
            }
        });

        childListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The expanded height fits the group row plus one row per third-level type: with 3
                // third-level types and an item height of 48px, the list becomes 4 × 48 = 192px.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (bean.getChidlrenType().size() + 1) * (int) activity.getResources().getDimension(R.dimen.parent_list_height));
                childListView.setLayoutParams(lp);
            }
        });

        childListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing restores the single-row height and sets the arrow to point down.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) activity.getResources().getDimension(R.dimen.parent_list_height));
                childListView.setLayoutParams(lp);
                holder.upImg.setImageResource(R.mipmap.arrows_down);
            }
        });
        childListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int Position, long id) {
                Log.e("Xxx", "恭喜你,点击了" + parentPosition + "childpos>>>" + childPosition);
                return false;
            }
        });
        return childListView;

    }

    @Override
    public boolean isChildSelectable(int parentPosition, int childPosition) {
        return false;
    }

    /**
     * While no listener is set, third-level clicks are ignored.
     */
    public void setOnChildListener(OnExpandClickListener listener){
        this.mListener = listener;
    }

    public interface OnExpandClickListener {
        void onclick(ProductTypeBean.DataBean.ChidlrenTypeBeanX.ChidlrenTypeBean bean);
    }

    class ViewHolder {
        private TextView title;
        private ImageView upImg;
        private ImageView deleteImg;
        private ImageView addImg;
    }
}
