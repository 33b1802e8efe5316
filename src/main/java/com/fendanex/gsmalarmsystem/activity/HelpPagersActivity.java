package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ChooseLanguageActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.ketai.R;

/**
 * 帮助界面
 * Three help pictures shown on the first run. The start button clears the first-run flag and
 * moves on to the language choice.
 */
public class HelpPagersActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private Button btnStart;
	private int[] helpIcons = new int[] { R.drawable.help1, R.drawable.help2, R.drawable.help3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_pagers);
		findViews();
	}

	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		btnStart = (Button) findViewById(R.id.btn_start);
		btnStart.setOnClickListener(this);
		viewPager.setAdapter(new HelpAdapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			// commit() writes before the next screen starts, so the help is not shown again.
			getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE).edit()
					.putBoolean(GSMConfig.ISFIRST, false).commit();
			startActivity(new Intent(this, ChooseLanguageActivity.class));
			finish();
			break;
		}
	}

	/** One ImageView per help picture, made when its page is shown. */
	class HelpAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return helpIcons.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(HelpPagersActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageResource(helpIcons[position]);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
