package com.fensaria.muzibox.view.band;

final class MemberOrderComparator implements java.util.Comparator
{
	@Override
	public final int compare(Object first, Object second)
	{

		// -1 puts the current entry first; two entries of the same kind are equal.
		boolean firstIsCurrent = ((MemberEntry) first).isCurrent;
		return Boolean.compare(((MemberEntry) second).isCurrent, firstIsCurrent);
	}
}
