/*
 * Turns MovieListItem entries into rows showing a title, subtitle, timemark and thumbnail. The
 * constructor loads every item's thumbnail drawable up front into imageList. getView then reuses
 * or inflates a row and fills it from the item and the drawable at the same position.
 */
package com.calvavia.llf2011.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavia.llf2011.R;

import java.util.ArrayList;

/**
 * LLF Movie List에 사용된다.
 * 
 * MovieListItem 클래스 사용
 * 
 */
public class MovieListArrayAdapter extends ArrayAdapter<MovieListItem> {

	private Context context;
	private int layoutResourceId;
	private ArrayList<MovieListItem> items;
	/**
	 * Each adapter's own drawables, in the order of its items.
	 */
	private ArrayList<Drawable> imageList;
	
	public MovieListArrayAdapter(Context _context, int _layoutResourceId, ArrayList<MovieListItem> _items) {
		super(_context, _layoutResourceId, _items);
		
		this.context = _context;
		this.layoutResourceId = _layoutResourceId;
		this.items = _items;
		imageList = new ArrayList<Drawable>();
		
		
		
		// getView reads imageList by the same index as items, so the item list must keep the size
		// it had when this adapter was built.
		for (MovieListItem item : items) {
			imageList.add(context.getResources().getDrawable(item.getImageResouceId()));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A null convertView means there is no row to recycle, so the layout is inflated without a
		// parent; a recycled row has every field set again below.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResourceId, null);
		}
		
		MovieListItem item = items.get(position);
		if (item != null) {
			TextView tt = (TextView) v.findViewById(R.id.TextView_Movie_title);
			TextView bt = (TextView) v.findViewById(R.id.TextView_Movie_subtitle);
			TextView tm = (TextView) v.findViewById(R.id.TextView_Movie_timemark);
			ImageView ib = (ImageView) v.findViewById(R.id.ImageView_Moive_thumnail);
			
			tt.setText(item.getTitle());
			bt.setText(item.getSubtext());
			tm.setText(item.getTimemark());
			// The image comes from the drawables cached at construction rather than from a new
			// resource lookup on each call.
			ib.setImageDrawable(imageList.get(position));
		}
		return v;
	}
}
