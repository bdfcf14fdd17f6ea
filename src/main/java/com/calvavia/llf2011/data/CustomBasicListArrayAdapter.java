package com.calvavia.llf2011.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavia.llf2011.R;

import java.util.ArrayList;

/**
 * 
 * 기본적인 2줄의 text와 1개의 thumnail 이미지이미지로 구성된 reuseable listview, 여러줄의 text 및 이미지를 추가해 확장 시킬 수 있다.
 * 
 * CustomBasicListItem 클래스 필요
 * 
 */
public class CustomBasicListArrayAdapter extends ArrayAdapter<CustomBasicListItem> {

	private Context context;
	private int layoutResourceId;
	private ArrayList<CustomBasicListItem> items;
	
	private int titleColor;
	private int subtextColor;
	
	/**
	 * CustomBasicListArrayAdapter 생성자 입니다.
	 * @param _context 컨텍스트
	 * @param _layoutResourceId item 레이아웃 xml의 id
	 * @param _items ArrayList
	 * @param _titleColorId title의 컬러 리소스 id 값 (e.g. R.color.subtitle_white)
	 * @param _subtextColorId subtext의 컬러 리소스 id 값 (e.g. R.color.subtitle_white)
	 */
	public CustomBasicListArrayAdapter(Context _context, int _layoutResourceId, ArrayList<CustomBasicListItem> _items, int _titleColorId, int _subtextColorId) {
		super(_context, _layoutResourceId, _items);
		
		this.context = _context;
		this.layoutResourceId = _layoutResourceId;
		this.items = _items;
		this.titleColor = _titleColorId;
		this.subtextColor = _subtextColorId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Rows are recycled: convertView is reused when given, and a new row is inflated only when
		// it is null.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResourceId, null);
		}
		
		// A null item returns the row unchanged, so a recycled row keeps the previous item's text.
		CustomBasicListItem item = items.get(position);
		if (item != null) {
			TextView tt = (TextView) v.findViewById(R.id.TextView_Sub02_List_Item_Top);
			TextView bt = (TextView) v.findViewById(R.id.TextView_Sub02_List_Item_Bottom);
			ImageView ib = (ImageView) v.findViewById(R.id.ImageView_Sub02_thumnail);
			
			tt.setText(item.getTitle());
			bt.setText(item.getSubtext());
			
			// A resource id of 0 means no thumbnail, so the ImageView is cleared and a recycled
			// row drops its old image.
			if (item.getImageResouceId() != 0) {
				ib.setImageDrawable(context.getResources().getDrawable(item.getImageResouceId()));
			} else {
				ib.setImageDrawable(null);
			}
			
			// titleColor and subtextColor are color resource ids, resolved on each getView call,
			// not ARGB values.
			tt.setTextColor(context.getResources().getColor(titleColor));
			bt.setTextColor(context.getResources().getColor(subtextColor));
		}
		return v;
	}
	
	
}
