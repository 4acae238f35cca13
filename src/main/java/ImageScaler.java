import javax.microedition.lcdui.Image;

/**
 * Stretches an image to a new size, taking the nearest source pixel for each target pixel.
 */
public final class ImageScaler {

	/**
	 * Returns a new image of the given size; alpha is kept and the source is left as it is.
	 */
	public static Image scale(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; ++y) {
			// The source row is found before multiplying by the width, so integer division picks a
			// whole row. For example, source height 10 and target 20 give row 2 for y = 5.
			int sourceRow = y * sourceHeight / height * sourceWidth;
			for (int x = 0; x < width; ++x) {
				pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
			}
		}

		return Image.createRGBImage(pixels, width, height, true);
	}
}
