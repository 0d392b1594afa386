/*
 * One active band member row, as built by toMemberItems in BandDetailView.
 */
package com.fensaria.muzibox.view.band;

final class MemberEntry
 {
	boolean isCurrent;
	int memberId;
	String name;
	int sourceType;
	String imageUrl;
	String uuid;
 }
