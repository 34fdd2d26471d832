package storm.daily.english.model.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One listening quiz question as stored in the lesson's question column:
 * {"question_name": "...", "question_content": ["option", ...], "question_answer": [0, 1, ...]}.
 * question_answer holds 1 for the right option and 0 for the others, at the same index as its
 * option.
 */
public class GsonAnswer {
    @SerializedName("question_name")
    @Expose
    private String questionName;
    @SerializedName("question_content")
    @Expose
    private List<String> questionContent = null;
    @SerializedName("question_answer")
    @Expose
    private List<Integer> questionAnswer = null;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public List<String> getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(List<String> questionContent) {
        this.questionContent = questionContent;
    }

    public List<Integer> getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(List<Integer> questionAnswer) {
        this.questionAnswer = questionAnswer;
    }
}
