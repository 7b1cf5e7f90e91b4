package net.telmero.yankare_plus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CsvLoader {
	public String[] getdata(File file) {

		String[] retArray = null;

		try {

			InputStream inputStream = new FileInputStream(file);
			// The buffer is sized once from available(), so the file is read into a single array.
			byte[] readBytes = new byte[inputStream.available()];

			// a zero-length buffer makes read() return 0, so stop on anything but a positive count
			while (inputStream.read(readBytes) > 0) {
			}

			// The text is split on newline, CR and tab: "a\r\nb" gives ["a", "", "b"], and
			// trailing empty fields are dropped. Null is returned on IOException.
			retArray = new String(readBytes).replace("\n", "\t")
				.replace("\r", "\t").split("\t");

			inputStream.close();

		} catch (IOException e) {

			e.printStackTrace();
		}

		return retArray;
	}
}
