package com.calvavia.llf2011.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * DataPictureGridActivity의 GridView에 사용된다. images의 비트맵 하나가 셀 하나가 되며,
 * WebBitmap이 같은 리스트를 채운 뒤 notifyDataSetChanged로 셀을 갱신한다.
 */
public class PictureGridImageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Bitmap> images;
	private int cellSize;

	public PictureGridImageAdapter(Context _context, ArrayList<Bitmap> _images, int _displayWidth, int _displayHeight) {
		this.context = _context;
		// The list is kept, not copied, so cells show whatever is later written into it once the
		// data set is reported changed.
		this.images = _images;
		// Three square cells fit across the shorter side of the display.
		this.cellSize = Math.min(_displayWidth, _displayHeight) / 3;
	}

	public int getCount() {
		return images.size();
	}

	public Object getItem(int position) {
		return images.get(position);
	}

	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the slot, not the bitmap.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already has its size and scale type, so only the bitmap is set on every
		// call.
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(context);
			cell.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		cell.setImageBitmap(images.get(position));
		return cell;
	}
}
