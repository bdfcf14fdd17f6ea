package com.calvavia.llf2011.subview;

import android.app.Dialog;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.data.MapPositionListItem;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows the festival places from R.xml.data_info_map as pins, with a floating title button above
 * the tapped pin that opens a detail dialog.
 */
public class MapPointActivity extends MapActivity {
	//버튼들을 위한 변수 
	ImageButton Button_home;			//홈 버튼
	Button Button_originalmap;
	Button Button_satelmap;
	
	//타이틀 그림 
	ImageView title;
	
	//지도를 위한 변수 
	MapView map;														//메인 맵
	CustomPinOverley overley = null;			//맵에 들어가는 핀 
	Drawable marker;											//핀에 들어가는 이미지 
	
	GeoPoint main_point;											//처음에 나타낼 중심 포인트 
	ArrayList<MapPositionListItem> listItems;	//맵 포지션 아이템들  
	
	// 페스티벌 장소를 정보로 나타내는 버튼 
	Button 	infoMarker = null;		//정보를 출력할 버튼 
	/**
	 * The pin whose floating title is shown; null until the first tap.
	 */
	private OverlayItem item = null;
	/**
	 * Index of the last tapped pin, used to pick the matching entry in listItems for the dialog.
	 */
	private int pin_tap_index;
	/**
	 * Index of the pin whose title is showing, compared with the next tap to toggle it off.
	 */
	private int now_index;
	//보여지는 정보 
	private Dialog infoDialog;
	private Button button_map_dialog;
	private TextView infoDialog_title;
	private TextView infoDialog_sub1_text;
	private TextView	infoDialog_sub2_text;
	private TextView	infoDialog_sub3_text;
	private TextView	infoDialog_sub4_text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.festival_info_map);
		
		//화면에 필요한것들을 세팅한다. 
		//1. 타이틀을 출력한다.
		title = (ImageView)findViewById(R.id.ImageView_info_map_title);
		title.setImageDrawable(InternalValues.title_image);
		
		//2. 버튼에 이벤트를 부과한다. 
		Button_home = (ImageButton)findViewById(R.id.Button_info_map_home);
		Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		
		// 3. 지도 이벤트를 부여한다. 
		map = (MapView) findViewById(R.id.map);
		// Zoom controls are enabled before items and the center are set; the order among these
		// calls is not significant.
		map.setBuiltInZoomControls(true);
		final MapController controller = map.getController();
		
		//지도에 필요한 항목들을 추가한다. 
		//1. 마커를 만든다. 
		//2. 포지션을 만든다. 
		//3. 각자 지도에 넣어준다. 
		addItems();
		
		//4. 일반적인 지도 버튼을 만든다. 
		Button_originalmap = (Button)findViewById(R.id.Button_normalmap);
		Button_originalmap.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				map.setSatellite(false);
			}
		});
		
		//5. 위성 지도 버튼을 만든다. 
		Button_satelmap = (Button)findViewById(R.id.Button_satelmap);
		Button_satelmap.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// In satellite mode zoom is capped at 15, so a closer view is pulled back before
				// switching.
				if(map.getZoomLevel()>15) controller.setZoom(15);
				map.setSatellite(true);
			}
		});
		
		
		//6. 중심을 잡아준다. 
		main_point = new GeoPoint(37570705, 126995173);
		controller.setCenter(main_point);
		map.setSatellite(false);
		controller.setZoom(13);
		map.postInvalidate();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	/**
	 * Builds a single overlay for all pins. If the XML has no menu entries, overley stays null and
	 * a null is added to the overlays.
	 */
	private void addItems(){
		//Map에 들어갈 아이템들을 만드는 함수 
		makeItems();
		
		//마커 이미지를 받아온다. 
		marker = getResources().getDrawable(R.drawable.marker);
		// Bounds must be set before the marker is drawn; draw later shifts them so the bottom
		// center sits on the point.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		
		//아이템들을 모두 추가한다. 
		for(MapPositionListItem item : listItems){
			//아이템을 추가한다. 
			main_point = new GeoPoint(
					(int)(item.getLatitude() * 1E6),
					(int)(item.getLongitude()* 1E6));
			String infoMarkerText = item.getTitle();
			// The first item goes through the constructor because ItemizedOverlay needs the marker
			// there; later items are appended.
			if( overley==null ) overley = new CustomPinOverley(marker, main_point, infoMarkerText, null);
			else overley.addItems(main_point, infoMarkerText, null);
		}
		
		//오버레이에 추가된 아이템들을 맵에 적용한다. 
		map.getOverlays().add(overley);
	}
	
	/**
	 * Reads every menu element into listItems in document order; pin indexes match this order.
	 */
	private void makeItems(){
		//메소드 안에서 XML로 생성된 데이터를 파싱한다. 
		XmlResourceParser xmlItems = getResources().getXml(R.xml.data_info_map);
		listItems = new ArrayList<MapPositionListItem>();
		
		int eventType = -1;
		while( eventType!=XmlPullParser.END_DOCUMENT){
			//엘리먼트 일때만 진행한다. 
			if( eventType==XmlPullParser.START_TAG && xmlItems.getName().equals("menu") ){
				//각 요소값들을 가져온다. 
				String title = xmlItems.getAttributeValue(null, "title"); 
				String sub1 = xmlItems.getAttributeValue(null, "sub1"); 
				String sub2 = xmlItems.getAttributeValue(null, "sub2");
				String sub3 = xmlItems.getAttributeValue(null, "sub3");
				String sub4 = xmlItems.getAttributeValue(null, "sub4");
				// A missing or non-numeric latitude or longitude throws here and stops onCreate.
				double latitude = Double.parseDouble(xmlItems.getAttributeValue(null, "latitude"));
				double longitude = Double.parseDouble(xmlItems.getAttributeValue(null, "longitude"));
				listItems.add(new MapPositionListItem(title, sub1, sub2, sub3, sub4, latitude, longitude));
			} 
			// If next() throws, eventType is unchanged and the loop retries from the same state.
			try {
				eventType = xmlItems.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		xmlItems.close();
	}
	
	//마커를 설정할 때 부분을 따로 빼놓는다. 
	//초기 셋팅 부분에서 사용을 목표로 한다.
	private class CustomPinOverley extends ItemizedOverlay<OverlayItem>{
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker = null;
		Point targetPosition = new Point();
		Point startPosition = new Point();
		public CustomPinOverley(Drawable defaultMarker, GeoPoint _point, String _title, String _subtitle ) {
			//마커 이미지가 없으면 작동하지 않음 
			super(defaultMarker);
			marker = defaultMarker;
			items.add(new OverlayItem(_point, _title, _subtitle));
			// populate must be called after every change to items, or the overlay keeps the old
			// count and tap indexes.
			populate();
	    }
		
		public void addItems(GeoPoint _point, String _title, String _subtitle){
			items.add(new OverlayItem(_point, _title, _subtitle));
			populate();
		}
		
		public OverlayItem getOverlayItem(int index){
			return items.get(index);
		}
		
		//tap하면 전달되는 값 
		@Override
		protected boolean onTap(int index) {
			pin_tap_index = index;
			// The index is passed on, so the floating title is shown, moved or toggled for this
			// pin.
			showInfoMarker(index, items.get(index));
			return true;
		}

		@Override
		protected OverlayItem createItem(int index) {
			return items.get(index);
		}

		@Override
		public int size() {
			return items.size();
		}
		
		//화면에 그리는 함수를 재정의 한다.  
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			//마커가 그려지는 기준을 아래 부분으로 한다. 
			boundCenterBottom(marker);
			//정보 마커의 위치를 갱신한다. 
			showInfoMarker(-1, null);
			super.draw(canvas, mapView, shadow);
		}
	}
	
	/**
	 * Needs item to be non-null; it is only called from showInfoMarker after item is set.
	 */
	private void makrInfoMarker(){
		//정보 마커 버튼을 생성한다. 
		infoMarker = new Button(this);
		infoMarker.setBackgroundResource(R.drawable.marker_info);
		infoMarker.setTextSize(20);
		infoMarker.setText(item.getTitle());
		
		//클릭하면 정보를 출력하는 부분이다. 
		infoMarker.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				showInfoDialog();
			}
		});
	}
	
	/**
	 * The dialog and its views are built once and reused; only the texts change on each call.
	 */
	private void showInfoDialog(){
		//각자의 정보들을 가져온다.
		if (infoDialog==null){
			//다이얼로그 객체를 생성한다. 
			infoDialog = new Dialog(this);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			infoDialog.setContentView(R.layout.festival_info_map_dialog);
			
			//다이얼로그에서 사용하는 변수들을 
			infoDialog_title = (TextView)infoDialog.findViewById(R.id.TextView_map_dialog_title);
			infoDialog_sub1_text =(TextView)infoDialog.findViewById(R.id.TextView_map_dialog_sub1);
			infoDialog_sub2_text =(TextView)infoDialog.findViewById(R.id.TextView_map_dialog_sub2);
			infoDialog_sub3_text =(TextView)infoDialog.findViewById(R.id.TextView_map_dialog_sub3);
			infoDialog_sub4_text =(TextView)infoDialog.findViewById(R.id.TextView_map_dialog_sub4);

			//버튼에 이벤트를 달아준다. 
			button_map_dialog= (Button)infoDialog.findViewById(R.id.Button_map_dialog);
			button_map_dialog.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					infoDialog.cancel();
				}
			});
		}
		
		//텍스트를 적용시킨다. 
		MapPositionListItem mapitem = listItems.get(pin_tap_index);
		infoDialog_title.setText(mapitem.getTitle());
		infoDialog_sub1_text.setText(mapitem.getSub1());
		infoDialog_sub2_text.setText(mapitem.getSub2());
		infoDialog_sub3_text.setText(mapitem.getSub3());
		infoDialog_sub4_text.setText(mapitem.getSub4());
		
		infoDialog.show();
	}
	
	
	/**
	 * An index of -1 means a redraw update and any other value means a tap. Updates do nothing
	 * before the first tap or while the title is hidden.
	 */
	private void showInfoMarker(int _index, OverlayItem _item){
		//정보를 나타낸다. 
		
		//첫번째로 _index가 -1인 상태이고, 맨처음 아이템 상태가 비었을 경우 멈춘다. 
		//나타내고자 하는 아이템의 정보를 지정해준다. 
		if(_index!=-1 || item != null){
			//갱신 요청인데 마커가 숨겨져 있을 경우 멈춘다. 
			if( infoMarker==null || _index !=-1 || infoMarker.getVisibility() != View.INVISIBLE){
				if( _index !=-1 ) item = _item;
					
				//위치를 얻어낸다. 
				Point p =  new Point();
				// Moves the anchor up by the marker height, so the title sits above the pin
				// instead of over it.
				map.getProjection().toPixels(item.getPoint(), p);
				GeoPoint gp = map.getProjection().fromPixels(
						p.x, p.y - marker.getIntrinsicHeight());
				
				//레이아웃을 만들고 붙여준다. 
				MapView.LayoutParams mapMarkerParams = 
							new MapView.LayoutParams(
							MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT,
							gp,
							MapView.LayoutParams.BOTTOM_CENTER);
				
				// The first tap creates the title button and adds it visible for the tapped pin.
				if(infoMarker==null){
					makrInfoMarker();
					map.addView(infoMarker, mapMarkerParams);
					now_index = _index;
				}else{
					//레이아웃을 적용시킨다. 
					infoMarker.setLayoutParams(mapMarkerParams);	
					//텍스트를 적용시킨다. 
					infoMarker.setText(item.getTitle());
					
					//visible(눈에 보이게), invisible(not visible, but takes up space in layout), gone(totally gone and takes up no space).
					//아이템 상태를 확인해서 visible이 안되면 visible로 만들어 준다. 
					//그러나 아이템 상태가 visible이면서 같은 아이템을 다시 누른 경우 안보이게끔 만들어 준다. 
					if(_index!=-1){
						// A tap on the shown pin hides the title; a tap on another pin moves it
						// there; any tap shows it if hidden.
						if(infoMarker.getVisibility()==View.VISIBLE){
							if(now_index==_index){
								infoMarker.setVisibility(View.INVISIBLE);
							}else{
								now_index = _index;
							}
						}else{
							infoMarker.setVisibility(View.VISIBLE);							
							now_index = _index;
						}
					}
				}
			}
		}
	}
}
