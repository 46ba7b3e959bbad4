package com.brabetix.streaming.request.value;

public class FavouriteRequest {
	private FavouriteRequest$Data data;

	public FavouriteRequest(FavouriteRequest$Data data) {
		super();
		this.data = data;
	}

	public FavouriteRequest$Data getData() {
		return data;
	}

	/**
	 * Always returns the fixed service name Favourite, whatever data holds.
	 */
	public String getService() {
		return "Favourite";
	}

	public void setData(FavouriteRequest$Data data) {
		this.data = data;
	}	
	
}
