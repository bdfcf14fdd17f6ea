package com.calvavia.llf2011.data;

/**
 * 
 * PictureListArrayAdapter에 사용된다.
 * 이미지 1개, 제목, 부제목, counter 로 구성된다.
 *
 */
public class PictureListItem {
	protected String title; //	top text
	protected String subtitle;	//	bottom text
	protected String counter;
	protected int imageResouceId;	// 썸네일 이미지
	/**
	 * Only stored and returned here, through getContentAddressListId.
	 */
	protected int addresslistId;	// 이미지 URL 목록의 id
	
	public PictureListItem(String _title, String _subtitle, String _counter, int _addresslistId, int _imageResourceId) {
		this.title = _title;
		this.subtitle = _subtitle;
		this.counter = _counter;
		this.imageResouceId = _imageResourceId;
		this.addresslistId = _addresslistId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getSubTitle() {
		return subtitle;
	}

	public String getCounter() {
		return counter;
	}
	
	public int getImageResouceId(){
		return imageResouceId;
	}
	public int getContentAddressListId(){
		return addresslistId;	
	}
}
