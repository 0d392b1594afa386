/*
 * Base for the API codecs: each subclass fills requestKeys and responseKeys in its constructor and
 * uses a key's list position as its switch case.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 將Json格式數據解析
 *
 */
public abstract class JsonCodec {
	protected ArrayList requestKeys = null;
	protected ArrayList responseKeys = null;

	public JsonCodec() {
		this.responseKeys = new ArrayList();
		this.requestKeys = new ArrayList();
	}

	/*
	 * 
	 * Json格式編碼
	 * 
	 */
	public abstract String encode(List msg);

	/**
	 * JSON格式解碼
	 * 
	 * @param msg
	 * @return 解碼的列表
	 */
	public abstract List decode(String msg);
}
