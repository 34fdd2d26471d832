/*
 * Holds one question with its answer options; it travels between screens through Java
 * serialization.
 */
package storm.daily.english.model.question;

import java.io.Serializable;
import java.util.List;

/**
 * A question with its answers. favorite is stored as 1 or 0 in the collection column; correct is
 * set while the test is taken.
 */
public class ItemQuestion implements Serializable {
    private int questionId;
    private String questionName;
    private String explanation;
    /**
     * Null until setListAnswer is called, because no list is created by default.
     */
    private List<ItemAnswer> listAnswer;
    /**
     * An int rather than a boolean, matching the 1 or 0 kept in storage.
     */
    private int favorite;
    private int topicId;
    /**
     * False by default, so a question not yet answered reads the same as a wrong one.
     */
    private boolean correct;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public List<ItemAnswer> getListAnswer() {
        return listAnswer;
    }

    public void setListAnswer(List<ItemAnswer> listAnswer) {
        this.listAnswer = listAnswer;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
