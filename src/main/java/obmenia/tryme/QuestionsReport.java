/*
 * A plain holder for one question shown in the report. It stores two separate integer ids, the
 * question text, three answer-button texts, an explanation link, the level, and two more answer
 * strings named right and red. Every setter stores its value as given, with no checks, and each
 * getter returns that stored value.
 */
package obmenia.tryme;

public class QuestionsReport {
    /**
     * A separate id from idQuestionREPORT. getIdQuestion and getidREPORT read different fields.
     */
    private int idquestion;

    /**
     * Returned by getidREPORT and set by setIdQuestionREPORT.
     */
    private int idQuestionREPORT;
    private String questionREPORT;
    private String randomAnswer1Button;
    private String randomAnswer2Button;
    private String randomAnswer3Button;
    private String linkToExplainQuestionREPORT;
    /**
     * The level is kept as a string, in the same form as the level strings passed between screens
     * in these activities.
     */
    private String scoreLevelReport;
    private String rightAnswerButoon;
    private String redAnswerButoon;


    public int getidREPORT() {
        return idQuestionREPORT;
    }

    public int getIdQuestion() {
        return idquestion;
    }
    public void setIdQuestion(int idquestion) {
        this.idquestion = idquestion;
    }

    public void setIdQuestionREPORT(int idQuestionREPORT) {
        this.idQuestionREPORT = idQuestionREPORT;
    }

    public String getQuestionREPORT() {

        return questionREPORT;
    }
    public void setQuestionREPORT(String questionREPORT) {
        this.questionREPORT= questionREPORT;
    }

    public String getAnswer1ButtonREPORT() {
        return randomAnswer1Button;
    }
    public void setAnswer1ButtonREPORT(String randomAnswer1Button) {
        this.randomAnswer1Button = randomAnswer1Button;
    }

    public String getAnswer2ButtonREPORT() {
        return randomAnswer2Button;
    }

    public void setAnswer2ButtonREPORT(String randomAnswer2Button) {
        this.randomAnswer2Button = randomAnswer2Button;
    }

    public String getAnswer3ButtonREPORT() {
        return randomAnswer3Button ;
    }
    public void setAnswer3ButtonREPORT(String randomAnswer3Button) {
        this.randomAnswer3Button = randomAnswer3Button;
    }

    public String getlinkToExplainQuestionREPORT() {
        return linkToExplainQuestionREPORT;
    }

    public void setlinkToExplainQuestionREPORT(String linkToExplainQuestionREPORT) {
        this.linkToExplainQuestionREPORT = linkToExplainQuestionREPORT;
    }
    public String getscoreLevelREPORT() {
        return scoreLevelReport;
    }

    public void setscoreLevelREPORT(String scoreLevelReport) {
        this.scoreLevelReport = scoreLevelReport;
    }

    public String getrightAnswerButoonREPORT() {
        return rightAnswerButoon;
    }

    /**
     * Stores any string, including null, without checking it against the three answer texts.
     */
    public void setrightAnswerButoonREPORT(String rightAnswerButoon) { this.rightAnswerButoon = rightAnswerButoon; }

    public String getredAnswerButoonREPORT() {
        return redAnswerButoon;
    }

    /**
     * Like the right-answer setter, this stores the value unchanged, and the getter returns it as
     * given.
     */
    public void setredAnswerButoonREPORT(String redAnswerButoon) { this.redAnswerButoon = redAnswerButoon; }


}
