package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's SearchResult: the outcome of a search, NO_ERROR or
 * RESULT_NOT_FOUND.
 */
public class SearchResult {

	/** Outcome of a search. */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;
}
