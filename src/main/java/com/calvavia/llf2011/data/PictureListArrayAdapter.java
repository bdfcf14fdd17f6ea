/*
 * Turns PictureListItem entries into rows showing a title, subtitle and thumbnail; the counter and
 * address list id are not shown here. Each item's drawable is loaded once in the constructor.
 * getView fills a reused or newly inflated row from the item and that cached drawable.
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
 * LLF Picture List에 사용된다.
 * 
 * PictureListItem 클래스 사용
 * 
 */
public class PictureListArrayAdapter extends ArrayAdapter<PictureListItem> {

	private Context context;
	private int layoutResourceId;
	private ArrayList<PictureListItem> items;
	/**
	 * Each adapter's own drawables, in the order of its items.
	 */
	private ArrayList<Drawable> imageList;
	
	public PictureListArrayAdapter(Context _context, int _layoutResourceId, ArrayList<PictureListItem> _items) {
		super(_context, _layoutResourceId, _items);
		
		this.context = _context;
		this.layoutResourceId = _layoutResourceId;
		this.items = _items;
		imageList = new ArrayList<Drawable>();
		
		
		
		// imageList is filled in item order, so position i in getView finds item i's drawable,
		// provided items has not grown since construction.
		for (PictureListItem item : items) {
			imageList.add(context.getResources().getDrawable(item.getImageResouceId()));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// With no row to recycle, one is inflated without a parent; a recycled row keeps its view
		// ids, so the same lookups apply.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResourceId, null);
		}
		
		PictureListItem item = items.get(position);
		if (item != null) {
			TextView tt = (TextView) v.findViewById(R.id.TextView_Picture_title);
			TextView bt = (TextView) v.findViewById(R.id.TextView_Picture_subtitle);
			ImageView ib = (ImageView) v.findViewById(R.id.ImageView_Picture_thumnail);
			
			tt.setText(item.getTitle());
			bt.setText(item.getSubTitle());
			// The cached drawable is set on every call, so a recycled row never keeps the image of
			// its previous position.
			ib.setImageDrawable(imageList.get(position));
		}
		return v;
	}
}
