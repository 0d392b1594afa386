// Stand-in for ZBar's Android Java API (net.sourceforge.zbar.ImageScanner) and its native decoder:
// hands the Y800 frame to ZXing (com.google.zxing:core) and keeps what it finds as the results.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {
	private final MultiFormatReader reader = new MultiFormatReader();
	private SymbolSet results = new SymbolSet();

	/**
	 * Symbology 0 means every code type. ZXing reads every row and column, so the densities are
	 * only checked, not used.
	 */
	public void setConfig(int symbology, int config, int value) {
		if ((config != Config.X_DENSITY && config != Config.Y_DENSITY) || value < 0) {
			throw new IllegalArgumentException("unsupported config " + config + "=" + value);
		}
	}

	/** Decodes the frame's luminance plane and answers how many codes it holds (0 or 1). */
	public int scanImage(Image image) {
		results = new SymbolSet();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
				image.height, 0, 0, image.width, image.height, false);
		try {
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			results.symbols.add(new Symbol(text));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		return results.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
