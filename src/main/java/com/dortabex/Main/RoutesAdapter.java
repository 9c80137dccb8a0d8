/*
 * Feeds a RecyclerView with one row per UrlData route plus, when the evaluate flag is set, one
 * extra trailing row that uses a second layout. getItemCount and getItemViewType share the list
 * and IsEvaluate state, so that extra row sits at index list.size(), and onBindViewHolder leaves
 * it unbound. Row 0 is styled as the route in use. Later rows are coloured by how their DNS check
 * went and how long the request took. Rows whose route order differs from the one setList reads
 * off the first element become clickable and post a route-change event on the default EventBus.
 */
package com.dortabex.Main;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.R;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.DebugUtil;
import com.dortabex.Util.LogUtil;
import com.dortabex.api.MjManager;
import com.dortabex.api.response.UrlData;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RoutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<UrlData> list;
    Activity context;
    Resources mRes;
    /**
     * Colour strings parsed by Color.parseColor in setBackgroundState, where both arrays are
     * indexed by the same delay level.
     */
    String[] allColors;
    String[] pressedColors;
    /**
     * Route order of the list's first element, set in setList; a row whose order equals it is
     * never given the switch listener.
     */
    int UseUrl = 0;
    /**
     * Starts true, so before setList runs the adapter already counts the extra trailing row.
     */
    boolean IsEvaluate = true;
    private MjManager mMjMgr;

    /**
     * The ordinals serve as the view-type ints: IsRoutes is 0 and IsEvaluate is 1.
     */
    public enum ITEM_TYPE{IsRoutes,IsEvaluate}

    public RoutesAdapter(Activity context, List<UrlData> list) {
        this.list = list;
        this.context = context;
        mRes = context.getResources();
        allColors = context.getResources().getStringArray(R.array.routeListColor);
        pressedColors = context.getResources().getStringArray(R.array.routePressedColor);
        mMjMgr = MjManager.getInstance();
    }

    public void setList(List<UrlData> list,boolean isEvaluate) {
        this.list = list;
        // An empty list makes get(0) throw IndexOutOfBoundsException, and an order string that is
        // not a number makes parseInt throw NumberFormatException.
        UseUrl = Integer.parseInt(mMjMgr.getUrlOrder(this.list.get(0).getFoot1_url()));
        IsEvaluate = isEvaluate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Compared against the ordinal that getItemViewType returns for the same position.
        if(viewType == ITEM_TYPE.IsEvaluate.ordinal()){
            return new EavluateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_routes_eavluate, parent, false));
        }else {
            return new RouteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_routeslist, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The trailing evaluate row at position list.size() has no UrlData, so nothing is bound
        // for it; every other position is cast to RouteViewHolder below.
        if(position != list.size()){
            final UrlData urlData = list.get(position);

            // Every branch sets both texts because holders are recycled; without the clearing in
            // the last branch, a row would keep the labels of the position it showed before.
            if(position == 0){
                ((RouteViewHolder)holder).itemRoutesMistext.setText(mRes.getString(R.string.item_routes_msgFirst));
                ((RouteViewHolder)holder).itemRoutesSuggest.setText("");
            }else if(position == 1){
                ((RouteViewHolder)holder).itemRoutesMistext.setText(mRes.getString(R.string.item_routes_msgSecound));
                ((RouteViewHolder)holder).itemRoutesSuggest.setText(mRes.getString(R.string.item_routes_msgBestRoutes));
                ((RouteViewHolder)holder).itemRoutesSuggest.setTextColor(mRes.getColor(R.color.item_routes_bestRoute));
            }else{
                ((RouteViewHolder)holder).itemRoutesMistext.setText("");
                ((RouteViewHolder)holder).itemRoutesSuggest.setText("");
            }

            // The same order number is compared with UseUrl further down to decide whether the row
            // can switch routes.
            int routes = Integer.parseInt(mMjMgr.getUrlOrder(urlData.getFoot1_url()));
            ((RouteViewHolder)holder).itemRoutes.setText(mRes.getString(R.string.item_routes_msg, routes));
            LogUtil.i("setList routes = " + routes);
            // Row 0 gets fixed "in use" colours instead of the delay-based state drawable.
            if(position == 0) {
                ((RouteViewHolder)holder).itemRoutes.setTextColor(mRes.getColor(R.color.item_routes_using_text));
                ((RouteViewHolder)holder).itemRoutes.setBackgroundColor(mRes.getColor(R.color.item_routes_using_bg));
            } else {
                ((RouteViewHolder)holder).itemRoutes.setTextColor(mRes.getColor(R.color.item_routes_text));
                //change color by request delay(time)
                int timeDelay = 0;
                LogUtil.i("routes getDNSResponseTime = " + urlData.getDNSResponseTime());
                LogUtil.i("routes getCDNResponseTime = " + urlData.getCDNResponseTime());
                LogUtil.i("routes getDNSStatusCode = " + urlData.getDNSStatusCode());
                LogUtil.i("routes getCDNStatusCode = " + urlData.getCDNStatusCode());
                // A DNS time of -1 or a DNS status other than 200 gives level 3. Otherwise the
                // total time is checked against 3000 and 5000 ms: 3000 gives level 0, 4200 gives
                // level 1 and 5001 gives level 2.
                if (urlData.getDNSResponseTime() == -1 || (urlData.getDNSStatusCode() != 200)) {
                    timeDelay = 3;   //timeout or error
                } else {
                    if (urlData.getTotalResponseTime() <= BaseConstants.TimeSetting.Routes_level1) timeDelay = 0;
                    else if (urlData.getTotalResponseTime() <= BaseConstants.TimeSetting.Routes_level2) timeDelay = 1;
                    else timeDelay = 2;
                }
                // setBackground exists only from API 16, so older devices fall back to
                // setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    ((RouteViewHolder)holder).itemRoutes.setBackground(setBackgroundState(timeDelay));
                else
                    ((RouteViewHolder)holder).itemRoutes.setBackgroundDrawable(setBackgroundState(timeDelay));
            }

            // The statuses are read once for the checks below. The row is then disabled and its
            // listener dropped, so a recycled holder never keeps a click handler bound to an
            // earlier row's UrlData.
            int statusDNS = urlData.getDNSStatusCode();
            int statusCDN = urlData.getCDNStatusCode();
            ((RouteViewHolder)holder).itemRoutes.setEnabled(false);
            ((RouteViewHolder)holder).itemRoutes.setOnClickListener(null);

            // In debug mode every route row becomes clickable and shows diagnostics, including row
            // 0 and error rows; the branch below may replace this listener on switchable rows.
            if (BaseConstants.AppInfo.IS_DEBUG_ENABLED) {
                ((RouteViewHolder)holder).itemRoutes.setEnabled(true);
                ((RouteViewHolder)holder).itemRoutes.setOnClickListener(v -> {
                    DebugUtil.showDebugToast("cdn = "+ urlData.getCdn()
                            +"\n"+"mIsCDNUsable = "+BaseConstants.AppInfo.mIsCDNUsable
                            +"\n"+"TotalResponseTime = "+urlData.getTotalResponseTime()
                            +"\n"+"DNSStatusCode = "+urlData.getDNSStatusCode()
                            +"\n"+"DNSResponseTime = "+urlData.getDNSResponseTime()
                            +"\n"+"CDNStatusCode = "+urlData.getCDNStatusCode()
                            +"\n"+"CDNResponseTime = "+urlData.getCDNResponseTime()
                            +"\n"+"Url = "+urlData.getFoot1_url()
                    );
                });
            }

            // Row 0 never gets error text or a switch listener. A non-200 DNS status shows the
            // error suggestion and leaves the row disabled unless debug mode enabled it. Other
            // rows become clickable only when their order differs from UseUrl.
            if (position != 0) {
                if (position != 0 & statusDNS != 200) {
                    ((RouteViewHolder)holder).itemRoutesSuggest.setText(context.getString(R.string.item_routes_msgError));
                    ((RouteViewHolder)holder).itemRoutesSuggest.setTextColor(mRes.getColor(R.color.item_routes_errorRoute));
                }
                else if (routes != UseUrl) {
                    if(position != 0 & statusDNS == 200) {
                        ((RouteViewHolder)holder).itemRoutes.setEnabled(true);
                        ((RouteViewHolder)holder).itemRoutes.setOnClickListener(v -> {
                            // The posted event carries this row's UrlData under the
                            // "EVENT_ChangeRoutes" name, for whichever EventBus subscribers handle
                            // it.
                            EventBus.getDefault().post(new BroadcastEvent<>("EVENT_ChangeRoutes", urlData));
                                DebugUtil.showDebugToast("cdn = " + urlData.getCdn()
                                        + "\n" + "mIsCDNUsable = " + BaseConstants.AppInfo.mIsCDNUsable
                                        + "\n" + "TotalResponseTime = " + urlData.getTotalResponseTime()
                                        + "\n" + "DNSStatusCode = " + urlData.getDNSStatusCode()
                                        + "\n" + "DNSResponseTime = " + urlData.getDNSResponseTime()
                                        + "\n" + "CDNStatusCode = " + urlData.getCDNStatusCode()
                                        + "\n" + "CDNResponseTime = " + urlData.getCDNResponseTime()
                                        + "\n" + "Url = " + urlData.getFoot1_url()
                                );
                        });
                    }
                }
            } //position != 0
        }
    }

    @Override
    public int getItemCount() {
        // With 4 routes and IsEvaluate set this returns 5, and the last slot, position 4, is the
        // evaluate row.
        if(IsEvaluate){
            return list.size() + 1;
        }else
            return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the evaluate type is returned only at list.size(), a
        // position that exists only when the extra slot was counted.
        if(IsEvaluate){
            if(position == list.size()){
                return ITEM_TYPE.IsEvaluate.ordinal();
            }else
                return ITEM_TYPE.IsRoutes.ordinal();
        }else
            return ITEM_TYPE.IsRoutes.ordinal();
    }

    /**
     * Looks up the three TextViews once per inflated route row, so binding does no view searches.
     */
    public class  RouteViewHolder extends RecyclerView.ViewHolder{
        TextView itemRoutesMistext,itemRoutes,itemRoutesSuggest;

        public RouteViewHolder(View itemView) {
            super(itemView);
            itemRoutesMistext = (TextView) itemView.findViewById(R.id.item_routes_mistext);
            itemRoutes = (TextView) itemView.findViewById(R.id.item_routes);
            itemRoutesSuggest = (TextView) itemView.findViewById(R.id.item_routes_suggest);
        }
    }

    /**
     * Holder for the trailing evaluate row; it keeps no views because nothing is bound to that
     * row.
     */
    public class EavluateViewHolder extends RecyclerView.ViewHolder {
        public EavluateViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds a two-state background, using the pressed colour and the default colour at the same
     * index mod 10. Delay levels 0 to 3 use entries 0 to 3. Each array needs at least index%10+1
     * entries, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public StateListDrawable setBackgroundState(int index) {
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(pressedColors[index%10])));
        // The empty state set matches every state, and StateListDrawable takes the first match, so
        // this default must be added after the pressed entry.
        state.addState(new int[]{}, new ColorDrawable(Color.parseColor(allColors[index%10])));
        return state;
    }
}
