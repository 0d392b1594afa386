// Stand-in for ZBar's Android Java API (net.sourceforge.zbar.SymbolSet): the codes found by the
// last ImageScanner.scanImage, iterated by the caller.
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet implements Iterable<Symbol> {
	final List<Symbol> symbols = new ArrayList<Symbol>();

	int size() {
		return symbols.size();
	}

	@Override
	public Iterator<Symbol> iterator() {
		return symbols.iterator();
	}
}
