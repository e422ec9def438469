package com.syletro.hdtui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.RollInfo;

final class RollDeleteClickListener implements View.OnClickListener {
	final RollAdapter adapter;
	private final RollInfo info;
	private final int position;
	
	RollDeleteClickListener(final RollAdapter adapter, final RollInfo info, final int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is built here and kept in the adapter until confirm or cancel clears it; one
		// closed by back or a touch outside is built again, so its listeners always carry the row
		// that was tapped.
		if (adapter.deleteDialog == null || !adapter.deleteDialog.isShowing()) {
			adapter.deleteDialog = new Dialog(adapter.context, R.style.add_dialog);
			
			// The adapter's context, the one given to its constructor, inflates the dialog's layout.
			LayoutInflater inflater = (LayoutInflater)adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_delete, null);
			TextView titleView = (TextView)view.findViewById(R.id.tv_dg_delete_title);
			TextView contentView = (TextView)view.findViewById(R.id.tv_dg_delete_content);
			titleView.setText("确定删除?");
			contentView.setText("确定删除该参与人");
			
			Button saveButton = (Button)view.findViewById(R.id.btn_sure);
			Button cancelButton = (Button)view.findViewById(R.id.btn_cancel);
			saveButton.setOnClickListener(new DeleteConfirmListener(adapter, info.getId(), position));
			cancelButton.setOnClickListener(new CancelDeleteListener(adapter));
			
			// Match-parent params let the content fill the dialog's window.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			adapter.deleteDialog.setContentView(view);
		}
		adapter.deleteDialog.show();
	}
	
}
