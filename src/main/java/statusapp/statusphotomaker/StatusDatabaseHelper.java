/*
 * Gives access to a prebuilt SQLite file shipped in the app's assets. initDatabase must run before
 * any query. It calls checkDatabase to try opening the file at the context's database path, and if
 * that fails it creates the folder, closes the connection and copies the asset over.
 * getStatusesByCategory then reads the hindi_status rows for one category into Status objects.
 * onCreate and onUpgrade are empty because the schema comes from the asset.
 */
package statusapp.statusphotomaker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class StatusDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Folder of the context's database path, set in the constructor, so the copy and the open reach
     * the same file.
     */
    private static String DB_PATH;
    /**
     * Names both the asset and the target file in the databases folder, so the copy and the open
     * always refer to the same file name.
     */
    private static String DB_NAME = "wpdb4.sqlite";
    private final Context context;

    public StatusDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // DB_PATH is static, so the most recently constructed helper decides the path that every
        // instance uses.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Streams the asset in 1 KB chunks to DB_PATH plus DB_NAME, overwriting the empty file left by
     * initDatabase. The loop stops when read returns -1 at the end of the stream.
     */
    private void copyDatabaseFromAssets() throws IOException  {
        InputStream inputStream = context.getAssets().open(DB_NAME);
        String outputFile = DB_PATH + DB_NAME;
        OutputStream outputStream = new FileOutputStream(outputFile);
        byte[] buff = new byte[1024];
        int length = 0;
        while ((length = inputStream.read(buff)) > 0) {
            outputStream.write(buff, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    public ArrayList<Status> getStatusesByCategory(int categoryId) {

        ArrayList<Status> statusArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM hindi_status where cat_id = '" + categoryId + "'";

        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("status_id"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                int catId = cursor.getInt(cursor.getColumnIndex("cat_id"));

                Status status1 = new Status();
                status1.setId(id);
                status1.setText(status);
                status1.setCatId(catId);
                // Inserting at index 0 reverses cursor order: rows read as 1, 2, 3 produce a list
                // of 3, 2, 1.
                statusArrayList.add(0, status1);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closing here means each call opens its own connection again through the helper.
        sqLiteDatabase.close();
        return statusArrayList;
    }

    public void initDatabase() throws IOException {
        boolean dbExist = checkDatabase();
        if (dbExist) {
            Log.i("DB....","database available....");
        } else {
            // Opening the database first creates the databases folder and an empty file, which the
            // copy then overwrites once that connection is closed.
            this.getWritableDatabase();
            close();
            try {
                copyDatabaseFromAssets();
                Log.i("DB..","database created.....");
            } catch (IOException e) {
                // A failed copy is rethrown as an Error, which catch blocks for Exception do not
                // catch.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true when the file opens read-write. A missing or unopenable file throws
     * SQLiteException, which is caught here, so checkDb stays null and the result is false.
     * checkDb keeps its reference after close, so non-null still means the open succeeded.
     */
    public boolean checkDatabase() {
        SQLiteDatabase checkDb = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDb = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            if (checkDb != null) {
                checkDb.close();
            }

        } catch (SQLiteException e) {
            Log.e("CheckDb", "DB not found");
        }
        finally {
            // Closes this helper's own connection, which is separate from checkDb, so no open
            // handle remains when the copy replaces the file.
            close();
        }
        return checkDb != null;
    }

}
