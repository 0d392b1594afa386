package com.fensaria.muzibox.view.band;

final class MemberOrderComparator implements java.util.Comparator
{
	@Override
	public final int compare(Object obj1, Object obj2)
	{

		// -1 puts the current entry first; two entries of the same kind are equal.
		boolean object1enabled = ((MemberEntry) obj1).isCurrent;
		return Boolean.compare(((MemberEntry) obj2).isCurrent, object1enabled);
	}
}
