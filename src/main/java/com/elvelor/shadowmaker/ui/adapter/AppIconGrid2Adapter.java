/*
 * RecyclerView adapter that shows a grid of app icons and draws an overlay on the entries marked
 * as selected. Icons come from CacheData, looked up by each entity's icon index and invalid flag.
 * A tap on any cell reports the cell's position to the supplied listener, and the adapter leaves
 * selection changes to that listener.
 */
package com.elvelor.shadowmaker.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvelor.shadowmaker.Config.CacheData;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppIconEntity;

import java.util.List;

public class AppIconGrid2Adapter extends RecyclerView.Adapter<AppIconGrid2Adapter.AppIconGridViewHolder> {
    private Context context;
    private List<AppIconEntity> appIconEntities;
    private OnClickAppIconListener onClickListener;

    public AppIconGrid2Adapter(Context context, List<AppIconEntity> appIconEntities,
            OnClickAppIconListener onClickListener) {
        this.context = context;
        // Keeps the caller's list rather than a copy, so edits made by the caller appear once the
        // adapter is notified.
        this.appIconEntities = appIconEntities;
        this.onClickListener = onClickListener;
    }

    @Override
    public AppIconGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item's root layout_ attributes have no parent to be
        // resolved against.
        View view = View.inflate(context, R.layout.item_appicon_list_forrebirth, null);
        return new AppIconGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppIconGridViewHolder holder, int position) {
        // The overlay is visible exactly when the entity is selected. Setting both states matters
        // because recycled holders keep their last visibility.
        holder.mRL_selected.setVisibility(
                appIconEntities.get(position).isSelected ? View.VISIBLE : View.GONE);
        // The invalid flag is passed through, so CacheData can return a different drawable for the
        // same index.
        holder.mIV_appIcon.setImageDrawable(CacheData.getInstance()
                .getDrawableByIndex(appIconEntities.get(position).iconIndex,
                        appIconEntities.get(position).invalid, context));
    }

    @Override
    public int getItemCount() {
        return appIconEntities.size();
    }

    class AppIconGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout mRL_selected;
        ImageView mIV_appIcon;

        public AppIconGridViewHolder(View itemView) {
            super(itemView);
            mRL_selected = itemView.findViewById(R.id.item_app_icon_select_rl);
            mIV_appIcon = itemView.findViewById(R.id.item_app_icon_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Sends the holder's position at tap time. The listener must be non-null, since there
            // is no check before this call.
            onClickListener.onClick(view, getPosition());
        }
    }

    public interface OnClickAppIconListener {
        void onClick(View view, int position);
    }
}
