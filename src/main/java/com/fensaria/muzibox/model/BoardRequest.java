package com.fensaria.muzibox.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A message-board request (group, serial number, new message) and the board reply. Each message
 * map holds serialno, commUid, commToken, selector, name, message and timeCreate as text.
 */
public class BoardRequest {
	private int idGroup;
	private int serialNo;
	private String message;

	private int result;
	private List<Map<String, String>> msgBoard = new ArrayList<Map<String, String>>();

	public int getIdGroup() {
		return idGroup;
	}

	public void setGroupId(int groupId) {
		this.idGroup = groupId;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public List<Map<String, String>> getMessages() {
		return msgBoard;
	}

	public void setMsgBoard(List<Map<String, String>> msgBoard) {
		this.msgBoard = msgBoard;
	}
}
