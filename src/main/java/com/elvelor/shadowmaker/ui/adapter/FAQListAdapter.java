/*
 * RecyclerView adapter for an expandable FAQ list. Each row shows a title, and shows its
 * description only when the entity is marked selected. Taps are passed to the listener by
 * position. The adapter never changes the selection itself, so a row expands only after the
 * listener updates the entity and the adapter is notified.
 */
package com.elvelor.shadowmaker.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.FAQEntity;

import java.util.List;

public class FAQListAdapter extends RecyclerView.Adapter<FAQListAdapter.FAQListViewHolder> {

    private Context context;
    private List<FAQEntity> faqEntityList;
    private OnClickFAQListener onClickListener;

    public FAQListAdapter(Context context, List<FAQEntity> faqEntityList, OnClickFAQListener onClickFAQListener) {
        this.context = context;
        // Keeps the caller's list rather than a copy.
        this.faqEntityList = faqEntityList;
        this.onClickListener = onClickFAQListener;
    }

    @Override public FAQListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's layout_ attributes are
        // resolved by the RecyclerView.
        return new FAQListViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_faq_list, parent, false));
    }

    @Override public void onBindViewHolder(FAQListViewHolder holder, int position) {
        // Visibility is set in both branches so that a recycled row does not stay expanded.
        if (faqEntityList.get(position).isSelect()) {
            holder.mTV_desc.setVisibility(View.VISIBLE);
        } else {
            holder.mTV_desc.setVisibility(View.GONE);
        }
        holder.mTV_title.setText(faqEntityList.get(position).getTitle());
        // The description text is bound even when it is hidden, so it is already in place if the
        // row is later expanded.
        holder.mTV_desc.setText(faqEntityList.get(position).getDesc());
    }

    @Override public int getItemCount() {
        return faqEntityList.size();
    }


    class FAQListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTV_title;
        TextView mTV_desc;

        public FAQListViewHolder(View itemView) {
            super(itemView);
            mTV_title = itemView.findViewById(R.id.item_faq_list_title);
            mTV_desc = itemView.findViewById(R.id.item_faq_list_desc);
            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // Reports the position at tap time. The listener must be non-null.
            onClickListener.onClick(view, getPosition());

        }
    }

    public interface OnClickFAQListener {
        void onClick(View view, int position);
    }
}
