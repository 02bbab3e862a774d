/*
 * Keeps two stores of trivia questions: the source table Questions in the file at
 * pathToSaveDBFile, copied from the app assets, and the play table triviaquestions in the database
 * this helper opens, which also records whether each question was answered. prepareDatabase must
 * run first, because onCreate and onUpgrade call getAllQuestions and getCorrectQuestionsById,
 * which open that file directly. onCreate and onUpgrade top up triviaquestions with the source
 * rows it lacks, and onUpgrade also refreshes a fixed set of questions. getQuestions then serves
 * unanswered questions by difficulty, and updateTabletriviaquestions marks a question answered.
 */
package obmenia.tryme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "trivia.db";
    /**
     * Passed to the superclass: raising it makes onUpgrade run on the next open wherever a lower
     * version is stored.
     */
    private static final int DATABASE_VERSION = 5;
    private final Context myContext;
    private static final int currentDBVersion = 1;
    /**
     * Full path of the copied asset database, destPath followed by "/trivia.db"; for example
     * destPath "dir" gives "dir/trivia.db".
     */
    private String pathToSaveDBFile;
    private static final String TAG = "DatabaseHelper";
    /**
     * Holds the SQL text of the most recent getQuestions or getAllQuestions call.
     */
    String query;


    public DatabaseHelper(Context context, String destPath) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        this.pathToSaveDBFile = new StringBuffer(destPath).append("/").append(DATABASE_NAME).toString();
    }


    /**
     * Always ends by copying the asset again: an existing file is deleted first, and both branches
     * then copy. Copy failures are only logged, so the caller is not told of them.
     */
    public void prepareDatabase() throws IOException {
        boolean dbExist = checkDataBase();

        if (dbExist) {


            Log.d(TAG, "Database exists.");

            // No version is compared here; any existing file is replaced.
            Log.d(TAG, "Database version is higher than old.");
            deleteDb();

            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        } else {

            try {
                //Copy the database from assets
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    // Check database already exist or not
    private boolean checkDataBase() {
        // Tests only that the file exists, not that it is a usable database.
        boolean checkDB = false;
        try {
            File dbfile = new File(pathToSaveDBFile);
            checkDB = dbfile.exists();

        } catch (SQLiteException e) {
            Log.d(TAG, e.getMessage());
        }
        return checkDB;
    }


    //Copy the database from assets
    private void copyDataBase() throws IOException {

        // FileOutputStream creates the file, or empties an existing one, before the asset is
        // opened.
        OutputStream myOutput = new FileOutputStream(pathToSaveDBFile);

        InputStream myInput = myContext.getAssets().open("sqlite/trivia.db");

        // Transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset; the bytes move in chunks of up to 1024, so a
        // 2500-byte asset is written as 1024, 1024 and 452.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myInput.close();
        myOutput.flush();
        myOutput.close();
        Log.d(TAG, "copy DataBase.");
    }

    //Delete database
    public void deleteDb() {
        File file = new File(pathToSaveDBFile);
        if (file.exists()) {
            file.delete();
            Log.d(TAG, "Database deleted.");
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate!");
        db.execSQL("CREATE table IF NOT EXISTS triviaquestions (idquestion integer primary key, question text,rightAnswer text,wrongAnswer1 text, wrongAnswer2 text,questionDifficulty text,linkToExplainQuestion text,  scoreLevel text, answeredYesOrNo text)");
        String selectQuery = "SELECT  * FROM triviaquestions";
        List<Questions> triviaquestionslist;
        int countOfRowstriviaquestions;
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            countOfRowstriviaquestions = cursor.getCount();
            cursor.close();
            // Opens the file at pathToSaveDBFile, so prepareDatabase must already have put it
            // there; if it cannot be opened, the SQLiteException is caught below and the table
            // stays empty.
            triviaquestionslist = getAllQuestions(-1);
            if (countOfRowstriviaquestions == 0) {
                Log.d(TAG, "triviaquestionslist.size is 0!");
                copyTotriviaquestions(triviaquestionslist, db);

            } else if (triviaquestionslist.size() > countOfRowstriviaquestions) {

                // Cursor position, not id: with 100 stored rows, start is 99, and getAllQuestions
                // moves to row 99 and reads from row 100 on, the 101st source row. This assumes
                // the stored rows match the first source rows in order.
                int start = countOfRowstriviaquestions - 1;
                List<Questions> differencetriviaquestionslist = getAllQuestions(start);
                Log.d(TAG, "trivialist is more countOfRowstriviaquestions");
                copyTotriviaquestions(differencetriviaquestionslist, db);
                Log.d(TAG, "trivialist is more then countOfRowstriviaquestions!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

            } else {
                Log.d(TAG, "else!");
            }

        } catch (SQLiteException e) {
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade!");
        db.execSQL("CREATE table IF NOT EXISTS triviaquestions (idquestion integer primary key, question text,rightAnswer text,wrongAnswer1 text, wrongAnswer2 text,questionDifficulty text,linkToExplainQuestion text,  scoreLevel text, answeredYesOrNo text)");
        String selectQuery = "SELECT  * FROM triviaquestions";
        List<Questions> triviaquestionslist;
        int countOfRowstriviaquestions;

        try {

            Cursor cursor = db.rawQuery(selectQuery, null);
            countOfRowstriviaquestions = cursor.getCount();
            cursor.close();
            triviaquestionslist = getAllQuestions(-1);
            if (countOfRowstriviaquestions == 0) {
                Log.d(TAG, "triviaquestionslist.size is 0!");
                copyTotriviaquestions(triviaquestionslist, db);
            } else if (triviaquestionslist.size() > countOfRowstriviaquestions) {
                int start = countOfRowstriviaquestions - 1;
                List<Questions> differencetriviaquestionslist = getAllQuestions(start);
                Log.d(TAG, "trivialist is more countOfRowstriviaquestions");
                copyTotriviaquestions(differencetriviaquestionslist, db);
                Log.d(TAG, "trivialist is more then countOfRowstriviaquestions!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            } else {
                Log.d(TAG, "else!");
            }
        } catch (SQLiteException e) {
        }
        List<Questions> correctQuestionsById;
        try {
            correctQuestionsById = getCorrectQuestionsById();
            updateTriviaQuestionsTable(correctQuestionsById, db);
        } catch (SQLiteException e) {

        }
    }


    /**
     * Chooses the query from the preference key: each filtered key compares questionDifficulty
     * with fixed labels, two keys by exclusion, and skips answered rows. A row whose
     * answeredYesOrNo is NULL is also skipped, because NOT compared with NULL is not true; rows
     * copied by copyTotriviaquestions hold "No", so they qualify.
     */
    public List<Questions> getQuestions(String showPrefQuestion) {


        SQLiteDatabase db = this.getWritableDatabase();

        if (showPrefQuestion.equals("easyQuestion")) {

            query = "SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,linkToExplainQuestion FROM triviaquestions WHERE NOT answeredYesOrNo='Yes' AND questionDifficulty='קל'";

        } else if (showPrefQuestion.equals("easymoderateQuestion")) {

            query = "SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,linkToExplainQuestion FROM triviaquestions WHERE  NOT answeredYesOrNo='Yes' AND NOT questionDifficulty='קשה'";

        } else if (showPrefQuestion.equals("moderateQuestion")) {

            query = "SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,linkToExplainQuestion FROM triviaquestions WHERE  NOT answeredYesOrNo='Yes' AND questionDifficulty='בינוני'";

        } else if (showPrefQuestion.equals("moderatedifficultQuestion")) {

            query = "SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,linkToExplainQuestion FROM triviaquestions WHERE NOT answeredYesOrNo='Yes' AND NOT questionDifficulty='קל'";

        } else if (showPrefQuestion.equals("allquestions")) {

            // Unlike the other keys, this one also returns answered questions.
            query = "SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,linkToExplainQuestion FROM triviaquestions ";

        }
        Cursor cursor = db.rawQuery(query, null);

        List<Questions> questionsList = new ArrayList<>();

        while (cursor.moveToNext()) {
            Questions questions = new Questions();
            questions.setIdQuestion(cursor.getInt(0));
            questions.setQuestion(cursor.getString(1));
            questions.setRightAnswer(cursor.getString(2));
            questions.setWrongAnswer1(cursor.getString(3));
            questions.setWrongAnswer2(cursor.getString(4));
            questions.setlinkToExplainQuestion(cursor.getString(5));

            questionsList.add(questions);


        }
        cursor.close();

        // When every matching question has been answered, returns all source rows instead,
        // ignoring the difficulty preference, so the list is empty only if the source has no rows.
        if (questionsList.size() == 0) {

            questionsList = getAllQuestions(-1);
        }


        // Closes the helper's shared connection; the next getWritableDatabase or
        // getReadableDatabase opens it again.
        db.close();
        return questionsList;
    }

    /**
     * start is a cursor position: -1 puts the cursor before the first row, so every row is read; a
     * value n reads only rows after index n. Each call opens the file read-only and closes it
     * before returning.
     */
    public List<Questions> getAllQuestions(int start) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        query = "SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,questionDifficulty, linkToExplainQuestion FROM Questions";
        Cursor cursor = db.rawQuery(query, null);

        List<Questions> questionsList = new ArrayList<Questions>();

        // Rows after position start are read
        cursor.moveToPosition(start);

        while (cursor.moveToNext()) {
            Questions question = new Questions();
            question.setIdQuestion(cursor.getInt(0));
            question.setQuestion(cursor.getString(1));
            question.setRightAnswer(cursor.getString(2));
            question.setWrongAnswer1(cursor.getString(3));
            question.setWrongAnswer2(cursor.getString(4));
            question.setquestionDifficulty(cursor.getString(5));
            question.setlinkToExplainQuestion(cursor.getString(6));

            questionsList.add(question);
            Log.d(TAG, "getAllQuestions");

        }
        cursor.close();
        db.close();
        return questionsList;
    }

    /**
     * Inserts inside one transaction, so the rows are committed together. One ContentValues is
     * reused, but each pass puts every key, so no value carries over from the previous question;
     * answeredYesOrNo always starts as "No".
     */
    public void copyTotriviaquestions(List<Questions> triviaquestionslist, SQLiteDatabase db) {


        db.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            for (Questions questions : triviaquestionslist) {
                values.put("idquestion", questions.getIdQuestion());
                values.put("question", questions.getQuestion());
                values.put("rightAnswer", questions.getRightAnswer());
                values.put("wrongAnswer1", questions.getWrongAnswer1());
                values.put("wrongAnswer2", questions.getWrongAnswer2());
                values.put("questionDifficulty", questions.getquestionDifficulty());
                values.put("linkToExplainQuestion", questions.getlinkToExplainQuestion());
                values.put("answeredYesOrNo", "No");
                // On a conflict such as a duplicate idquestion, insert returns -1 and that row is
                // skipped without an exception.
                db.insert("triviaquestions", null, values);
                Log.d(TAG, "copyTotriviaquestions");
            }
            db.setTransactionSuccessful();
        } finally {
            // In finally, so if the loop throws before setTransactionSuccessful, every insert of
            // this call is rolled back.
            db.endTransaction();

        }
    }

    /**
     * Marks one question answered, so the filtered queries in getQuestions stop returning it; an
     * unknown id updates no row.
     */
    public void updateTabletriviaquestions(int id) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = " UPDATE " + "triviaquestions" + " SET " + "answeredYesOrNo" + " = 'Yes'  WHERE " + "idquestion" + " =" + id;
        db.execSQL(query);
    }

    /**
     * idquestion is the primary key, so the list holds at most one question and is empty for an
     * unknown id. The quoted id still matches because the integer column converts the text to a
     * number.
     */
    public ArrayList<Questions> getQuestionById(int qId) {
        ArrayList<Questions> questionsList = new ArrayList<Questions>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,questionDifficulty, answeredYesOrNo FROM triviaquestions  where  idquestion ='" + qId + "'", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Questions questions = new Questions();
                    questions.setIdQuestion(cursor.getInt(0));
                    questions.setQuestion(cursor.getString(1));
                    questions.setRightAnswer(cursor.getString(2));
                    questions.setWrongAnswer1(cursor.getString(3));
                    questions.setWrongAnswer2(cursor.getString(4));
                    questions.setquestionDifficulty(cursor.getString(5));
                    questions.setansweredYesOrNo(cursor.getString(6));
                    questionsList.add(questions);


                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return questionsList;
    }

    /**
     * Reads a fixed set of ids from the source table; the list holds one entry for each id found
     * there, from none up to two.
     */
    public ArrayList<Questions> getCorrectQuestionsById() {

        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        ArrayList<Questions> questionsUpdateList = new ArrayList<Questions>();
        Cursor cursor = db.rawQuery("SELECT idquestion, question, rightAnswer,wrongAnswer1,wrongAnswer2,questionDifficulty, linkToExplainQuestion FROM Questions  Where idquestion IN (1160 , 836)", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Questions questions = new Questions();
                    questions.setIdQuestion(cursor.getInt(0));
                    questions.setQuestion(cursor.getString(1));
                    questions.setRightAnswer(cursor.getString(2));
                    questions.setWrongAnswer1(cursor.getString(3));
                    questions.setWrongAnswer2(cursor.getString(4));
                    questions.setquestionDifficulty(cursor.getString(5));
                    questions.setlinkToExplainQuestion(cursor.getString(6));
                    questionsUpdateList.add(questions);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return questionsUpdateList;
    }

    /**
     * Updates rows in place, matched by id. answeredYesOrNo is not among the values, so a
     * question's answered state survives. A null database does nothing, and ids absent from
     * triviaquestions update no row.
     */
    public void updateTriviaQuestionsTable(List<Questions> questionsUpdateList, SQLiteDatabase database) {
        if (database != null) {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            try {
                for (Questions questions : questionsUpdateList) {
                    values.put("question", questions.getIdQuestion());
                    values.put("question", questions.getQuestion());
                    values.put("rightAnswer", questions.getRightAnswer());
                    values.put("wrongAnswer1", questions.getWrongAnswer1());
                    values.put("wrongAnswer2", questions.getWrongAnswer2());
                    values.put("questionDifficulty", questions.getquestionDifficulty());
                    values.put("linkToExplainQuestion", questions.getlinkToExplainQuestion());

                    database.update("triviaquestions", values, "triviaquestions.idquestion" + "=" + questions.getIdQuestion(), null);
                }
                database.setTransactionSuccessful();

            } finally {
                database.endTransaction();


            }
        }
    }

}
