/*
 * Groups stateless helpers for a chat app: splitting bracket-prefixed message strings, turning
 * timestamp strings into display labels, comparing version strings, detecting emoji, reading
 * bundled JSON assets, clearing preferences, enlarging touch targets and downloading files into
 * external storage. Each method works only on its arguments and the passed Context, so no call
 * order is required. The timestamp methods share one pattern: parse with SimpleDateFormat, return
 * the input unchanged if parsing fails, then pick a label by comparing the parsed date with "now"
 * and "yesterday" in the device's default time zone. downloadFile builds its target path from
 * getStorageDirectory and calls createNoMediaFile for "Sent" folders.
 */
package com.milafen.sns.Talk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

import com.milafen.sns.Talk.model.Country;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Weeks;

public class Helper {

    static String TAG = "HelperForJSON";

    /**
     * Reads a whole asset as UTF-8 text, sizing the buffer from available() and filling it with a
     * single read; returns null if the asset cannot be opened or read.
     */
    public static String jsonFileRead(Context context, String Filename) {
        String json = null;

        try {
            InputStream is = context.getAssets().open(Filename);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            Helper mainActivityHelper = new Helper();
            mainActivityHelper.printLog(TAG, "jsonFileRead: " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Returns the first two characters as the type code, e.g. "01hello" gives "01"; input shorter
     * than two characters throws StringIndexOutOfBoundsException.
     */
    public String getMessageType(String in) {
        String out;
        out = in.substring(0, 2);
        return out;

    }

    /**
     * Returns everything after the two-character type code, so getMessageType and getMessageBody
     * together split the same string.
     */
    public String getMessageBody(String in) {
        String out;
        out = in.substring(2);
        return out;

    }

    /**
     * Extracts the text between the first "[" and the first "]", e.g. "[5]Thanks" gives "5". With
     * no brackets, or a null message, substring or indexOf throws and the method returns "0".
     */
    public String splitGiftAmount(String message) {
        String filename = "[1]";

        try {
            // amount begins after the first "["..
            int beginIndex = message.indexOf("[");

            // ..and ends before the first "]".
            int endIndex = message.indexOf("]");
            filename = message.substring(beginIndex + 1, endIndex);
        } catch (Exception ex) {
            return "0";
        }
        return filename;
    }

    /**
     * Drops everything up to and including the first "]", e.g. "[5]Thanks" gives "Thanks"; with no
     * "]" indexOf is -1, so substring(0) returns the whole message, and a null message is returned
     * as null.
     */
    public String splitMessageFromGift(String message) {
        try {
            int beginIndex = message.indexOf("]");
            message = message.substring(beginIndex + 1);
            return message;
        } catch (Exception ex) {

        }
        return message;
    }

    /**
     * Same bracket parsing as splitGiftAmount: "[1]photo.jpg" gives "1", and a message without a
     * valid bracket pair gives "0".
     */
    public String splitImageStatus(String message) {
        String filename = "[1]";
        int beginIndex = 0;
        int endIndex = 0;
        try {
            // status begins after the first "["..
            beginIndex = message.indexOf("[");

            // ..and ends before the first "]".
            endIndex = message.indexOf("]");
            filename = message.substring(beginIndex + 1, endIndex);
        } catch (Exception ex) {
            return "0";
        }
        return filename;
    }

    /**
     * Returns the part after the first "]", e.g. "[1]photo.jpg" gives "photo.jpg"; the counterpart
     * of splitImageStatus.
     */
    public String splitImageName(String message) {
        try {
            int beginIndex = message.indexOf("]");
            message = message.substring(beginIndex + 1);
            return message;
        } catch (Exception ex) {

        }
        return message;
    }

    public void resetApp(Context context) {
        clearSharedPreferences(context);
    }

    public void clearSharedPreferences(Context context) {
        // The shared_prefs directory sits next to the app's files directory inside its private
        // data folder; list() returns null when it does not exist yet, hence the early return.
        File dir = new File(context.getFilesDir().getParent() + "/shared_prefs/");
        String[] children = dir.list();
        if (children == null) {
            return;
        }
        // Each file is first cleared through the SharedPreferences API (commit writes
        // synchronously), so a cached in-memory instance is emptied too, and the XML file is then
        // deleted; the name with ".xml" removed is the preference name.
        for (int i = 0; i < children.length; i++) {
            // clear each of the prefrances

            context.getSharedPreferences(children[i].replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
            // Delete the files
            new File(dir, children[i]).delete();
        }

    }


    /**
     * Get the users first name
     */
    public String getFirstName(String value) {
        // Text before the first space, or the whole value when it has no space, e.g. "Ann Lee
        // Smith" gives "Ann".
        String firstName = "";
        int index = value.indexOf(' ');

        if (index >= 0) {
            firstName = value.substring(0, index);
        } else {
            firstName = value;
        }

        return firstName;
    }

    /**
     * Get the users last name
     */
    public String getLastName(String value) {
        // Text after the last space, trimmed, e.g. "Ann Lee Smith" gives "Smith"; a value with no
        // space, or whose first space is at index 0, gives "".
        String lastName = "";
        int index = value.indexOf(' ');

        if (index > 0) {
            lastName = value.substring(value.lastIndexOf(" ") + 1).trim();
        } else {
            lastName = "";
        }

        return lastName;
    }

    /**
     * Get Country Name By Locale
     */
    public String getCountryNameByLocale(Context context, String countryCode) {
        // The asset is read and parsed on every call, then scanned linearly for an exact,
        // case-sensitive code match; no match or a null code yields "".
        String jsonFileString = Helper.jsonFileRead(context, "countries.json");
        Gson gson = new Gson();
        Country cc = gson.fromJson(jsonFileString, Country.class);
        String countriyName = "";
        if (countryCode == null) {
            return countriyName;
        }
        for (int i = 0; i < cc.getCountries().size(); i++) {
            if (countryCode.equals(cc.getCountries().get(i).getCode())) {
                countriyName = cc.getCountries().get(i).getName();
                break;
            }
        }
        return countriyName;
    }

    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {


        // Compresses to WEBP at quality 70 in memory; Base64.DEFAULT inserts line breaks into long
        // output, so a consumer must accept wrapped Base64.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
        int quality = 70;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, stream);
        byte[] byteFormat = stream.toByteArray();
        String imgString = Base64.encodeToString(byteFormat, Base64.DEFAULT);
        return imgString;
    }


    public boolean isValidEmail(CharSequence target) {
        // Empty or null input returns false before the platform email pattern is applied to the
        // whole sequence.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * compare the 2 version string
     *
     * @param str1 first version, str1 should <b>NOT be NULL</b>
     * @param str2 second version, str2 should <b>NOT be NULL</b>
     * @return The result is <code>-1, 0 or 1</code> if first version is
     * <i>less than, equal or greater</i> to the second.
     */
    public int compareVersion(String str1, String str2) {
        // Splits on literal dots; each part must parse as an int, otherwise NumberFormatException
        // is thrown. Example: "1.10" vs "1.9" compares 10 > 9 and returns 1, and "1.2" vs "1.2.0"
        // returns 0 because the extra part is zero.
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version
        // string
        while (i < vals1.length && i < vals2.length) {
            if (Integer.parseInt(vals1[i]) < Integer.parseInt(vals2[i]))
                return -1;
            else if (Integer.parseInt(vals1[i]) > Integer.parseInt(vals2[i]))
                return 1;
            i++;
        }
        // any remaining non-zero ordinal of the longer version decides
        while (i < vals1.length) {
            if (Integer.parseInt(vals1[i]) != 0)
                return 1;
            i++;
        }
        while (i < vals2.length) {
            if (Integer.parseInt(vals2[i]) != 0)
                return -1;
            i++;
        }
        return 0;
    }

    /**
     * Grows the hit rectangle by increaseNumber pixels on every side, e.g. 20 turns a 100x40 view
     * into a 140x80 target, and installs it on the parent. A parent holds one TouchDelegate, so a
     * later call on a sibling replaces an earlier one; exceptions such as a missing parent are
     * swallowed.
     */
    public void increaseClickableAreaOfControl(final View viewControler, final int increaseNumber) {
        try {
            final View parentView = (View) viewControler.getParent();
            // Posting defers the measurement until the view has been laid out; before layout
            // getHitRect would report empty bounds.
            viewControler.post(new Runnable() {
                public void run() {
                    final Rect rect = new Rect();
                    viewControler.getHitRect(rect);
                    rect.top -= increaseNumber;    // increase top hit area
                    rect.left -= increaseNumber;   // increase left hit area
                    rect.bottom += increaseNumber; // increase bottom hit area
                    rect.right += increaseNumber;  // increase right hit area
                    parentView.setTouchDelegate(new TouchDelegate(rect, viewControler));
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Capitalises the first letter and each letter following a space, apostrophe, hyphen or slash
     * and lowercases the rest, e.g. "mary-jane o'neil" gives "Mary-Jane O'Neil".
     */
    public String changeStringCase(String text) {
        final StringBuilder result = new StringBuilder(text.length());
        String delimiters = " '-/";
        boolean toUpper = true;
        for (char c : text.toCharArray()) {
            c = toUpper ? Character.toUpperCase(c) : Character.toLowerCase(c);
            result.append(c);
            if (delimiters.indexOf((int) c) >= 0) {
                toUpper = true;
            } else {
                toUpper = false;
            }
        }
        return result.toString();
    }

    public String getNotificationTimeText(String mydate) {
        String displayText = "";
        Date notificationDate;
        try {

            // Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone; unparsable input is
            // returned unchanged.
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            notificationDate = outputFormat.parse(mydate);

        } catch (Exception ex) {
            return mydate;
        }
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTime(notificationDate);

        Calendar now = Calendar.getInstance();

        Calendar tempDate = Calendar.getInstance();
        // tempDate is the same moment one day earlier, used to recognise "yesterday" by year and
        // day-of-year.
        tempDate.add(Calendar.DATE, -1);

        if (smsTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && smsTime.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            displayText = "Today ";
        } else if (smsTime.get(Calendar.YEAR) == tempDate.get(Calendar.YEAR)
                && smsTime.get(Calendar.DAY_OF_YEAR) == tempDate.get(Calendar.DAY_OF_YEAR)) {
            displayText = "Yesterday ";
        } else if (getDifferenceDays(notificationDate, new Date()) <= 7) {

            displayText = String.valueOf(getDifferenceDays(notificationDate, new Date()) + " days ago");
        } else if (Weeks.weeksBetween(new DateTime(notificationDate), new DateTime(new Date())).getWeeks() <= 4) {

            displayText = (Weeks.weeksBetween(new DateTime(notificationDate), new DateTime(new Date())).getWeeks() + (Weeks.weeksBetween(new DateTime(notificationDate), new DateTime(new Date())).getWeeks() == 1 ? " week ago" : " weeks ago"));
        } else if (Months.monthsBetween(new DateTime(notificationDate), new DateTime(new Date())).getMonths() <= 12) {

            displayText = (Months.monthsBetween(new DateTime(notificationDate), new DateTime(new Date())).getMonths() + " month ago");

        } else {

            displayText = "Year ago";
        }

        return displayText;
    }

    /**
     * Whole days between the two dates, truncated toward zero; negative if d1 is later than d2.
     */
    public long getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        return diffDays;
    }


    /**
     * Week-of-year under the default locale's Calendar rules.
     */
    public int getWeek(Date notificationDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(notificationDate);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Zero-based month, so January is 0.
     */
    public int getMonth(Date notificationDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(notificationDate);
        return cal.get(Calendar.MONTH);
    }

    public String getMessageTime(String mydate) {
        String displayText = "";
        Date notificationDate;
        try {

            // The 'Z' is matched as literal text and no time zone is set, so the timestamp is read
            // in the device's default zone. Today shows "HH:mm", yesterday "Yesterday ", older
            // dates "dd MMM yyyy".
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            notificationDate = outputFormat.parse(mydate);
        } catch (Exception ex) {
            return mydate;
        }
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTime(notificationDate);

        Calendar now = Calendar.getInstance();

        Calendar tempDate = Calendar.getInstance();
        tempDate.add(Calendar.DATE, -1);

        if (smsTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && smsTime.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            displayText = new SimpleDateFormat("HH:mm").format(notificationDate);
        } else if (smsTime.get(Calendar.YEAR) == tempDate.get(Calendar.YEAR)
                && smsTime.get(Calendar.DAY_OF_YEAR) == tempDate.get(Calendar.DAY_OF_YEAR)) {
            displayText = "Yesterday ";
        } else {
            displayText = new SimpleDateFormat("dd MMM yyyy").format(notificationDate);
        }

        return displayText;
    }

    public String getMessageTimeSection(String mydate) {
        String displayText = "";
        Date notificationDate;
        try {

            // Like getMessageTime but for date-only section headers: today gives "Today",
            // yesterday "Yesterday ", otherwise "dd MMM yyyy".
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            notificationDate = outputFormat.parse(mydate);
        } catch (Exception ex) {
            return mydate;
        }
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTime(notificationDate);

        Calendar now = Calendar.getInstance();

        Calendar tempDate = Calendar.getInstance();
        tempDate.add(Calendar.DATE, -1);

        if (smsTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && smsTime.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            displayText = "Today";
        } else if (smsTime.get(Calendar.YEAR) == tempDate.get(Calendar.YEAR)
                && smsTime.get(Calendar.DAY_OF_YEAR) == tempDate.get(Calendar.DAY_OF_YEAR)) {
            displayText = "Yesterday ";
        } else {
            displayText = new SimpleDateFormat("dd MMM yyyy").format(notificationDate);
        }

        return displayText;
    }


    public String convertServerDateToUserTimeZone(String dateTime) {

        String userTime = dateTime;
        try {
            // Parses the timestamp as UTC and re-formats it in the default zone with the same
            // pattern, still ending in a literal "Z"; e.g. "...T10:00:00.000Z" becomes
            // "...T12:00:00.000Z" on a UTC+2 device. On parse failure the input is returned.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(dateTime);

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf1.setTimeZone(TimeZone.getDefault());
            userTime = sdf1.format(date);
        } catch (Exception ex) {

        }
        return userTime;
    }

    public String convertDateTimeToDate(String dateTime) {

        String userTime = dateTime;
        try {
            // Both formatters use the default zone, so the output is the input's own calendar date
            // with no shift; unparsable input is returned as is.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            Date date = sdf.parse(dateTime);

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            sdf1.setTimeZone(TimeZone.getDefault());
            userTime = sdf1.format(date);
        } catch (Exception ex) {

        }
        return userTime;
    }

    public String getTimeFromDateTime(String dateTime) {

        String userTime = dateTime;
        try {
            // Parser and formatter share the default zone, so this returns the input's own clock
            // time as "HH:mm".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            Date date = sdf.parse(dateTime);

            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            sdf1.setTimeZone(TimeZone.getDefault());
            userTime = sdf1.format(date);
        } catch (Exception ex) {

        }
        return userTime;
    }

    public boolean isDarkTheme(Context context) {

        // Masks out the night bits of uiMode; an undefined night mode also returns false.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
        }
        return false;
    }

    public boolean isEmoji(String message){

        // String.matches requires the entire message to consist of one or more units from this
        // alternation, so any other character, or an empty string, gives false.
        if(message.matches("(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|"+
                "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|"+
                "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|"+
                "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|"+
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|"+
                "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|"+
                "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|"+
                "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|"+
                "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|"+
                "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|"+
                "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+")){

            return true;
        }else {

            return false;
        }
    }

    public boolean detectEmojis(String chatMessage) {

        int currentLength=chatMessage.length();


        for (int itr=0; itr<currentLength ; itr++){

            // Counting only starts once the whole message matches isEmoji; single BMP characters
            // matching isEmoji and surrogate pairs each add one, and the pair's second half is
            // skipped by the extra increment. An empty message skips the loop and returns false.
            if(isEmoji(chatMessage)){

                int emojiCount=0;
               for (int itrr = 0; itrr<currentLength; itrr++){

                   if(isEmoji(""+chatMessage.charAt(itrr))){

                       emojiCount++;

                   }else {

                       if (itrr < currentLength-1 && Character.isSurrogatePair(chatMessage.charAt(itrr), chatMessage.charAt(itrr + 1))) {

                           itrr++;
                           emojiCount++;

                       }

                   }
               }
                if(emojiCount>0){

                    return true;
                }
            }

        }

        return false;
    }


    public int getScreenWidth(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        return width;

    }

    public String getStorageDirectory() {
        // Returns the external storage root with a trailing "/" when media is mounted for read and
        // write, else null.
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            return externalStorageDir + "/";
        }
        return null;
    }

    //Download and save image to phone storage.
    public boolean downloadFile(Context context, String url, String folderName, String fileName) {
        // The path is plain concatenation of root, folderName and fileName, so folderName must end
        // with "/" for fileName to land inside it.
        String storageDirectory = getStorageDirectory();

        storageDirectory = storageDirectory + folderName;

        File f = new File(storageDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Folders whose name contains "Sent" get a .nomedia marker and skip the media scan below,
        // keeping them out of the gallery.
        if (folderName.contains("Sent")) {

            createNoMediaFile(storageDirectory);

        }
        storageDirectory = storageDirectory + fileName;

        File file = new File(storageDirectory);


        InputStream in = null;
        BufferedInputStream buf = null;
        FileOutputStream fileOutput = null;
        boolean isFileDownloaded = true;
        String TAG = "FILE_DOWNLOAD";

        try {
            URL url1 = new URL(url);
            URLConnection urlConnection = url1.openConnection();
            in = urlConnection.getInputStream();
            buf = new BufferedInputStream(in);
            // The whole response is buffered in memory before the file is written, so a failed
            // download never leaves a partial file from this stage.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = buf.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            fileOutput = new FileOutputStream(file);
            fileOutput.write(bos.toByteArray());
            fileOutput.close();

            if (!folderName.contains("Sent")) {
                // to make it visible in gallery
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            }

        } catch (Exception ex) {
            // Any failure, including a bad URL or unreachable host, is reported as false rather
            // than thrown.
            isFileDownloaded = false;
            Helper mainActivityHelper = new Helper();
            mainActivityHelper.printLog(TAG, "downloadFile: " + ex.getMessage());

        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException ioExceptionException) {
                    Helper mainActivityHelper = new Helper();
                    mainActivityHelper.printLog(TAG, "IOException: " + ioExceptionException.getMessage());
                }
            }
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException ioExceptionException) {
                    Helper mainActivityHelper = new Helper();
                    mainActivityHelper.printLog(TAG, "IOException2: " + ioExceptionException.getMessage());
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioExceptionException) {
                    Helper mainActivityHelper = new Helper();
                    mainActivityHelper.printLog(TAG, "IOException3: " + ioExceptionException.getMessage());
                }
            }

        }
        return isFileDownloaded;

    }


    /**
     * storageDirectory must end with a separator so ".nomedia" is created inside it; an existing
     * file is left untouched.
     */
    void createNoMediaFile(String storageDirectory) {
        String TAG = "FILE_DOWNLOAD";
        try {
            File f = new File(storageDirectory + ".nomedia");
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (Exception ex) {
            Helper mainActivityHelper = new Helper();
            mainActivityHelper.printLog(TAG, "No media create: " + ex.getMessage());
        }
    }

    public void printLog(String tag, String message) {
    }

    public void printLogError(String tag, String message) {
    }

    public void printLogW(String tag, String message, Throwable th) {
    }
}
