/*
 * Manages theme assets kept under the app's files directory at themes/<themeCode>/, plus helpers
 * for URL hosts and selection drawables. saveThemeZip writes a downloaded archive to
 * imgs/<themeCode>_theme.zip, and unzipTheme extracts that same archive into tmp/. commitTempTheme
 * then moves tmp/'s top-level entries into imgs/, and clearTempDir empties tmp/; each step finds
 * the previous step's output only through these shared path rules. getThemeVersion and
 * parseThemeInfo read imgs/Theme-Info.xml, and the load methods decode images from imgs/.
 * isAllowedUrl checks a URL's shortened host against the session's stockFilters list.
 */
package com.brabetix.streaming.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.more.ThemeXmlParser;

public final class ThemeFiles {

	private static final String picturesStreamingPath = (new StringBuilder("/storage/emulated/0/")).append(Environment.DIRECTORY_PICTURES).append("/streaming/").toString();
	
    /**
     * Returns the integer that ThemeXmlParser.getValue reads as "version" from the first xml_theme
     * element. A missing file, or any exception during parsing, lookup or parseInt, gives 0, so 0
     * also means that no version could be read.
     */
    public static int getThemeVersion(Context context, String themeCode) {
    	String filepath = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/imgs/").append("Theme-Info.xml").toString();
        File   xmlFile  = new File(filepath);
        if (xmlFile.exists()) {
            Document xmlDoc = null;
            InputStream is = null;
            try {
                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder        docBuilder        = docBuilderFactory.newDocumentBuilder();
                is = new BufferedInputStream(new FileInputStream(xmlFile));
                xmlDoc = docBuilder.parse(is);

                Element docElement = (Element) xmlDoc.getElementsByTagName("xml_theme").item(0);
                ThemeXmlParser sfp = new ThemeXmlParser();
                String version = sfp.getValue(docElement, "version");
                return Integer.parseInt(version);

            } catch (Exception e) {e.printStackTrace();}
            finally {if (is != null) {try {is.close();} catch (Exception e) {}}}
        }
        return 0;
    }
	
    /**
     * Inserts the suffix after the first dot-separated part, keeping only the first two parts.
     */
    public static String insertHostSuffix(String host, String suffix) {
        // split takes a regular expression, so the dot is escaped to split on literal dots.
        String[] subDomains = host.split("\\.");

        // Example: host "a.b.c" with suffix "-x" becomes "a-x.b". A host with no dot is returned
        // unchanged.
        if(subDomains.length > 1) {
            host = subDomains[0] + suffix + "." + subDomains[1];
        }
        return host;
    }
    
    /**
     * Copies the whole input stream into imgs/<themeCode>_theme.zip, which is the path unzipTheme
     * later reads. Failures are printed and then rethrown to the caller.
     */
    public static void saveThemeZip(Context context, InputStream is, String themeCode) throws IOException {
        String pathDest  = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/imgs/").toString();
        String fileName  = (new StringBuilder()).append(themeCode).append("_theme.zip").toString();
        String fullPathFileName = pathDest + fileName;

        FileOutputStream os = null;
        // The directories are created first, because FileOutputStream does not create missing
        // parent directories.
        ensureImgsDir(context, themeCode);
        try {
            // Opening with append set to false replaces any archive left from an earlier download.
            os = new FileOutputStream(fullPathFileName, false);
            byte[] buffer = new byte[1024];
            int    length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (Exception ie) {ie.printStackTrace();throw ie;}
        finally {
            if (os != null) {try {os.close(); } catch (Exception ie) {}}
            // The caller's input stream is closed here whether or not the copy succeeded, so the
            // caller must not read it again.
            try {is.close();} catch (Exception ie) {}
        }
    }

    /**
     * Extracts the archive that saveThemeZip saved into themes/<themeCode>/tmp/, creating
     * subdirectories as their entries appear. Each I/O failure is printed and rethrown.
     */
    public static void unzipTheme(Context context, String themeCode) throws IOException {

        String pathDest          = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/imgs/").toString();
        String fileName          = (new StringBuilder()).append(themeCode).append("_theme.zip").toString();
        String fullPathFileName = pathDest + fileName;
        String pathTmpDest       = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/tmp/").toString();

        String pathTmpAbsolutePath = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/tmp/").toString();
        File pathTmpAbsolute = new File(pathTmpAbsolutePath);
        // The tmp directory must exist before extraction, because its canonical path is the base
        // for the containment check and the target of every write.
        if (!pathTmpAbsolute.exists()) { pathTmpAbsolute.mkdirs(); }

        FileInputStream  fis = null;
        ZipInputStream   zis = null;

        try {

            fis = new FileInputStream(fullPathFileName);
            zis = new ZipInputStream(new BufferedInputStream(fis));

            final int BUFFER = 1024;
            byte data[] = new byte[BUFFER];
            ZipEntry entry = null;

            while ((entry = zis.getNextEntry()) != null) {

                String unzipFile = entry.getName();
                /* Skip entries that would be written outside the tmp directory */
                if (!new File(pathTmpDest + unzipFile).getCanonicalPath().startsWith(pathTmpAbsolute.getCanonicalPath() + File.separator)) {
                    continue;
                }
                /* Create Directory */
                if (entry.isDirectory()) {
                    new File(pathTmpDest + unzipFile).mkdirs();

                } else { /* Write unzip file */

                    int countBuffer;
                    // Append set to false overwrites a file with the same name left from an
                    // earlier extraction.
                    FileOutputStream fos = new FileOutputStream(pathTmpDest + unzipFile, false);
                    new StringBuilder("Unzip File List: ").append(pathTmpDest).append(unzipFile);
                    try {
                        while ((countBuffer = zis.read(data)) != -1) {
                            fos.write(data, 0, countBuffer);
                        }
                    } finally {
                        fos.close();
                    }
                    // Closing the entry moves the stream to the next entry before getNextEntry
                    // reads it.
                    zis.closeEntry();
                }
            }
            zis.close();
            fis.close();

        } catch (Exception ie) {ie.printStackTrace();throw ie;}
        finally {
            if (zis != null) {try {zis.close();} catch (Exception ie) {}}
            if (fis != null) {try {fis.close();} catch (Exception ex) {}}
        }
    }

    /**
     * Moves each top-level entry of tmp/ into imgs/, replacing any entry with the same name.
     * Throws FileNotFoundException when tmp/ does not exist, and IOException when an entry cannot
     * be moved (for example onto a directory in imgs/ that still holds files).
     */
    public static void commitTempTheme(Context context, String themeCode) throws IOException {
        String fullPathFileName = context.getFilesDir().getPath();
        String pathDest         = (new StringBuilder()).append(fullPathFileName).append("/themes/").append(themeCode).append("/tmp/").toString();
        String pathFin          = (new StringBuilder()).append(fullPathFileName).append("/themes/").append(themeCode).append("/imgs/").toString();
        // imgs/ is created first so that each renameTo has a target directory to move into.
        ensureImgsDir(context, themeCode);
        try {
            File inDir  = new File(pathDest);
            if (!inDir.exists()) { throw new FileNotFoundException(); }

            File outDir = new File(pathFin);
            String[] files = inDir.list();
            for (int i = 0; i < files.length; i++) {
                File in = new File(inDir, files[i]);
                File out = new File(outDir, files[i]);
                // Any existing entry with the same name is deleted first, so the moved entry takes
                // its name. Subdirectories of tmp/ move as whole units.
                if (out.exists()) {out.delete();}
                if (!in.renameTo(out)) {throw new IOException("Cannot move " + in + " to " + out);}
                new StringBuilder("From :").append(in.getAbsolutePath()).append(" To: ").append(out.getAbsolutePath());
            }
        } catch (Exception ie) {ie.printStackTrace();throw ie;}
    }

    public static void clearTempDir(Context context, String themeCode) {
        String pathTmpDirAbsolutePath = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/tmp/").toString();
        File pathTmp = new File(pathTmpDirAbsolutePath);

        // Only the direct children of tmp/ are removed, and tmp/ itself stays. A missing tmp/ is
        // left alone.
        if (pathTmp.exists()){clearDirectory(pathTmp);}
    }
    
    /**
     * Builds a drawable that shows select while the view is selected and unselect otherwise.
     */
    public static StateListDrawable createStateDrawable(Drawable select, Drawable unselect) {
    	StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, select);
        // The negative attribute means "not selected". StateListDrawable uses the first state that
        // matches, so the selected state is added first.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unselect);
		return stateListDrawable;
	}
    
    public static boolean isAllowedUrl(String url){
    	SessionState ss = SessionState.getInstance();
    	List<String> filterurl = ss.stockFilters;
    	// An empty filter list allows every URL.
    	if(filterurl.size() == 0){
    		return true;
    	}
    	
    	try {
			URL url2 = new URL(url);
			String host = url2.getHost();
			String hostSplit[] = host.split("\\.");
			boolean isIp = true;
			// The host counts as an IP address only if every dot-separated part parses as an int.
			for (int i = 0; i < hostSplit.length; i++) {
				if(!isNumeric(hostSplit[i])){
					isIp = false;
					break;
				}
			}
			if(hostSplit.length == 4 && !isIp){
				host = new StringBuilder().append(hostSplit[1]).append(".").append(hostSplit[2]).append(".").append(hostSplit[3]).toString();
			}else if(hostSplit.length == 3){
				host = new StringBuilder().append(hostSplit[1]).append(".").append(hostSplit[2]).toString();
			}
			
			return filterurl.contains(host);
		} catch (Exception e) {
			return false;
		}
    }    

    /**
     * Deletes each direct child with File.delete, which removes files and empty directories only.
     * Anything that is not a directory is left untouched.
     */
    private static void clearDirectory(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }

    /**
     * mkdirs also creates the themes/ and themeCode parent directories when they are missing.
     */
    private static void ensureImgsDir(Context context, String themeCode) {
        String pathDest  = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/imgs/").toString();
        File imgsDirectory = new File(pathDest);
        if (!imgsDirectory.exists()){imgsDirectory.mkdirs();}
    }

    /**
     * Accepts exactly what Integer.parseInt accepts, so "-5" counts as numeric, while
     * "99999999999" does not because it overflows an int.
     */
    private static boolean isNumeric(String str) {
		try
		{
			Integer.parseInt(str);
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}
    
    /**
     * Reads the same Theme-Info.xml as getThemeVersion but returns the whole DOM. It returns null
     * when the file is missing or cannot be parsed.
     */
    public static Document parseThemeInfo(Context context, String themeCode) {
        String filepath = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/imgs/").append("Theme-Info.xml").toString();
        File   xmlFile  = new File(filepath);
        if (xmlFile.exists()) {
            Document xmlDoc = null;
            InputStream is = null;
            try {
                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder        docBuilder        = docBuilderFactory.newDocumentBuilder();
                is = new BufferedInputStream(new FileInputStream(xmlFile));
                xmlDoc = docBuilder.parse(is);
                return xmlDoc;
            } catch (Exception e) {e.printStackTrace();}
            finally {if (is != null) {try {is.close();} catch (Exception e) {}}}
        }
        return null;
    }
    
    /**
     * Load a theme image as a drawable at the screen density
     * @param context We need this for loading images
     * @param fileName Image file in the theme's imgs folder
     * @param themeCode Theme folder name
     * @return The drawable
     */
    public static Drawable loadThemeDrawable(Context context, String fileName, String themeCode) {
        // Load or access the image
        String path = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/imgs/").append(fileName).toString();
        // The decoded image is cast to BitmapDrawable, and setTargetDensity makes its intrinsic
        // size follow the screen density.
        BitmapDrawable aDrawable = (BitmapDrawable) Drawable.createFromPath(path);       
        aDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
        return aDrawable;
    }

    /**
     * Load a theme image as a bitmap at the screen density
     * @param context We need this for loading images
     * @param fileName Image file in the theme's imgs folder
     * @param themeCode Theme folder name
     * @return The bitmap
     */
    public static Bitmap loadThemeBitmap(Context context, String fileName, String themeCode) {

        String path = (new StringBuilder()).append(context.getFilesDir().getPath()).append("/themes/").append(themeCode).append("/imgs/").append(fileName).toString();
        
        BitmapDrawable aDrawable = (BitmapDrawable) Drawable.createFromPath(path);       
        aDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
        // The bitmap returned is the one decoded from the file; the target density changes only
        // how the drawable reports its size, not the bitmap's pixels.
        return aDrawable.getBitmap();
    }
    
    /**
     * Load a theme image scaled to a square size that depends on the screen density
     * @param context We need this for loading images
     * @param fileName Image file in the theme's imgs folder
     * @param themeCode Theme folder name
     * @return The scaled drawable
     */
    public static Drawable loadScaledDrawable(Context context, String fileName, String themeCode) {
    	Bitmap scaledDrawable;
    	Bitmap bitmap = BitmapFactory.decodeFile(context.getFilesDir().getPath() + "/themes/" + themeCode + "/imgs/" + fileName);                	
        // Try to get the desired configuration
            int dpi = context.getResources().getDisplayMetrics().densityDpi;
            float scale = 1f;
            StringBuilder sb = new StringBuilder();
            sb.append("GetDensityDpi: ").append(context.getResources().getDisplayMetrics().densityDpi);  
            // Densities not listed here keep a scale of 1. Example: 160 or 213 dpi gives 0.5, 240
            // gives 0.66, 480 gives 1.5 and 640 gives 2.
            switch (dpi) {
            case 160:
            case 213:
            		scale = 0.5f;
            		break;
            case 240:
                    scale = 0.5f * 1.320f;
                    break;
            case 480:
                    scale = 3f * 0.5f;
                    break;
            case 640:
                    scale = 4f * 0.5f;
                    break;
            }

            // Width and height of the drawable
            int     baseWidth = 64;
            int     baseHeight = 64;

            // The cast truncates the result. At 240 dpi, 64 × 0.66 = 42.24, which becomes 42
            // pixels, while at 640 dpi the image is 128 × 128.
            baseWidth  = (int)(baseWidth * scale);
            baseHeight = (int)(baseHeight * scale);
            
            // The filter flag set to true smooths the image while it is resized to the square.
            scaledDrawable = Bitmap.createScaledBitmap(bitmap, baseWidth, baseHeight, true);
        
        return new BitmapDrawable(context.getResources(), scaledDrawable);
    }
}
