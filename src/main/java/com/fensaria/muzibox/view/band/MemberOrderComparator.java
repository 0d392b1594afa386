package com.fensaria.muzibox.view.band;

final class MemberOrderComparator implements java.util.Comparator
{
	@Override
	public final int compare(Object obj1, Object obj2)
	{

		// Never returns 0. It gives -1 whenever the first entry is current, and 1 otherwise.
		boolean object1enabled = ((MemberEntry) obj1).isCurrent;
		return (object1enabled == true) ? -1 : 1;
	}
}
