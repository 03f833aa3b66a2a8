/*
 * Callbacks that receive a parsed result after a create, an update or a delete.
 */
package com.nornenix.pp.manager;

import com.nornenix.pp.model.ParserResult;

public interface ResultHandler {
	void onCreate(ParserResult result);
	void onUpdate(ParserResult result);
	void onDelete(ParserResult result);
}
