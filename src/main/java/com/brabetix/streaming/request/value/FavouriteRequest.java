/*
 * Mutable request value for a favourite list. The nested Data holds the list name, index, symbols
 * and market, and the outer object pairs that Data with the fixed service name Favourite.
 */
package com.brabetix.streaming.request.value;

public class FavouriteRequest {
	private Data data;

	public FavouriteRequest(Data data) {
		super();
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	/**
	 * This value is not stored in a field, so it stays constant and no setter can change it.
	 */
	public String getService() {
		return "Favourite";
	}

	public void setData(Data data) {
		this.data = data;
	}	
	

	public static class Data {
		private String listName;
		private int index;
		private String[] symbolList;
		private String market;
		
		public Data(String listName, int index, String[] symbolList, String market) {
			super();
			this.listName = listName;
			this.index = index;
			this.symbolList = symbolList;
			this.market = market;
		}
		
		public int getIndex() {
			return index;
		}
		
		public String getListName() {
			return listName;
		}
		
		public String getMarket() {
			return market;
		}
		
		/**
		 * Returns the stored array itself, so a caller's changes to its elements show up in this
		 * object.
		 */
		public String[] getSymbolList() {
			return symbolList;
		}
		
		public void setIndex(int index) {
			this.index = index;
		}
		
		public void setListName(String listName) {
			this.listName = listName;
		}
		public void setMarket(String market) {
			this.market = market;
		}
		
		public void setSymbolList(String[] symbolList) {
			this.symbolList = symbolList;
		}

	}
}
