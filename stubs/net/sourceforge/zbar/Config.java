// Stand-in for ZBar's Android Java API (net.sourceforge.zbar.Config): the scanner settings
// CameraScaner passes to ImageScanner.setConfig.
package net.sourceforge.zbar;

public final class Config {
	/** Scan every n-th column / row of the image. */
	public static final int X_DENSITY = 0x100;
	public static final int Y_DENSITY = 0x101;

	private Config() {
	}
}
