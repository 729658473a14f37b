/*
 * Shows a list of accounts as rows, each with the username and a delete icon. getView inflates a
 * row only when no recycled view is given, caching its two child views in a ViewHolder kept as the
 * view's tag. It then binds the account at that position and attaches a new
 * RemoveItemClickListener that carries the adapter, the account and the position.
 */
package com.fentenix.openid.channel.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.model.UserInfo;

import java.util.List;

/**
 * 换号列表适配器
 */
public final class AccountListAdapter extends BaseAdapter {
	/** 最近使用帐号的数据列表 */
	List items;
	private Context context;
	/**
	 * Stored by the constructor; none of the methods here use it.
	 */
	Handler handler;

	public AccountListAdapter(Context context, List items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	/**
	 * 返回条目的数量，就是总共有多少条数据
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift when an earlier item is removed.
		return position;
	}

	/** 简单的ViewHolder */
	final class ViewHolder {
		private TextView usernameView;
		private ImageView deleteView;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// 未复用过，新建视图
			holder = new ViewHolder();
			convertView = LayoutInflater
					.from(context)
					.inflate(
							ResourceUtil.getLayoutId(context,
									"ipay_openid_account_listitem_layout"),
							null);
			holder.usernameView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "username_textview"));
			holder.deleteView = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context,
							"delete_account_imageview"));
			convertView.setTag(holder);
		} else {// 复用的视图，就提取
			holder = (ViewHolder) convertView.getTag();
		}

		UserInfo account = (UserInfo) items.get(position);

		holder.usernameView.setText(account.getUsername());
		// A new listener is built on every bind because a recycled row may now show a different
		// account. Keeping the old listener would act on the wrong item.
		RemoveItemClickListener removeListener = new RemoveItemClickListener(
				this, account, position);
		holder.deleteView.setOnClickListener(removeListener);

		return convertView;
	}
}
