// Stand-in for ZBar's Android Java API (net.sourceforge.zbar.Image): one camera frame of the given
// size and fourcc; only "Y800" (GREY, one luminance byte a pixel, as the first plane of NV21) is read.
package net.sourceforge.zbar;

public class Image {
	final int width;
	final int height;
	final String format;
	byte[] data;

	public Image(int width, int height, String format) {
		if (!"Y800".equals(format) && !"GREY".equals(format)) {
			throw new UnsupportedOperationException("unsupported image format " + format);
		}
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
