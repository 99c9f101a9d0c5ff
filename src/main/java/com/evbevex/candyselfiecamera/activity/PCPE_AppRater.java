/*
 * Decides on each app launch whether to ask the user to rate the app, keeping its counters in the
 * "apprater" shared preferences. app_launched bumps a launch count and records the first-launch
 * time once. It shows the dialog when both thresholds are met. The dialog's rate button sets a
 * flag that makes later calls return at once.
 */
package com.evbevex.candyselfiecamera.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbevex.candyselfiecamera.R;

public class PCPE_AppRater
{

	/**
	 * Both must hold: at least this many days since the first recorded launch and at least this
	 * many launches.
	 */
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(final Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		if(prefs.getBoolean("dontshowagain", false))
		{
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no launch was recorded yet, so the current time becomes the
		// first-launch time.
		if(date_firstLaunch == 0)
		{
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		if(launch_count >= LAUNCHES_UNTIL_PROMPT)
		{
			// Three days is 3*24*60*60*1000 = 259,200,000 ms, which fits in int arithmetic. With a
			// first launch at T, the dialog appears on the third or any later launch made at
			// T+259,200,000 or after. It keeps appearing on every launch until rate is tapped,
			// because remind me later stores nothing.
			if(System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
			{
				// The dialog gets the editor: the writes are committed right after this call, and
				// the rate button commits it again to stop the prompt for good.
				showRateDialog(mContext, editor);
			}
		}

		editor.commit();
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor)
	{
		// Untitled dialog with a transparent window so only the layout's own background shows;
		// touches outside it do not close it.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pcpe_asdfds_1_21);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);

		Button btn_rate = (Button) dialog.findViewById(R.id.pcpe_btn_rate);
		Button btn_remind_me_later = (Button) dialog.findViewById(R.id.pcpe_btn_remind_me_later);

		Button btn_moreApps = (Button) dialog.findViewById(R.id.pcpe_btn_moreapps_s);

		TextView txt_title = (TextView) dialog.findViewById(R.id.pcpe_txt_permission_title);
		TextView txt_msg = (TextView) dialog.findViewById(R.id.pcpe_permisssion_msg);

		RelativeLayout lin_diagram_anim = (RelativeLayout) dialog.findViewById(R.id.lin_dialog_anim);

		Animation anim_bounce_in = AnimationUtils.loadAnimation(mContext, R.anim.activity_down_in);
		lin_diagram_anim.startAnimation(anim_bounce_in);

		txt_title.setText("Rate " + Constant.PCPE_appname);
		txt_msg.setText("If you enjoy using " + Constant.PCPE_appname + ", please take a moment to rate it. Thanks for your support!");
		btn_rate.setText("Rate it");
		btn_rate.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				try
				{
					// Opens the store app through the market scheme. If starting it throws, for
					// example when no app handles that scheme, the same page opens as a web URL.
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constant.PCPE_ename)));
				} catch(Exception e)
				{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Constant.PCPE_ename)));
				}
				// Rating is the only choice that stops future prompts.
				editor.putBoolean("dontshowagain", true).commit();
				dialog.dismiss();

			}
		});

		btn_remind_me_later.setText("Remind me later");
		btn_remind_me_later.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				dialog.dismiss();

			}
		});

		btn_moreApps.setText("Hot Apps");
		btn_moreApps.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				try
				{
					// Same store-then-web fallback, here for the publisher's app list.
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Constant.PCPE_moreapps)));
				} catch(Exception e)
				{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + Constant.PCPE_moreapps)));
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
