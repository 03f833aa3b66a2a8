package com.nornenix.pp.model;

/**
 * A parse result of one page of a list: the server's totalcount, pagesize, totalpage and
 * pageindex.
 */
public class ParserPageResult extends ParserResult {

	private static final long serialVersionUID = 1L;

	/**
	 * All four default to 0. pageIndex is stored as sent, with no shift between 0- and 1-based
	 * counting.
	 */
	private int totalCount;
	private int pageSize;
	private int totalPage;
	private int pageIndex;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
