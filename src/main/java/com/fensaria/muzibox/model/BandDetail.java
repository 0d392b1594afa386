package com.fensaria.muzibox.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The fetchMbGroupList reply: the user's own group id, whether the user manages it, and the
 * groups keyed by group id.
 */
public class BandDetail {
	private int result;
	private int idGroup;
	private boolean manager;
	private Map<Integer, GroupItem> groups = new HashMap<Integer, GroupItem>();

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getGroupId() {
		return idGroup;
	}

	public void setIdGroup(int idGroup) {
		this.idGroup = idGroup;
	}

	public boolean isManager() {
		return manager;
	}

	public void setManager(boolean manager) {
		this.manager = manager;
	}

	public Map<Integer, GroupItem> getGroups() {
		return groups;
	}
}
