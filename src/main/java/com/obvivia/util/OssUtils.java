/*
 * Static helpers for the request classes: GMT date text for the Date header, a clock taken from
 * the server, an empty-string check, and an HMAC-SHA1 signature encoded with the package's Base64.
 */
package com.obvivia.util;

import com.ixsalia.pos.printer.PosConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OssUtils {
	
	public static Date parseDate(String pattern, String date) {  
        try {  
            // Parses in the US locale and in GMT; a bad string throws the checked ParseException
            // undeclared, via sneakyThrow.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);  
            format.setTimeZone(TimeZone.getTimeZone("GMT"));  
            return format.parse(date);  
        } catch (ParseException e) {  
            throw OssUtils.<RuntimeException>sneakyThrow(e);  
        }  
    }  
	
	// date of the program's server, falling back to the local clock
	public static long networkTime() {
		long time = System.currentTimeMillis();
		try {
			URL url = new URL("http://" + PosConfig.DEFAULT_ADDRESS + "/");
			URLConnection connection = url.openConnection();
			connection.connect();
			// getDate reads the response's Date header and yields 0 when that header is absent;
			// any failure keeps the local clock value set above.
			time = connection.getDate();

			connection.getInputStream().close();

		} catch (MalformedURLException e) {

		} catch (IOException e) {

		} catch (Exception e) {

		}
		return time;
	}


    public static String formatGmt(Date date) {
        if (date == null)
            return null;

    	Date d = new Date(networkTime());
        DateFormat format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(d);
    }

    public static Date parseGmt(String s) {
        // The single d also accepts the two-digit days that formatGmt produces.
        return parseDate("EEE, d MMM yyyy HH:mm:ss 'GMT'", s);
    }

    public static boolean isEmpty(String s) {
        // Only null and the empty string count as empty; a blank string does not.
        return s == null || s.equals("");
    }

    public static String currentGmtDate() {
        return formatGmt(new Date());
    }

    public static String hmacSha1(String input, String key) throws InvalidKeyException, NoSuchAlgorithmException {
        String type = "HmacSHA1";
        // Both strings become bytes in the platform default charset. The 20-byte digest becomes 28
        // characters: six full groups plus a two-byte tail with one '=', which is too short to get
        // the 15-group space.
        byte[] b = key.getBytes();
        SecretKeySpec secret = new SecretKeySpec(b, type);
        Mac mac = Mac.getInstance(type);
        mac.init(secret);

        byte[] hmacSha1 = mac.doFinal(input.getBytes());
        return new String(Base64.encode(hmacSha1));
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw, so the compiler
        // treats the call as ending that path.
        throw (T) thrown;
    }
}
