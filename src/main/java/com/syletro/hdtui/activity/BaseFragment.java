/*
 * Base for the app's fragments. onCreate caches the application object, the host activity as
 * context, the plain and SSL service URLs from string resources, a database helper and a prepared
 * progress dialog, and subclasses then use all of these. Static helpers change title-bar images
 * inside a given view, and instance helpers show toasts and the shared progress dialog.
 * showLoading and showMessage need onCreate to have run first, because the dialog does not exist
 * before then; dismissProgress is the only dialog helper that accepts a null dialog.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.ui.MyProgressDialog;

public class BaseFragment extends Fragment {
	public ApplicationEx app;
	public Context context;
	public MyProgressDialog progressDialog;
	public DBUtils dbUtils;
	protected String url;
	protected String sslUrl;
	protected TextView titleView;
	protected Button leftButton,rightButton;
	
	public static void setRightCutVisibility(View parent, int visibility) {
		((ImageView) parent.findViewById(R.id.img_right_cut))
				.setVisibility(visibility);
	}
	public static void hideLeftCut(View parent) {
		((ImageView) parent.findViewById(R.id.img_left_cut))
				.setVisibility(View.GONE);
	}
	public static void setTitleBackground(View parent) {
		((ImageView) parent.findViewById(R.id.title_img))
				.setBackgroundResource(R.drawable.title_detailschdt);
	}

	/**
	 * The toast is skipped when the fragment is not attached, because there is no activity to show
	 * it in.
	 */
	public final void showToast(String msg) {
		if (this.getActivity() != null) {
			Toast.makeText(this.getActivity(), msg, 50).show();
		}
	}

	public final void showLoading() {
		progressDialog.setMessage("加载中，请稍候...");
		progressDialog.showDialog();
	}

	public final void showMessage(String msg) {
		progressDialog.setMessage(msg);
		progressDialog.showDialog();
	}

	public final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismissDialog();
	}

	/**
	 * Must be called with a view that contains the header; the three header fields stay null until
	 * then.
	 */
	public void initHeaderView(View defaultView) {
		leftButton = (Button) defaultView.findViewById(R.id.bt_left);
		titleView = (TextView) defaultView.findViewById(R.id.tv_title);
		rightButton = (Button) defaultView.findViewById(R.id.bt_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = (ApplicationEx) this.getActivity().getApplication();
		this.context = this.getActivity();
		this.sslUrl = context.getResources().getString(R.string.url_ssl);
		this.url = context.getResources().getString(R.string.url);
		dbUtils = new DBUtils(this.getActivity());
		// Both init calls run here, once, so the show helpers can set a message and open the
		// dialog without further setup.
		progressDialog = new MyProgressDialog(this.context);
		progressDialog.initDialog();
		progressDialog.initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() == null) {
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() == null) {
			return;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() == null) {
			return;
		}
	}
}
