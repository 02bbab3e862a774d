/*
 * Stores each answered question in one SQLite table and reads the questions of one level back.
 * insertDataToReport writes one row per call, and getQuestionsREPORT returns the rows whose level
 * text matches its argument, as QuestionsReport objects. The schema is created once, by onCreate,
 * at database version 1, and onUpgrade changes nothing.
 */
package obmenia.tryme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReportHelp
        extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseReportHelp";
    public static final String DATABASE_NAME = "questionsreport.db";
    public static final String REPORT_TABLE_NAME = "questionsReport";
    private String query;


    public DatabaseReportHelp(Context context) {
        // Passing version 1 means onCreate runs only when the database file does not yet exist.
        // The null factory gives the default cursors.
        super(context, DATABASE_NAME, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase aDB) {
        // idQuestionREPORT is an integer primary key, so SQLite fills it from the rowid when an
        // insert leaves it out. scoreLevelReport is text, so level lookups compare strings.
        aDB.execSQL("create table "
                + REPORT_TABLE_NAME
                + " (idQuestionREPORT integer primary key, questionREPORT text,randomAnswer1Button text,randomAnswer2Button text, randomAnswer3Button text,linkToExplainQuestionREPORT text," +
                "scoreLevelReport text, rightAnswerButoon text, redAnswerButoon text,idquestion integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase aDB, int aOldVersion, int aNewVersion) {
    }


    public boolean insertDataToReport(String aQuestionREPORT, String aAnswer1REPORT, String aAnswer2REPORT, String aAnswer3REPORT,
                                      String linkToExplainQuestionREPORT, String scoreLevelREPORT, String rightAnswerButoonREPORT, String redAnswerButoonREPORT, int idQuestionREPORT){
        SQLiteDatabase vDB = this.getWritableDatabase();
        // Each key must match a column name from onCreate. idQuestionREPORT is not set, so it is
        // assigned automatically; the question's own id goes into idquestion.
        ContentValues vCols = new ContentValues();
        vCols.put("questionREPORT", aQuestionREPORT);
        vCols.put("randomAnswer1Button", aAnswer1REPORT);
        vCols.put("randomAnswer2Button", aAnswer2REPORT);
        vCols.put("randomAnswer3Button", aAnswer3REPORT);
        vCols.put("linkToExplainQuestionREPORT", linkToExplainQuestionREPORT);
        vCols.put("scoreLevelReport", scoreLevelREPORT);
        vCols.put("rightAnswerButoon", rightAnswerButoonREPORT);
        vCols.put("redAnswerButoon", redAnswerButoonREPORT);
        vCols.put("idquestion", idQuestionREPORT);
        vDB.insert("questionsReport", null, vCols);
        Log.d(TAG, "insertDataToReport");
        return true;

    }

    /**
     * Matches the level text exactly. For example, "3" finds rows stored with "3" but not rows
     * stored with "03".
     */
    public List<QuestionsReport> getQuestionsREPORT(String oneNumberOfStage){
        SQLiteDatabase vDB = this.getReadableDatabase();

        // The column indexes 0 to 8 read below depend on this select order. idquestion is not
        // selected, and SQLite table names ignore case, so questionsreport names the table created
        // in onCreate.
        Cursor vCur = vDB.rawQuery("SELECT idQuestionREPORT, questionREPORT, randomAnswer1Button,randomAnswer2Button,randomAnswer3Button,linkToExplainQuestionREPORT, scoreLevelReport,rightAnswerButoon, redAnswerButoon  FROM questionsreport WHERE  scoreLevelReport =?",
                new String[] {oneNumberOfStage});
        List<QuestionsReport> vQuestionsReport = new ArrayList<>();


        // The cursor starts before the first row, so moveToNext visits each matching row once, in
        // query order.
        while (vCur.moveToNext()) {
            QuestionsReport aQuestionsReport = new QuestionsReport();
            aQuestionsReport.setIdQuestionREPORT(vCur.getInt(0));
            aQuestionsReport.setQuestionREPORT(vCur.getString(1));
            aQuestionsReport.setAnswer1ButtonREPORT(vCur.getString(2));
            aQuestionsReport.setAnswer2ButtonREPORT(vCur.getString(3));
            aQuestionsReport.setAnswer3ButtonREPORT(vCur.getString(4));
            aQuestionsReport.setlinkToExplainQuestionREPORT(vCur.getString(5));
            aQuestionsReport.setscoreLevelREPORT(vCur.getString(6));
            aQuestionsReport.setrightAnswerButoonREPORT(vCur.getString(7));
            aQuestionsReport.setredAnswerButoonREPORT(vCur.getString(8));
            vQuestionsReport.add(aQuestionsReport);
            Log.d(TAG, "getQuestionsREPORT");
        }

        // The cursor is read to the end and closed before the database is closed. No matching rows
        // gives an empty list, never null.
        vCur.close();
        vDB.close();
        return vQuestionsReport;
    }



}
