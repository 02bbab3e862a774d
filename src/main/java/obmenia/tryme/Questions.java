/*
 * Carries one question of the bank between the database helpers and the screens: its text, the
 * right answer and two wrong ones, a difficulty label, an explanation link and an answered flag,
 * all through unchecked getters and setters.
 */
package obmenia.tryme;

/**
 * Plain holder for one row of the question bank. Fields stay 0 or null until set.
 */
public class Questions {
    /**
     * Acts as the row key: the tests match the game's idquestionInteger against it and pass it to
     * getQuestionById.
     */
    private int idquestion;
    private String question;
    private String rightAnswer;
    private String wrongAnswer1;
    private String wrongAnswer2;
    /**
     * The tests compare this whole against band labels, so it must match the stored spelling
     * exactly.
     */
    private String questionDifficulty;
    private String linkToExplainQuestion;
    /**
     * Kept as text: the tests read "No" before a question is answered and "Yes" after.
     */
    private String answeredYesOrNo;

    public int getIdQuestion() {
        return idquestion;
    }
    public void setIdQuestion(int idquestion) {
        this.idquestion = idquestion;
    }

    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }
    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getWrongAnswer1() {
        return wrongAnswer1;
    }
    public void setWrongAnswer1(String wrongAnswer1) {
        this.wrongAnswer1 = wrongAnswer1;
    }

    public String getWrongAnswer2() {
        return wrongAnswer2;
    }
    public void setWrongAnswer2(String wrongAnswer2) {
        this.wrongAnswer2 = wrongAnswer2;
    }

    /**
     * This getter and setter, and the next two pairs, have a lower-case letter after get/set, and
     * callers use these exact names.
     */
    public String getquestionDifficulty() {
        return questionDifficulty;
    }
    public void setquestionDifficulty(String questionDifficulty) {
        this.questionDifficulty = questionDifficulty;
    }

    public String getlinkToExplainQuestion() {
        return linkToExplainQuestion;
    }
    public void setlinkToExplainQuestion(String linkToExplainQuestion) {
        this.linkToExplainQuestion = linkToExplainQuestion;
    }

    public String getansweredYesOrNo() {
        return answeredYesOrNo;
    }
    public void setansweredYesOrNo(String answeredYesOrNo) {
        this.answeredYesOrNo = answeredYesOrNo;
    }
}
