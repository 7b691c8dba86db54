/*
 * Stores chat messages offline in a single SQLite table, chat, inside the database talk.
 * insertMessage adds a row only when checkMessageIdExist finds no row with the same id. getAllChat
 * pages through one connection's messages newest-first in SQL, then reverses each page so it runs
 * oldest-first. getLastMessageForConnectionId fetches just the newest message. Both readers turn
 * the stored read-status text back into a boolean. getData runs any SQL string and returns the
 * result cursor paired with a status cursor.
 */
package com.milafen.sns.Talk.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.model.ChatMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper runs onCreate only when the database file is new, and runs onUpgrade only
     * when this number rises. A schema change therefore needs both a higher version and code in
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "talk";
    private static final String TABLE_MESSAGE = "chat";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SUB_TYPE = "subType";
    private static final String KEY_FROM = "formId";
    private static final String KEY_TO = "toId";
    private static final String KEY_TIME = "time";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_READ_STATUS = "readStatus";
    private static final String KEY_CONNECTION_ID = "connectionId";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here sets the indices 0 to 8 that both readers use with SELECT *.
        // Reordering or inserting a column would shift every one of those reads.
        String CREATE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE + "("
                + KEY_ID + " String PRIMARY KEY,"
                + KEY_TYPE + " TEXT,"
                + KEY_SUB_TYPE + " TEXT,"
                + KEY_FROM + " TEXT,"
                + KEY_TO + " TEXT,"
                + KEY_TIME + " TEXT,"
                + KEY_CONTENT + " TEXT,"
                + KEY_READ_STATUS + " TEXT,"
                + KEY_CONNECTION_ID + " TEXT"
                + ")";
        db.execSQL(CREATE_MESSAGE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Skips the insert when a row with this id already exists, so a message delivered more than
     * once is stored only once.
     */
    public void insertMessage(ChatMessageModel message) {
        if (!checkMessageIdExist(message.getId())) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, message.getId());
            values.put(KEY_TYPE, message.getType());
            values.put(KEY_SUB_TYPE, message.getSubType());
            values.put(KEY_FROM, message.getFrom());
            values.put(KEY_TO, message.getTo());
            values.put(KEY_TIME, message.getTime());
            values.put(KEY_CONTENT, message.getContent());
            // The readers treat stored text "1" or "true" as read; any other value, null included,
            // comes back as unread.
            values.put(KEY_READ_STATUS, message.isReadStatus());
            values.put(KEY_CONNECTION_ID, message.getConnectionId());

            db.insert(TABLE_MESSAGE, null, values);
            db.close();
        }
    }

    /**
     * Returns true when at least one row has this id. String.valueOf turns a null id into the text
     * "null", which then becomes the search value.
     */
    public boolean checkMessageIdExist(String id) {
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE + " WHERE " + KEY_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Deletes only rows whose content matches and whose subType is image_sent. Returns true when
     * at least one row was removed.
     */
    public boolean deletePhotoMessageByContent(String content) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_MESSAGE, KEY_CONTENT + "=? AND " + KEY_SUB_TYPE + "=?", new String[]{content, "image_sent"}) > 0;
    }

    /**
     * Sets the read flag on the row with this id; an unknown id updates nothing.
     */
    public void updateMessageReadStatus(String messageId, boolean readStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_READ_STATUS, readStatus);

        db.update(TABLE_MESSAGE, values, KEY_ID + " =?", new String[]{String.valueOf(messageId)});
        db.close();
    }

    /**
     * show is the page size and skip is how many of the newest rows to pass over. For example,
     * show 20 with skip 20 returns the 21st to 40th newest messages, and the final reverse lists
     * that page oldest first.
     */
    public List<ChatMessageModel> getAllChat(String connectionId, int show, int skip) {
        List<ChatMessageModel> messages;
        messages = new ArrayList<ChatMessageModel>();
        int limit = show;
        int offSet = skip;

        // SQLite's "LIMIT offset, count" form takes skip first and show second. The time column
        // has TEXT affinity, so the ordering compares values as strings.
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE + " WHERE " + KEY_CONNECTION_ID + " = ? ORDER BY " + KEY_TIME + " DESC limit " + offSet + " , " + limit;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(connectionId)});

        if (cursor.moveToFirst()) {
            do {
                // Each argument reads one column by its position in CREATE TABLE; index 7 holds
                // the read-status text.
                ChatMessageModel message = new ChatMessageModel(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        "1".equals(cursor.getString(7)) || Boolean.parseBoolean(cursor.getString(7)),
                        cursor.getString(8)
                );
                messages.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Reverses the newest-first page into oldest-first order; an empty result stays empty.
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Returns null when the connection has no stored messages; otherwise it returns the newest row
     * by time.
     */
    public ChatMessageModel getLastMessageForConnectionId(String connectionId) {
        ChatMessageModel message = null;
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE + " WHERE " + KEY_CONNECTION_ID + " = ? ORDER BY " + KEY_TIME + " DESC limit 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(connectionId)});

        if (cursor.moveToFirst()) {
            // With LIMIT 1 this loop runs at most once.
            do {
                message = new ChatMessageModel(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        "1".equals(cursor.getString(7)) || Boolean.parseBoolean(cursor.getString(7)),
                        cursor.getString(8)
                );
            } while (cursor.moveToNext());
        }
        cursor.close();
        return message;
    }

    /**
     * Removes every stored message of the connection; returns false when there were none.
     */
    public boolean deleteConnection(String connectionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_MESSAGE, KEY_CONNECTION_ID + "=?", new String[]{connectionId}) > 0;
    }

    /**
     * Returns a two-slot list. Slot 0 holds the result cursor moved to its first row, or null when
     * the query returns no rows or throws. Slot 1 holds a message cursor that receives "Success"
     * once rawQuery returns, plus the exception text if anything throws afterwards.
     */
    public ArrayList<Cursor> getData(String sql) {
        //get writable database
        SQLiteDatabase sqlitedb = this.getWritableDatabase();

        String[] columns = new String[]{"message"};
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        ArrayList<Cursor> alc = new ArrayList<>(2);
        // Single-column cursor that carries the status rows back to the caller.
        MatrixCursor Cursor2 = new MatrixCursor(columns);
        // Both slots start as null so the later set(0) and set(1) calls have existing indices to
        // replace.
        alc.add(null);
        alc.add(null);


        try {
            String maxQuery = sql;
            //execute the query results will be save in Cursor c
            Cursor c = sqlitedb.rawQuery(maxQuery, null);


            //add value to cursor2
            Cursor2.addRow(new Object[]{"Success"});

            alc.set(1, Cursor2);
            // An empty result has its cursor closed and leaves slot 0 null, so callers get no
            // cursor instead of an empty one.
            if (null != c && c.getCount() > 0) {


                // This cursor stays open after return, and the caller is responsible for closing
                // it.
                alc.set(0, c);
                c.moveToFirst();

                return alc;
            }
            if (c != null) {
                c.close();
            }
            return alc;
        } catch (SQLException sqlEx) {
            new Helper().printLog("printing exception", sqlEx.getMessage());
            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        } catch (Exception ex) {

            // Catches any failure other than SQLException in the same way: it logs the message and
            // appends it to the status cursor.
            new Helper().printLog("printing exception", ex.getMessage());

            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, Cursor2);
            return alc;

        }
    }

}
