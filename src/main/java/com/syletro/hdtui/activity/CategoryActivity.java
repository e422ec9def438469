/*
 * Full-window category picker. Each of nine text items opens ReleaseSyletroActivity with the
 * item's displayed text as the "category" extra, then closes this screen. A tap on the outer top
 * layout is handled by CategoryCloseClickListener. The inner category layout gets its own
 * listener, CategoryBackClickListener, so taps on it go there instead of to the outer layout.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;

/**
 * 活动分类界面
 */
public class CategoryActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private LinearLayout topLayout;
	private LinearLayout categoryLayout;
	private TextView categoryText1,categoryText2,categoryText3,categoryText4,categoryText5,categoryText6,categoryText7,categoryText8,categoryText9;
	/**
	 * Rebuilt on every click in onClick, so extras from an earlier tap never carry over.
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		// Called after setContentView so the window fills the screen in both directions whatever
		// size the layout would otherwise get.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		topLayout=(LinearLayout) findViewById(R.id.category_top_ll);
		categoryLayout=(LinearLayout) findViewById(R.id.category_ll);
		
		categoryText1=(TextView) findViewById(R.id.category1);
		categoryText2=(TextView) findViewById(R.id.category2);
		categoryText3=(TextView) findViewById(R.id.category3);
		categoryText4=(TextView) findViewById(R.id.category4);
		categoryText5=(TextView) findViewById(R.id.category5);
		categoryText6=(TextView) findViewById(R.id.category6);
		categoryText7=(TextView) findViewById(R.id.category7);
		categoryText8=(TextView) findViewById(R.id.category8);
		categoryText9=(TextView) findViewById(R.id.category9);
		
		// All nine items share this activity as their listener; onClick tells them apart by view
		// id.
		categoryText1.setOnClickListener(this);
		categoryText2.setOnClickListener(this);
		categoryText3.setOnClickListener(this);
		categoryText4.setOnClickListener(this);
		categoryText5.setOnClickListener(this);
		categoryText6.setOnClickListener(this);
		categoryText7.setOnClickListener(this);
		categoryText8.setOnClickListener(this);
		categoryText9.setOnClickListener(this);
		//点击关闭
		topLayout.setOnClickListener(new CategoryCloseClickListener(this));
		//阻止事件往下传
		categoryLayout.setOnClickListener(new CategoryBackClickListener(this));
	}

	/**
	 * The tapped item's visible text goes to ReleaseSyletroActivity as the "category" extra.
	 */
	@Override
	public void onClick(View v) {
		// A fresh Intent per click keeps each launch carrying at most one category extra.
		intent=new Intent();
		intent.setClass(this, ReleaseSyletroActivity.class);
		switch (v.getId()) {
		case R.id.category1:
			// The value sent is whatever text the layout shows for the item, not its id, so
			// changing the label changes the category passed on.
			intent.putExtra("category", categoryText1.getText().toString());
			break;
		case R.id.category2:
			intent.putExtra("category", categoryText2.getText().toString());
			break;
		case R.id.category3:
			intent.putExtra("category", categoryText3.getText().toString());
			break;
		case R.id.category4:
			intent.putExtra("category", categoryText4.getText().toString());
			break;
		case R.id.category5:
			intent.putExtra("category", categoryText5.getText().toString());
			break;
		case R.id.category6:
			intent.putExtra("category", categoryText6.getText().toString());
			break;
		case R.id.category7:
			intent.putExtra("category", categoryText7.getText().toString());
			break;
		case R.id.category8:
			intent.putExtra("category", categoryText8.getText().toString());
			break;
		case R.id.category9:
			intent.putExtra("category", categoryText9.getText().toString());
			break;
		// Any other view still starts ReleaseSyletroActivity, only without a category extra.
		default:
			break;
		}
		startActivity(intent);
		// Finishing right after the launch removes the picker, so going back from the release
		// screen does not return here.
		this.finish();
	}
}
