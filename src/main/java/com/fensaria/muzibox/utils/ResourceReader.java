/*
 * Reads raw resources as text, either line by line with a separator or joined and optionally
 * Base64-decoded. The constructor makes sure a MuziBox folder exists on external storage. The
 * shared content field is reset at the start of each read, and a failed read returns "".
 */
package com.fensaria.muzibox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceReader {

	private final String externalDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private final String fileName = externalDir + "/MuziBox/test.bson";
	private Activity activity;
	private String content = "";

	private TagLogger logger = null;

	public ResourceReader(Context context) {
		logger = new TagLogger(this);
		
		// The context must be an Activity; any other Context makes this cast throw.
		activity = (Activity) context;

		File file = new File(externalDir + "/MuziBox");
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	public static String decodeBase64(String raw){
		// The decoded bytes become text in the platform's default charset.
		byte[] pureCode = Base64.decode(raw.getBytes(), Base64.DEFAULT);
		return new String(pureCode);
	}

	// reads a raw resource, ending every line with "\r\t\n"
	public final String readRawText(int source) {
		try {
			InputStream inputStream = activity.getResources().openRawResource(source);
			InputStreamReader inputreader = new InputStreamReader(inputStream);
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line;
			content = "";

			// The "\r\t\n" after each line is the separator PlatformUtils.converterInit splits on.
			// A file of lines "a" and "b" gives "a\r\t\nb\r\t\n".
			while ((line = buffreader.readLine()) != null) {
				content += line;
				content += "\r\t\n";
			}
			buffreader.close();
		} catch (Exception e) {
			e.printStackTrace();
			content = "";
		}
		
		return content;
	}

	public final String readRawTextDecoded(int source, boolean decode) {
		try {
			InputStream inputStream = activity.getResources().openRawResource(source);
			InputStreamReader inputreader = new InputStreamReader(inputStream);
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line;
			content = "";

			while ((line = buffreader.readLine()) != null) {
				// Lines are joined with nothing between them, so Base64 wrapped over several lines
				// decodes as one block.
				content += line;
			}
			buffreader.close();
		} catch (Exception e) {
			e.printStackTrace();
			content = "";
		}
		
		// With decode false the joined text is returned unchanged; an empty content decodes to "".
		if(decode){
			String purecode = decodeBase64(content);
			logger.logDebug(purecode);
			content = purecode;
		}
		
		return content;
	}
}
