package com.nornenix.pp.data;

import java.util.List;

/**
 * Holds one search's paging state. The items list is stored and returned as given, so callers
 * share it. Every field starts at Java defaults: null strings and list, page number and size 0,
 * hasMore false.
 */
public class SearchState {
	private String keyword;
	private int pageNo;
	private int pageSize;
	private String requestTag;
	/**
	 * Raw List with no element type; callers cast whatever it holds.
	 */
	private List items;
	private boolean hasMore;

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @param pageNo
	 *            the pageNo to set
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * @param hasMore
	 *            the hasMore to set
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * @return the requestTag
	 */
	public String getRequestTag() {
		return requestTag;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @param requestTag
	 *            the requestTag to set
	 */
	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	/**
	 * @return the pageNo
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * @return the items
	 */
	public List getItems() {
		return items;
	}

	/**
	 * @return the hasMore
	 */
	public boolean isHasMore() {
		return hasMore;
	}

}
