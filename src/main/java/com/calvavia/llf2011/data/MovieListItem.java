package com.calvavia.llf2011.data;

/**
 * 
 * MovieListArrayAdapter에 사용된다. 이미지 1개, 제목, 부제목, timemark 로 구성된다. CustomBasicListItem 확장
 * 
 */
public class MovieListItem extends CustomBasicListItem {
	protected String timemark; // timemark
	protected String movie_url; // URL address

	public MovieListItem(String title, String subtext, String _timemark,
			String _movie_url, int imageResourceId) {

		// The base content URL is always "", so the link for this item is getMovieURL, not
		// getContentUrl.
		super(title, subtext, "", imageResourceId);

		timemark = _timemark;
		movie_url = _movie_url;

	}

	public String getTimemark() {
		return timemark;
	}

	public String getMovieURL() {
		return movie_url;
	}
}
