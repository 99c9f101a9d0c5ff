package com.evbevex.candyselfiecamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.evbevex.candyselfiecamera.R;

/**
 * Home screen: opens the camera, the photo editor on a picked gallery image, the saved photos and
 * the other apps.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	// Screen height in pixels; the photo grid makes each cell a third of it.
	public static int height;
	/**
	 * Only a result carrying this code is treated as a gallery pick in onActivityResult.
	 */
	private static final int PCPE_PICK_IMAGE = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Stored in a static field here so the photo grid can read it later without a context.
		height = getResources().getDisplayMetrics().heightPixels;
		findViewById(R.id.pcpe_btn_main_camera).setOnClickListener(this);
		findViewById(R.id.pcpe_btn_main_edit).setOnClickListener(this);
		findViewById(R.id.pcpe_btn_main_creation).setOnClickListener(this);
		findViewById(R.id.pcpe_btn_main_more_apps).setOnClickListener(this);
		// The rate prompt links to this app's store page by this name.
		Constant.PCPE_ename = getPackageName();
		PCPE_AppRater.app_launched(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pcpe_btn_main_camera:
			startActivity(new Intent(this, SelfieEdit.class));
			break;
		case R.id.pcpe_btn_main_edit:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PCPE_PICK_IMAGE);
			break;
		case R.id.pcpe_btn_main_creation:
			startActivity(new Intent(this, PCPE_ACT_ASD_4.class));
			break;
		case R.id.pcpe_btn_main_more_apps:
			startActivity(new Intent(this, Last_Activity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request or an empty result ends here without opening the
		// editor.
		if (requestCode != PCPE_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		String path = null;
		// A file URI already carries the path. Other URIs are looked up for the DATA column, and a
		// null or empty cursor leaves the path null.
		if ("file".equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		// The editor reads the picture path from the "pic" extra.
		startActivity(new Intent(this, EditActivity.class).putExtra("pic", path));
	}
}
