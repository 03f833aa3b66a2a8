/*
 * Base type for the parsers that turn a response's JSON text into a ParserResult. TAG is shared by
 * subclasses that log with it.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ParserResult;

public abstract class ResultParser {
	protected static final String TAG = ResultParser.class.getName();
	
	public abstract ParserResult parse(String jsonData);
}
