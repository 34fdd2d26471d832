/*
 * Gson-mapped holder for a JSON object whose "data" array holds GsonAnswer entries.
 * convertToItemQuestion turns each entry into an ItemQuestion with one ItemAnswer per content
 * string.
 */
package storm.daily.english.model.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GsonQuestion {
    @SerializedName("data")
    @Expose
    private List<GsonAnswer> data = null;

    public List<GsonAnswer> getData() {
        return data;
    }

    public void setData(List<GsonAnswer> data) {
        this.data = data;
    }
    public List<ItemQuestion>convertToItemQuestion(){
        List<ItemQuestion> listQuestion=new ArrayList<>();
        // data starts as null, so calling this before data is set or filled by Gson throws a
        // NullPointerException.
        for (GsonAnswer gsonAnwser:data) {

            ItemQuestion itemQuestion = new ItemQuestion();

            itemQuestion.setQuestionName(gsonAnwser.getQuestionName());

            List<ItemAnswer> listAnswer = new ArrayList<>();
            // The loop is bounded by the content list. The answer list needs at least as many
            // elements, or get(i) throws IndexOutOfBoundsException, e.g. three contents with two
            // answers.
            for (int i = 0; i < gsonAnwser.getQuestionContent().size(); i++) {
                ItemAnswer itemAnswer = new ItemAnswer();
                itemAnswer.setTitle(gsonAnwser.getQuestionContent().get(i));
                itemAnswer.setResult(gsonAnwser.getQuestionAnswer().get(i));
                listAnswer.add(itemAnswer);
            }

            itemQuestion.setListAnswer(listAnswer);
            listQuestion.add(itemQuestion);

        }

        return  listQuestion;

    }

}
