/*
 * RecyclerView adapter for a list of the user's ordered apps. Each row shows the app's name, its
 * creation time and an icon from CacheData. Only the make-shortcut text view listens for taps, and
 * it reports the row position to the listener. Rows themselves are not clickable.
 */
package com.elvelor.shadowmaker.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.CacheData;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppInfoEntity;

import java.util.List;

public class OrderApplistAdapter extends RecyclerView.Adapter<OrderApplistAdapter.AppListViewHolder> {
    private Context context;
    private List<AppInfoEntity> infoEntityList;
    private OnClickAppListener onClickListener;

    public OrderApplistAdapter(Context context, List<AppInfoEntity> applist,
            OnClickAppListener onClickListener) {
        this.context = context;
        // The given list is stored as is, not copied, so the caller owns it and must notify after
        // editing it.
        this.infoEntityList = applist;
        this.onClickListener = onClickListener;
    }

    @Override public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the item root's layout_ attributes are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_order_app_list, null);
        return new AppListViewHolder(view);
    }

    @Override public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.mTV_AppName.setText(infoEntityList.get(position).name);
        holder.mTV_crate_time.setText(infoEntityList.get(position).createTime);
        // The invalid flag is always false here, so each row gets the normal drawable for its icon
        // index.
        holder.mIV_appIcon.setImageDrawable(CacheData.getInstance()
                .getDrawableByIndex(infoEntityList.get(position).iconIndex, false, context));
    }

    @Override public int getItemCount() {
        return infoEntityList.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTV_AppName;
        TextView mTV_crate_time;
        ImageView mIV_appIcon;
        TextView mTV_create_shortcut;

        public AppListViewHolder(View itemView) {
            super(itemView);
            mTV_AppName = itemView.findViewById(R.id.item_order_app_list_appname_tv);
            mTV_crate_time = itemView.findViewById(R.id.item_order_app_list_create_time_tv);
            mIV_appIcon = itemView.findViewById(R.id.item_order_app_list_app_icon_iv);
            mTV_create_shortcut = itemView.findViewById(R.id.item_order_app_list_make_shortcut_tv);
            // The listener is attached to the shortcut text only, so a tap elsewhere on the row
            // does nothing.
            mTV_create_shortcut.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // Sends the row's position at tap time. The view argument is the shortcut text view,
            // and the listener must be non-null.
            onClickListener.onClick(view, getPosition());
        }
    }

    public interface OnClickAppListener {
        void onClick(View view, int position);
    }
}
