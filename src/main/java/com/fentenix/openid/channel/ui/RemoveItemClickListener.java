/*
 * Removes one saved account from the login account list. It drops the row at its position, saves
 * the shorter list through AccountManager, refreshes the adapter, and sends the adapter's handler
 * a message carrying the removed username.
 */
package com.fentenix.openid.channel.ui;

import android.os.Message;
import android.view.View;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.model.UserInfo;

final class RemoveItemClickListener implements View.OnClickListener {

	final AccountListAdapter adapter;
	final UserInfo item;
	final int position;

	RemoveItemClickListener(AccountListAdapter adapter,
			UserInfo item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The message gets arg1 = -1 and, as obj, the removed username for the adapter's handler
		// to read.
		Message message = adapter.handler.obtainMessage();
		message.arg1 = -1;
		message.obj = this.item.getUsername();

		// The row is removed by the index captured when this listener was created. The list is
		// saved before the view is refreshed and the handler message is sent.
		adapter.items.remove(position);
		AccountManager.getInstance();
		AccountManager.saveUserList(adapter.items);
		adapter.notifyDataSetChanged();
		adapter.handler.sendMessage(message);
	}

}
