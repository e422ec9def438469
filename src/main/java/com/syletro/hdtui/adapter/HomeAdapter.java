/*
 * Pager adapter whose page count comes from images, not items: the first and last positions get
 * placeholder layouts and each page between shows one HomeInfo, so items must hold at least
 * images.size() - 2 entries. Each content page sizes its image from the screen height, fills in
 * title, times, address, counts and sponsor, and gets a JoinClickListener for its item. Pages are
 * added to and removed from the ViewPager passed as container, and no state is saved or restored.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.FileUtils;
import com.syletro.hdtui.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends PagerAdapter {
	Context context;
	Handler handler;
	/**
	 * Only its size is read here; it sets the page count, both placeholder pages included.
	 */
	ArrayList<ImageView> images;
	private List<HomeInfo> items;

	ApplicationEx app;
	DBUtils dbUtils;

	/**
	 * Chooses which image-height formula instantiateItem uses.
	 */
	int screenHeight;
	int itemWidth;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * itemWidth receives the screenWidth argument and is later used as each image's width.
	 */
	public HomeAdapter(Handler handler, Context context, int screenHeight,
			int screenWidth, ArrayList<ImageView> images,
			List<HomeInfo> items) {
		super();
		this.context = context;
		this.handler = handler;
		this.screenHeight = screenHeight;
		this.itemWidth = screenWidth;
		this.images = images;
		this.items = items;
		dbUtils = new DBUtils(context);
		app = (ApplicationEx) context.getApplicationContext();
	}

	/**
	 * arg2 is the view that instantiateItem added and returned as the page key, so it can be
	 * removed directly.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	/**
	 * Counting images rather than items includes the two placeholder pages.
	 */
	@Override
	public int getCount() {
		return this.images.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// 首尾两页为空白占位页，中间页对应 items 中的第 position - 1 项
		View child;
		// Example: with images of size 5, positions 0 and 4 are placeholders and positions 1 to 3
		// show items 0 to 2.
		if (position == 0) {
			child = View.inflate(context, R.layout.listitem_null_left, null);
		} else if (position == images.size() - 1) {
			child = View.inflate(context, R.layout.listitem_null_right, null);
		} else {
			child = View.inflate(context, R.layout.listitem_home, null);
			ImageView imageView = (ImageView) child
					.findViewById(R.id.home_img);
			TextView txtHomeTitle = (TextView) child
					.findViewById(R.id.tvHomeTitle);
			child.findViewById(R.id.tvSiteFlag);
			TextView tvStartTime = (TextView) child
					.findViewById(R.id.tvStartTime);
			TextView tvAddress = (TextView) child.findViewById(R.id.tvAddress);
			TextView tvPageViews = (TextView) child
					.findViewById(R.id.tvPageViews);
			TextView tvFollowCount = (TextView) child
					.findViewById(R.id.tvFollowCount);
			TextView tvSponsor = (TextView) child.findViewById(R.id.tvSponsor);
			child.findViewById(R.id.ly_home_text);
			LinearLayout itemHome = (LinearLayout) child
					.findViewById(R.id.ly_itemHome);
			child.findViewById(R.id.ly_sponsor);

			// Image height depends on screen height, using integer division: up to 1279 it is
			// h/3-50 (720 gives 190); 1280 gives 520; from 1281 to 1919 it is h/2-200 (1440 gives
			// 520); 1920 gives 860. Taller screens keep the layout's height.
			if (screenHeight <= 800) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				layoutParams.height = screenHeight / 3 - 50;
				layoutParams.width = itemWidth;

				imageView.setLayoutParams(layoutParams);
			} else if (screenHeight == 1280) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				layoutParams.height = screenHeight / 2 - 120;
				layoutParams.width = itemWidth;

				imageView.setLayoutParams(layoutParams);
			} else if (screenHeight == 1920) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				layoutParams.height = screenHeight / 2 - 100;
				layoutParams.width = itemWidth;

				imageView.setLayoutParams(layoutParams);
			} else if (screenHeight < 1920 && screenHeight > 1280) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				layoutParams.height = screenHeight / 2 - 200;
				layoutParams.width = itemWidth;

				imageView.setLayoutParams(layoutParams);
			} else if (screenHeight < 1280 && screenHeight > 800) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				layoutParams.height = screenHeight / 3 - 50;
				layoutParams.width = itemWidth;

				imageView.setLayoutParams(layoutParams);
			}

			Log.i("info", "screenHeigh：" + screenHeight);
			HomeInfo homeInfo = items.get(position - 1);
			String titleUrl = homeInfo.getEditedLogoUrl();
			ImageLoader.display(titleUrl, imageView, true);
			txtHomeTitle.setText(FileUtils.formatText(FileUtils.decodeText(homeInfo
					.getEditedTitle())));
			// An empty weekday shows start and end on two lines as given; otherwise the weekday is
			// inserted at each space of the start time, or appended when it has none, e.g. start
			// "A B" with weekday W reads "开始: A (W) B".
			if ("".equals(homeInfo.getDayOfWeekCN())) {
				tvStartTime.setText("开始: " + homeInfo.getStartTime() + "\n" + "结束: "
						+ homeInfo.getEndTime());
			} else {
				if (homeInfo.getStartTime().indexOf(" ") != -1) {
					String startTime = homeInfo.getStartTime();

					startTime = startTime.replace(" ", " ("
							+ homeInfo.getDayOfWeekCN() + ") ");

					tvStartTime.setText("开始: " + startTime + "\n" + "结束: "
							+ homeInfo.getEndTime());
				} else {
					tvStartTime.setText("开始: " + homeInfo.getStartTime() + " ("
							+ homeInfo.getDayOfWeekCN() + ") " + "\n" + "结束: "
							+ homeInfo.getEndTime());
				}
			}
			tvAddress.setText(homeInfo.getAddress());
			tvPageViews.setText(homeInfo.getPageViews() + "");
			tvFollowCount.setText(homeInfo.getFollowCount() + "");

			// Null and empty sponsors both fall back to the fixed label; "".equals cannot throw on
			// null, and a non-empty sponsor is trimmed.
			if ("".equals(homeInfo.getSponsor())
					|| homeInfo.getSponsor() == null) {
				tvSponsor.setText("示例平台整理");
			} else {
				tvSponsor.setText(homeInfo.getSponsor().trim() + "");
			}
			// Only the content layout takes clicks, and its listener is bound to this page's
			// HomeInfo.
			itemHome.setOnClickListener(new JoinClickListener(this, homeInfo));
		}

		((ViewPager) container).addView(child);
		// Returning the view itself as the key lets isViewFromObject match pages by identity and
		// destroyItem remove them directly.
		return child;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	/**
	 * Returning null keeps no adapter state for the pager, which matches restoreState doing
	 * nothing.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
