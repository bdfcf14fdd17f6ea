package com.calvavia.llf2011.data;

/**
 * 
 * CustomBasicListArrayAdapter 에 사용된다. 
 * 각각의 항목은 title(top text)과 subtext(bottom text)로 구성된다.
 * 
 */
public class CustomBasicListItem {
	protected String title;	//	top text
	protected String subtext;	//	bottom text
	protected int imageResouceId; // 썸네일 이미지
	protected String url;  // 클릭했을때 열릴 URL
	
	/**
	 * 
	 * @param _title top text
	 * @param _subtext bottom text
	 * @param _url 클릭했을 때 열릴 컨텐츠의 URL
	 * @param _imageResourceId drawable 에 저장해놓은 이미지의 ID
	 */
	public CustomBasicListItem(String _title, String _subtext, String _url, int _imageResourceId) {
		this.title = _title;
		this.subtext = _subtext;
		// An _imageResourceId of 0 tells the adapter to skip setting a thumbnail.
		this.imageResouceId = _imageResourceId;
		this.url = _url;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getSubtext() {
		return subtext;
	}

	public int getImageResouceId() {
		return imageResouceId;
	}
	
	public String getContentUrl(){
		return url;
	}
}
