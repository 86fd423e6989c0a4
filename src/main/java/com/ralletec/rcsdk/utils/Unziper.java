/*
 * Extracts a zip file into a destination directory. Directory entries are recreated, and each file
 * entry is streamed through a 4096-byte buffer. Every entry name passes through entryFile, which
 * resolves it against the destination and throws a ZipException for paths that escape it. Progress
 * and elapsed time go to debug.out.
 */
package com.ralletec.rcsdk.utils;

import com.ralletec.rcsdk.debug.debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class Unziper{
    public static void unzip(File file,File  destination)  throws  ZipException,  IOException  {
		int  BUFFER  =  4096;
		long  START_TIME  =  System.currentTimeMillis();
		if(!destination.exists()){
			debug.out("create dir");
			destination.mkdirs();
		}
		ZipEntry  entry  =  null;

		ZipInputStream  zipStream  =  new ZipInputStream(new FileInputStream(file));
		try {
			String  workingDir  =destination.getAbsolutePath()+"/";

			byte[]  buffer  =  new  byte[BUFFER];
			while  ((entry  =  zipStream.getNextEntry())  !=  null)  {

				if  (entry.isDirectory())  {

					File dir = entryFile(workingDir, entry.getName());
					if (!dir.exists()) {
						debug.out("create dir");
						dir.mkdirs();
					}
					debug.out("[DIR] "+entry.getName());
					continue;
				}
				FileOutputStream  fos  =  new  FileOutputStream  (entryFile(workingDir, entry.getName()));
				try {
					int  read  =  0;
					// read returns -1 at the end of the current entry, not of the archive, so each
					// file gets only its own bytes.
					while  ((read  =  zipStream.read(buffer))  !=  -1)  {
						fos.write(buffer,0,read);
					}
				} finally {
					fos.close();
				}
				debug.out("[FILE] "+entry.getName());
			}
		} finally {
			zipStream.close();
		}
		long  ELAPSED_TIME  =  System.currentTimeMillis()  -  START_TIME;
		// Integer division truncates, so 1999 ms reports 0 seconds and 2500 ms reports 2.
		debug.out("COMPLETED in "  +  ELAPSED_TIME  /  1000  +  " seconds.");

	}

    private static File entryFile(String workingDir, String name) throws IOException {
		// Canonical paths resolve ".." and links, so an entry "a/../../x" lands outside base and
		// is rejected.
		File base = new File(workingDir).getCanonicalFile();
		File target = new File(workingDir, name).getCanonicalFile();
		// An entry resolving to the base itself is allowed. The separator suffix keeps a sibling
		// such as "/dest2" from passing as inside "/dest".
		if (!target.equals(base)
				&& !target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new ZipException("entry outside destination: " + name);
		}
		return target;
	}
}
