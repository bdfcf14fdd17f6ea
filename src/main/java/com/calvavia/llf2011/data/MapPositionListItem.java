package com.calvavia.llf2011.data;

/**
 * 
 * 장소 정보 항목.
 * 각각의 항목은 title(top text), 4줄의 부가 정보와 위도, 경도로 구성된다.
 * 
 */
public class MapPositionListItem {
	protected String title;	//	top text
	protected String sub1;	
	protected String sub2;	
	protected String sub3;	
	protected String sub4;
	protected double latitude;
	protected double longitude;
	
	/**
	 * 
	 * @param _title top text 장소 명칭
	 * @param _sub1 중간 줄. 장소의 정보
	 * @param _latitude  장소의 위도
	 * @param _longitude 장소의 경도
	 */
	
	public MapPositionListItem(String _title, String _sub1, String _sub2, String _sub3, String _sub4, double _latitude, double _longitude){
		title = _title;
		sub1 = _sub1;
		sub2 = _sub2;
		sub3 = _sub3;
		sub4 = _sub4;
		latitude = _latitude;
		longitude = _longitude;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getSub1(){
		return sub1;
	}
	
	public String getSub2(){
		return sub2;
	}
	
	public String getSub3(){
		return sub3;
	}
	
	public String getSub4(){
		return sub4;
	}

	public double getLatitude(){
		return latitude;
	}
	
	public double getLongitude(){
		return longitude;
	}
}
