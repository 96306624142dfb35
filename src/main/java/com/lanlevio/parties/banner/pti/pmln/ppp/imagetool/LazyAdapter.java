/*
 * Serves each string of the given array as one grid or list row: every row is inflated from the
 * imgitem layout, and its ImageView is handed to ImageLoader.DisplayImage with that row's string.
 * getItem and getItemId both return the position rather than the string. The inflater is static,
 * so every new adapter replaces the one all instances use.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.imagetool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public LazyAdapter(Activity a, String[] d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as is and only gets a new image request, so DisplayImage must
		// cope with a view that still shows an earlier image.
		if (convertView == null)
			vi = inflater.inflate(R.layout.imgitem, parent, false);

		ImageView image = (ImageView) vi.findViewById(R.id.image);

		imageLoader.DisplayImage(data[position], activity, image);
		return vi;
	}
}
