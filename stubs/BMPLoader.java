/*
 * Stand-in for the outside BMPLoader class: decodes a BMP file for the previews. ImageIO reads BMP.
 */
import java.awt.Image;
import java.io.File;

import javax.imageio.ImageIO;

public class BMPLoader {

	// The decoded picture, or null when it can't be read
	public static Image load(String path) {
		try {
			return ImageIO.read(new File(path));
		} catch (Exception e) {
			return null;
		}
	}
}
